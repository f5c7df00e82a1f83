/*
 * Fills the ten view fields of HandicappedNotSubmitListAdapter.ViewHolder from an inflated row and
 * clears them again. bind finds each id in the row, casts the view to the field's declared type
 * and stores it, while unbind sets every one of those fields back to null.
 */
package com.seltero.clt.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.seltero.clt.R;

/**
 * ButterKnife finds this binder by the holder's class name plus $$ViewBinder, so it must be moved
 * and renamed together with the holder.
 */
public class HandicappedNotSubmitListAdapter$ViewHolder$$ViewBinder<T extends HandicappedNotSubmitListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView raises an error instead of returning null when the id is not in the layout,
    // and the quoted field name appears only in that error. castView then requires a compatible
    // widget, so every id below must exist in the row layout with a matching widget type.
    view = finder.findRequiredView(source, R.id.not_submit_submit_btn, "field 'notSubmitSubmitBtn'");
    target.notSubmitSubmitBtn = finder.castView(view, R.id.not_submit_submit_btn, "field 'notSubmitSubmitBtn'");
    view = finder.findRequiredView(source, R.id.not_submit_cancel_download_btn, "field 'notSubmitCancelDownloadBtn'");
    target.notSubmitCancelDownloadBtn = finder.castView(view, R.id.not_submit_cancel_download_btn, "field 'notSubmitCancelDownloadBtn'");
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
    // The layout id lost_visit_reason fills the field lostVisitReasonName, so renaming either one
    // also means updating this pair.
    view = finder.findRequiredView(source, R.id.lost_visit_reason, "field 'lostVisitReasonName'");
    target.lostVisitReasonName = finder.castView(view, R.id.lost_visit_reason, "field 'lostVisitReasonName'");
  }

  @Override
  public void unbind(T target) {
    // Clears the same ten fields that bind filled, so the holder no longer refers to the row's
    // views. Any later access through the holder meets a null reference.
    target.notSubmitSubmitBtn = null;
    target.notSubmitCancelDownloadBtn = null;
    target.notSubmitEditBtn = null;
    target.notSubmitTitle = null;
    target.notSubmitStatus = null;
    target.notSubmitCommunity = null;
    target.notSubmitAge = null;
    target.notSubmitSex = null;
    target.notSubmitSurveyWay = null;
    target.lostVisitReasonName = null;
  }
}
