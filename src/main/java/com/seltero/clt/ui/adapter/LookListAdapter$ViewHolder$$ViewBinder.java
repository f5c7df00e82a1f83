/*
 * Connects a LookListAdapter.ViewHolder to the views of one list row. bind looks up each required
 * view by its resource id in the given source, casts it to the field's type and stores it on the
 * holder. unbind sets the same thirty fields back to null. The holder's @Bind annotations and the
 * ids used here must name the same views, or the two would disagree about which view a field
 * holds.
 */
package com.seltero.clt.ui.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.seltero.clt.R;

/**
 * T may be ViewHolder or any subclass of it. The binder writes the holder's package-private fields
 * directly, so it has to sit in the same package as LookListAdapter.
 */
public class LookListAdapter$ViewHolder$$ViewBinder<T extends LookListAdapter.ViewHolder>
    implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source,R.id.submitted_title,"field 'submittedTitle'");
    target.submittedTitle = (TextView)finder.castView(view,R.id.submitted_title,"field 'submittedTitle'");
    view=(View)finder.findRequiredView(source,R.id.submitted_status,"field 'submittedStatus'");
    target.submittedStatus =(TextView)finder.castView(view,R.id.submitted_status,"field 'submittedStatus'");
    view = (View) finder.findRequiredView(source,R.id.submitted_community,"field 'submittedCommunity'");
    target.submittedCommunity = (TextView)finder.castView(view,R.id.submitted_community,"field 'submittedCommunity'");
    view=(View)finder.findRequiredView(source,R.id.submitted_age,"field 'submittedAge'");
    target.submittedAge = (TextView)finder.castView(view,R.id.submitted_age,"field 'submittedAge'");
    view = (View)finder.findRequiredView(source,R.id.submitted_sex,"field 'submittedSex'");
    target.submittedSex = (TextView)finder.castView(view,R.id.submitted_sex,"field 'submittedSex'");
    view=(View)finder.findRequiredView(source,R.id.submitted_edit_btn,"field 'submittedEditBtn'");
    target.submittedEditBtn = (TextView)finder.castView(view,R.id.submitted_edit_btn,"field 'submittedEditBtn'");
    // This field is submittedSurveyWay, but the id is survey_way rather than a submitted_ id. The
    // next pair does the same with lost_visit_reason for lostVisitReasonName. Renaming either
    // layout id means changing both this binder and the matching @Bind annotation in ViewHolder.
    view=(View)finder.findRequiredView(source,R.id.survey_way,"field 'submittedSurveyWay'");
    target.submittedSurveyWay = (TextView)finder.castView(view,R.id.survey_way,"field 'submittedSurveyWay'");
    view=(View)finder.findRequiredView(source,R.id.lost_visit_reason,"field 'lostVisitReasonName'");
    target.lostVisitReasonName = (TextView)finder.castView(view,R.id.lost_visit_reason,"field 'lostVisitReasonName'");
    // This and the other two RelativeLayout fields, notSubmitLayout and notSurveyLayout, are the
    // section containers that getView shows or hides. Every other field is a TextView, including
    // the ones used as buttons.
    view=(View)finder.findRequiredView(source,R.id.submitted_layout,"field 'submittedLayout'");
    target.submittedLayout = (RelativeLayout)finder.castView(view,R.id.submitted_layout,"field 'submittedLayout'");
    view=(View)finder.findRequiredView(source,R.id.not_submit_submit_btn,"field 'notSubmitSubmitBtn'");
    target.notSubmitSubmitBtn = (TextView)finder.castView(view,R.id.not_submit_submit_btn,"field 'notSubmitSubmitBtn'");
    view=(View)finder.findRequiredView(source,R.id.not_submit_cancel_download_btn,"field 'notSubmitCancelDownloadSubmitBtn'");
    target.notSubmitCancelDownloadSubmitBtn = (TextView)finder.castView(view,R.id.not_submit_cancel_download_btn,"field 'notSubmitCancelDownloadSubmitBtn'");
    view=(View)finder.findRequiredView(source,R.id.not_submit_edit_btn,"field 'notSubmitEditBtn'");
    target.notSubmitEditBtn = (TextView)finder.castView(view,R.id.not_submit_edit_btn,"field 'notSubmitEditBtn'");
    view=(View)finder.findRequiredView(source,R.id.not_submit_title,"field 'notSubmitTitle'");
    target.notSubmitTitle = (TextView)finder.castView(view,R.id.not_submit_title,"field 'notSubmitTitle'");
    view=(View)finder.findRequiredView(source,R.id.not_submit_status,"field 'notSubmitStatus'");
    target.notSubmitStatus = (TextView)finder.castView(view,R.id.not_submit_status,"field 'notSubmitStatus'");
    view=(View)finder.findRequiredView(source,R.id.not_submit_community,"field 'notSubmitCommunity'");
    target.notSubmitCommunity=(TextView)finder.castView(view,R.id.not_submit_community,"field 'notSubmitCommunity'");
    view=(View)finder.findRequiredView(source,R.id.not_submit_age,"field 'notSubmitAge'");
    target.notSubmitAge = (TextView)finder.castView(view,R.id.not_submit_age,"field 'notSubmitAge'");
    view=(View)finder.findRequiredView(source,R.id.not_submit_sex,"field 'notSubmitSex'");
    target.notSubmitSex = (TextView)finder.castView(view,R.id.not_submit_sex,"field 'notSubmitSex'");
    view=(View)finder.findRequiredView(source,R.id.not_submit_survey_way,"field 'notSubmitSurveyWay'");
    target.notSubmitSurveyWay = (TextView)finder.castView(view,R.id.not_submit_survey_way,"field 'notSubmitSurveyWay'");
    view=(View)finder.findRequiredView(source,R.id.not_submit_lost_visit_reason,"field 'notSubmitLostVisitReasonName'");
    target.notSubmitLostVisitReasonName =(TextView)finder.castView(view,R.id.not_submit_lost_visit_reason,"field 'notSubmitLostVisitReasonName'");
    // Second of the three section containers. A cast failure here means the layout's
    // not_submit_layout is no longer a RelativeLayout.
    view=(View)finder.findRequiredView(source,R.id.not_submit_layout,"field 'notSubmitLayout'");
    target.notSubmitLayout = (RelativeLayout)finder.castView(view,R.id.not_submit_layout,"field 'notSubmitLayout'");
    view=(View)finder.findRequiredView(source,R.id.not_survey_survey_btn,"field 'notSurveySurveyBtn'");
    target.notSurveySurveyBtn = (TextView)finder.castView(view,R.id.not_survey_survey_btn,"field 'notSurveySurveyBtn'");
    view=(View)finder.findRequiredView(source,R.id.not_survey_cancel_download_btn,"field 'notSurveyCancelDownloadBtn'");
    target.notSurveyCancelDownloadBtn = (TextView)finder.castView(view,R.id.not_survey_cancel_download_btn,"field 'notSurveyCancelDownloadBtn'");
    view=(View)finder.findRequiredView(source,R.id.not_survey_title,"field 'notSurveyTitle'");
    target.notSurveyTitle = (TextView)finder.castView(view,R.id.not_survey_title,"field 'notSurveyTitle'");
    view=(View)finder.findRequiredView(source,R.id.not_survey_status,"field 'notSurveyStatus'");
    target.notSurveyStatus = (TextView)finder.castView(view,R.id.not_survey_status,"field 'notSurveyStatus'");
    view=(View)finder.findRequiredView(source,R.id.not_survey_community,"field 'notSurveyCommunity'");
    target.notSurveyCommunity = (TextView)finder.castView(view,R.id.not_survey_community,"field 'notSurveyCommunity'");
    view=(View)finder.findRequiredView(source,R.id.not_survey_age,"field 'notSurveyAge'");
    target.notSurveyAge = (TextView)finder.castView(view,R.id.not_survey_age,"field 'notSurveyAge'");
    view=(View)finder.findRequiredView(source,R.id.not_survey_sex,"field 'notSurveySex'");
    target.notSurveySex = (TextView)finder.castView(view,R.id.not_survey_sex,"field 'notSurveySex'");
    view=(View)finder.findRequiredView(source,R.id.not_survey_survey_way,"field 'notSurveySurveyWay'");
    target.notSurveySurveyWay =(TextView)finder.castView(view,R.id.not_survey_survey_way,"field 'notSurveySurveyWay'");
    view=(View)finder.findRequiredView(source,R.id.not_survey_lost_visit_reason,"field 'notSurveyLostVisitReasonName'");
    target.notSurveyLostVisitReasonName =(TextView)finder.castView(view,R.id.not_survey_lost_visit_reason, "field 'notSurveyLostVisitReasonName'" );
    // The last container bound. All thirty fields are set before bind returns, so getView can rely
    // on none of them being null for a bound holder.
    view=(View)finder.findRequiredView(source,R.id.not_survey_layout,"field 'notSurveyLayout'");
    target.notSurveyLayout = (RelativeLayout)finder.castView(view,R.id.not_survey_layout,"field 'notSurveyLayout'");

  }

  @Override
  public void unbind(T target) {
    target.submittedTitle =null;
    target.submittedStatus=null;
    target.submittedCommunity =null;
    target.submittedAge=null;
    target.submittedSex=null;
    target.submittedEditBtn=null;
    target.submittedSurveyWay =null;
    target.lostVisitReasonName=null;
    target.submittedLayout=null;
    target.notSubmitSubmitBtn=null;
    target.notSubmitCancelDownloadSubmitBtn =null;
    target.notSubmitEditBtn=null;
    target.notSubmitTitle=null;
    target.notSubmitStatus=null;
    target.notSubmitCommunity=null;
    target.notSubmitAge=null;
    target.notSubmitSex=null;
    target.notSubmitSurveyWay=null;
    target.notSubmitLostVisitReasonName=null;
    target.notSubmitLayout=null;
    target.notSurveySurveyBtn=null;
    target.notSurveyCancelDownloadBtn =null;
    target.notSurveyTitle =null;
    target.notSurveyStatus=null;
    target.notSurveyCommunity=null;
    target.notSurveyAge=null;
    target.notSurveySex=null;
    target.notSurveySurveyWay=null;
    target.notSurveyLostVisitReasonName=null;
    target.notSurveyLayout=null;

  }
}
