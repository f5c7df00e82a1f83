/*
 * Fills a CommunityAllListAdapter.ViewHolder from one inflated row and empties it again, following
 * ButterKnife's binder contract. ButterKnife.bind, called from the holder's constructor, finds
 * this class by its name and calls bind. bind looks up each of the fifteen ids in the source view
 * and stores the cast view in the holder field of the same name. unbind sets those same fifteen
 * fields back to null, so the holder no longer refers to the row's views.
 */
package com.seltero.clt.ui.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.seltero.clt.R;

public class CommunityAllListAdapter$ViewHolder$$ViewBinder<T extends CommunityAllListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted field description when an id is absent from source, so
   * a row layout missing any of these ids stops the row from being built instead of leaving a null
   * field behind. castView then casts the found view to the target field's type, TextView or
   * RelativeLayout here, and likewise fails with the quoted description if the layout holds a
   * different view type under that id.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.m_not_survey_survey_btn, "field 'mNotSurveySurveyBtn'");
    target.mNotSurveySurveyBtn = finder.castView(view, R.id.m_not_survey_survey_btn, "field 'mNotSurveySurveyBtn'");
    view = finder.findRequiredView(source, R.id.m_not_survey_title, "field 'mNotSurveyTitle'");
    target.mNotSurveyTitle = finder.castView(view, R.id.m_not_survey_title, "field 'mNotSurveyTitle'");
    view = finder.findRequiredView(source, R.id.m_not_survey_status, "field 'mNotSurveyStatus'");
    target.mNotSurveyStatus = finder.castView(view, R.id.m_not_survey_status, "field 'mNotSurveyStatus'");
    // This is the first of the three RelativeLayout panels, not-survey, not-submit and submitted,
    // that the adapter switches between VISIBLE and GONE for each row's status.
    view = finder.findRequiredView(source, R.id.m_not_survey_layout, "field 'mNotSurveyLayout'");
    target.mNotSurveyLayout = finder.castView(view, R.id.m_not_survey_layout, "field 'mNotSurveyLayout'");
    view = finder.findRequiredView(source, R.id.m_not_submit_submit_btn, "field 'mNotSubmitSubmitBtn'");
    target.mNotSubmitSubmitBtn = finder.castView(view, R.id.m_not_submit_submit_btn, "field 'mNotSubmitSubmitBtn'");
    view = finder.findRequiredView(source, R.id.m_not_submit_cancel_download_btn, "field 'mNotSubmitCancelDownloadBtn'");
    target.mNotSubmitCancelDownloadBtn = finder.castView(view, R.id.m_not_submit_cancel_download_btn, "field 'mNotSubmitCancelDownloadBtn'");
    view = finder.findRequiredView(source, R.id.m_not_submit_edit_btn, "field 'mNotSubmitEditBtn'");
    target.mNotSubmitEditBtn = finder.castView(view, R.id.m_not_submit_edit_btn, "field 'mNotSubmitEditBtn'");
    view = finder.findRequiredView(source, R.id.m_not_submit_title, "field 'mNotSubmitTitle'");
    target.mNotSubmitTitle = finder.castView(view, R.id.m_not_submit_title, "field 'mNotSubmitTitle'");
    // This id is also bound by the not-survey list's holder, so any rename has to be made in both
    // row layouts and both holders.
    view = finder.findRequiredView(source, R.id.not_survey_cancel_download_btn, "field 'notSurveyCancelDownloadBtn'");
    target.notSurveyCancelDownloadBtn = finder.castView(view, R.id.not_survey_cancel_download_btn, "field 'notSurveyCancelDownloadBtn'");
    view = finder.findRequiredView(source, R.id.m_not_submit_status, "field 'mNotSubmitStatus'");
    target.mNotSubmitStatus = finder.castView(view, R.id.m_not_submit_status, "field 'mNotSubmitStatus'");
    view = finder.findRequiredView(source, R.id.m_not_submit_layout, "field 'mNotSubmitLayout'");
    target.mNotSubmitLayout = finder.castView(view, R.id.m_not_submit_layout, "field 'mNotSubmitLayout'");
    view = finder.findRequiredView(source, R.id.m_submitted_title, "field 'mSubmittedTitle'");
    target.mSubmittedTitle = finder.castView(view, R.id.m_submitted_title, "field 'mSubmittedTitle'");
    view = finder.findRequiredView(source, R.id.m_submitted_status, "field 'mSubmittedStatus'");
    target.mSubmittedStatus = finder.castView(view, R.id.m_submitted_status, "field 'mSubmittedStatus'");
    view = finder.findRequiredView(source, R.id.submitted_edit_btn, "field 'submittedEditBtn'");
    target.submittedEditBtn = finder.castView(view, R.id.submitted_edit_btn, "field 'submittedEditBtn'");
    view = finder.findRequiredView(source, R.id.m_submitted_layout, "field 'mSubmittedLayout'");
    target.mSubmittedLayout = finder.castView(view, R.id.m_submitted_layout, "field 'mSubmittedLayout'");
  }

  /**
   * After this runs, every field is null, so the holder has to be bound again before the adapter
   * reads or sets any of its views.
   */
  @Override public void unbind(T target) {
    target.mNotSurveySurveyBtn = null;
    target.mNotSurveyTitle = null;
    target.mNotSurveyStatus = null;
    target.mNotSurveyLayout = null;
    target.mNotSubmitSubmitBtn = null;
    target.mNotSubmitCancelDownloadBtn = null;
    target.mNotSubmitEditBtn = null;
    target.mNotSubmitTitle = null;
    target.notSurveyCancelDownloadBtn = null;
    target.mNotSubmitStatus = null;
    target.mNotSubmitLayout = null;
    target.mSubmittedTitle = null;
    target.mSubmittedStatus = null;
    target.submittedEditBtn = null;
    target.mSubmittedLayout = null;
  }
}
