/*
 * Wires the views of one submitted-list row to the fields of
 * HandicappedSubmittedListAdapter.ViewHolder. The holder's constructor reaches bind through
 * ButterKnife.bind, which looks up each view in the row by its resource id, casts it to the
 * field's type and assigns it. The unbind method sets the same eight fields back to null.
 */
package com.seltero.clt.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.seltero.clt.R;

public class HandicappedSubmittedListAdapter$ViewHolder$$ViewBinder<T extends HandicappedSubmittedListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call throws if the id is absent from source, with the quoted field
   * description in its message, so a layout missing any of these ids fails on the first bind
   * instead of leaving a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.submitted_title, "field 'submittedTitle'");
    target.submittedTitle = finder.castView(view, R.id.submitted_title, "field 'submittedTitle'");
    view = finder.findRequiredView(source, R.id.submitted_status, "field 'submittedStatus'");
    target.submittedStatus = finder.castView(view, R.id.submitted_status, "field 'submittedStatus'");
    view = finder.findRequiredView(source, R.id.submitted_edit_btn, "field 'submittedEditBtn'");
    target.submittedEditBtn = finder.castView(view, R.id.submitted_edit_btn, "field 'submittedEditBtn'");
    view = finder.findRequiredView(source, R.id.submitted_community, "field 'submittedCommunity'");
    target.submittedCommunity = finder.castView(view, R.id.submitted_community, "field 'submittedCommunity'");
    view = finder.findRequiredView(source, R.id.submitted_age, "field 'submittedAge'");
    target.submittedAge = finder.castView(view, R.id.submitted_age, "field 'submittedAge'");
    view = finder.findRequiredView(source, R.id.submitted_sex, "field 'submittedSex'");
    target.submittedSex = finder.castView(view, R.id.submitted_sex, "field 'submittedSex'");
    view = finder.findRequiredView(source, R.id.submitted_survey_way, "field 'submittedSurveyWay'");
    target.submittedSurveyWay = finder.castView(view, R.id.submitted_survey_way, "field 'submittedSurveyWay'");
    // The id and field names differ here: lost_visit_reason feeds lostVisitReasonName.
    view = finder.findRequiredView(source, R.id.lost_visit_reason, "field 'lostVisitReasonName'");
    target.lostVisitReasonName = finder.castView(view, R.id.lost_visit_reason, "field 'lostVisitReasonName'");
  }

  /**
   * Clears every view reference the holder took in bind, so a holder kept after its row is gone no
   * longer holds those views.
   */
  @Override public void unbind(T target) {
    target.submittedTitle = null;
    target.submittedStatus = null;
    target.submittedEditBtn = null;
    target.submittedCommunity = null;
    target.submittedAge = null;
    target.submittedSex = null;
    target.submittedSurveyWay = null;
    target.lostVisitReasonName = null;
  }
}
