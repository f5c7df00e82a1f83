/*
 * Connects each view field of the adapter's row holder to the matching view in an inflated row,
 * and later detaches them. bind walks thirty fields in a fixed order. For each one it asks the
 * Finder for the required view by resource id under source, casts that view to the field's
 * declared type and stores it on target, reusing one local for every lookup. unbind sets the same
 * thirty fields back to null. Every id must exist in the row layout with a compatible view class,
 * or binding stops with an exception.
 */
package com.seltero.clt.ui.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.seltero.clt.R;

/**
 * T is bounded by the adapter's ViewHolder so that bind and unbind can write its package-private
 * fields directly. That access only works because this class is in the same package as the
 * adapter.
 */
public class HandicappedAllListAdapter$ViewHolder$$ViewBinder<T extends HandicappedAllListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the inflated row view, and finder does both the lookup and the cast against it. The
   * last argument of each call is the text used in the error if that step fails. For example, a
   * layout without R.id.submitted_title fails with a message that names field 'submittedTitle'.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The submitted-section views come first. findRequiredView throws rather than returning null
    // when the id is not found under source, so none of these fields is ever left null after bind
    // returns.
    view = finder.findRequiredView(source, R.id.submitted_title, "field 'submittedTitle'");
    target.submittedTitle = finder.castView(view, R.id.submitted_title, "field 'submittedTitle'");
    view = finder.findRequiredView(source, R.id.submitted_status, "field 'submittedStatus'");
    target.submittedStatus = finder.castView(view, R.id.submitted_status, "field 'submittedStatus'");
    view = finder.findRequiredView(source, R.id.submitted_community, "field 'submittedCommunity'");
    target.submittedCommunity = finder.castView(view, R.id.submitted_community, "field 'submittedCommunity'");
    view = finder.findRequiredView(source, R.id.submitted_age, "field 'submittedAge'");
    target.submittedAge = finder.castView(view, R.id.submitted_age, "field 'submittedAge'");
    view = finder.findRequiredView(source, R.id.submitted_sex, "field 'submittedSex'");
    target.submittedSex = finder.castView(view, R.id.submitted_sex, "field 'submittedSex'");
    // The edit button is stored as a TextView, the type declared on the holder field, so any view
    // class that extends TextView passes the cast.
    view = finder.findRequiredView(source, R.id.submitted_edit_btn, "field 'submittedEditBtn'");
    target.submittedEditBtn = finder.castView(view, R.id.submitted_edit_btn, "field 'submittedEditBtn'");
    // In the submitted section, the survey-way and lost-visit-reason views use ids with no
    // submitted_ prefix. Their counterparts in the other two sections do carry not_submit_ or
    // not_survey_ prefixes. Renaming any of these ids means changing both this binder and the
    // holder's @Bind annotations.
    view = finder.findRequiredView(source, R.id.survey_way, "field 'submittedSurveyWay'");
    target.submittedSurveyWay = finder.castView(view, R.id.survey_way, "field 'submittedSurveyWay'");
    view = finder.findRequiredView(source, R.id.lost_visit_reason, "field 'lostVisitReasonName'");
    target.lostVisitReasonName = finder.castView(view, R.id.lost_visit_reason, "field 'lostVisitReasonName'");
    // castView returns the view as the type the assignment expects, here RelativeLayout. If the
    // layout holds a view of another class under this id, the cast fails with this field named in
    // the message.
    view = finder.findRequiredView(source, R.id.submitted_layout, "field 'submittedLayout'");
    target.submittedLayout = finder.castView(view, R.id.submitted_layout, "field 'submittedLayout'");
    // Not-submitted section: eleven views, starting with its three buttons (submit, cancel
    // download, edit).
    view = finder.findRequiredView(source, R.id.not_submit_submit_btn, "field 'notSubmitSubmitBtn'");
    target.notSubmitSubmitBtn = finder.castView(view, R.id.not_submit_submit_btn, "field 'notSubmitSubmitBtn'");
    view = finder.findRequiredView(source, R.id.not_submit_cancel_download_btn, "field 'notSubmitCancelDownloadSubmitBtn'");
    target.notSubmitCancelDownloadSubmitBtn = finder.castView(view, R.id.not_submit_cancel_download_btn, "field 'notSubmitCancelDownloadSubmitBtn'");
    view = finder.findRequiredView(source, R.id.not_submit_edit_btn, "field 'notSubmitEditBtn'");
    target.notSubmitEditBtn = finder.castView(view, R.id.not_submit_edit_btn, "field 'notSubmitEditBtn'");
    view = finder.findRequiredView(source, R.id.not_submit_title, "field 'notSubmitTitle'");
    target.notSubmitTitle = finder.castView(view, R.id.not_submit_title, "field 'notSubmitTitle'");
    view = finder.findRequiredView(source, R.id.not_submit_status, "field 'notSubmitStatus'");
    target.notSubmitStatus = finder.castView(view, R.id.not_submit_status, "field 'notSubmitStatus'");
    view = finder.findRequiredView(source, R.id.not_submit_community, "field 'notSubmitCommunity'");
    target.notSubmitCommunity = finder.castView(view, R.id.not_submit_community, "field 'notSubmitCommunity'");
    view = finder.findRequiredView(source, R.id.not_submit_age, "field 'notSubmitAge'");
    target.notSubmitAge = finder.castView(view, R.id.not_submit_age, "field 'notSubmitAge'");
    view = finder.findRequiredView(source, R.id.not_submit_sex, "field 'notSubmitSex'");
    target.notSubmitSex = finder.castView(view, R.id.not_submit_sex, "field 'notSubmitSex'");
    view = finder.findRequiredView(source, R.id.not_submit_survey_way, "field 'notSubmitSurveyWay'");
    target.notSubmitSurveyWay = finder.castView(view, R.id.not_submit_survey_way, "field 'notSubmitSurveyWay'");
    view = finder.findRequiredView(source, R.id.not_submit_lost_visit_reason, "field 'notSubmitLostVisitReasonName'");
    target.notSubmitLostVisitReasonName = finder.castView(view, R.id.not_submit_lost_visit_reason, "field 'notSubmitLostVisitReasonName'");
    view = finder.findRequiredView(source, R.id.not_submit_layout, "field 'notSubmitLayout'");
    target.notSubmitLayout = finder.castView(view, R.id.not_submit_layout, "field 'notSubmitLayout'");
    // Not-surveyed section: ten views, starting with the survey and cancel-download buttons.
    view = finder.findRequiredView(source, R.id.not_survey_survey_btn, "field 'notSurveySurveyBtn'");
    target.notSurveySurveyBtn = finder.castView(view, R.id.not_survey_survey_btn, "field 'notSurveySurveyBtn'");
    view = finder.findRequiredView(source, R.id.not_survey_cancel_download_btn, "field 'notSurveyCancelDownloadBtn'");
    target.notSurveyCancelDownloadBtn = finder.castView(view, R.id.not_survey_cancel_download_btn, "field 'notSurveyCancelDownloadBtn'");
    view = finder.findRequiredView(source, R.id.not_survey_title, "field 'notSurveyTitle'");
    target.notSurveyTitle = finder.castView(view, R.id.not_survey_title, "field 'notSurveyTitle'");
    view = finder.findRequiredView(source, R.id.not_survey_status, "field 'notSurveyStatus'");
    target.notSurveyStatus = finder.castView(view, R.id.not_survey_status, "field 'notSurveyStatus'");
    view = finder.findRequiredView(source, R.id.not_survey_community, "field 'notSurveyCommunity'");
    target.notSurveyCommunity = finder.castView(view, R.id.not_survey_community, "field 'notSurveyCommunity'");
    view = finder.findRequiredView(source, R.id.not_survey_age, "field 'notSurveyAge'");
    target.notSurveyAge = finder.castView(view, R.id.not_survey_age, "field 'notSurveyAge'");
    view = finder.findRequiredView(source, R.id.not_survey_sex, "field 'notSurveySex'");
    target.notSurveySex = finder.castView(view, R.id.not_survey_sex, "field 'notSurveySex'");
    view = finder.findRequiredView(source, R.id.not_survey_survey_way, "field 'notSurveySurveyWay'");
    target.notSurveySurveyWay = finder.castView(view, R.id.not_survey_survey_way, "field 'notSurveySurveyWay'");
    view = finder.findRequiredView(source, R.id.not_survey_lost_visit_reason, "field 'notSurveyLostVisitReasonName'");
    target.notSurveyLostVisitReasonName = finder.castView(view, R.id.not_survey_lost_visit_reason, "field 'notSurveyLostVisitReasonName'");
    view = finder.findRequiredView(source, R.id.not_survey_layout, "field 'notSurveyLayout'");
    target.notSurveyLayout = finder.castView(view, R.id.not_survey_layout, "field 'notSurveyLayout'");
  }

  /**
   * Clears the same thirty fields in the same section order as bind, so the holder stops keeping
   * the row's views. Until bind runs again every field is null, so getView must not receive this
   * holder in that state.
   */
  @Override public void unbind(T target) {
    target.submittedTitle = null;
    target.submittedStatus = null;
    target.submittedCommunity = null;
    target.submittedAge = null;
    target.submittedSex = null;
    target.submittedEditBtn = null;
    target.submittedSurveyWay = null;
    target.lostVisitReasonName = null;
    target.submittedLayout = null;
    target.notSubmitSubmitBtn = null;
    target.notSubmitCancelDownloadSubmitBtn = null;
    target.notSubmitEditBtn = null;
    target.notSubmitTitle = null;
    target.notSubmitStatus = null;
    target.notSubmitCommunity = null;
    target.notSubmitAge = null;
    target.notSubmitSex = null;
    target.notSubmitSurveyWay = null;
    target.notSubmitLostVisitReasonName = null;
    target.notSubmitLayout = null;
    target.notSurveySurveyBtn = null;
    target.notSurveyCancelDownloadBtn = null;
    target.notSurveyTitle = null;
    target.notSurveyStatus = null;
    target.notSurveyCommunity = null;
    target.notSurveyAge = null;
    target.notSurveySex = null;
    target.notSurveySurveyWay = null;
    target.notSurveyLostVisitReasonName = null;
    target.notSurveyLayout = null;
  }
}
