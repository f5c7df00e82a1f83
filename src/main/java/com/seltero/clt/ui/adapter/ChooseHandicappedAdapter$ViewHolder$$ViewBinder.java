/*
 * Connects a ChooseHandicappedAdapter.ViewHolder to the child views of one list row through
 * ButterKnife. bind looks up ten views by resource id and stores each one in the matching holder
 * field. unbind clears those fields again. ButterKnife.bind, called in the holder's constructor,
 * runs bind, so every field is set before getView first writes to it.
 */
package com.seltero.clt.ui.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.seltero.clt.R;

public class ChooseHandicappedAdapter$ViewHolder$$ViewBinder<T extends ChooseHandicappedAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required. If the row has no view with that id, or the view is not of the
   * field's type, the finder fails with an error naming the quoted field instead of leaving the
   * field null. The same local view variable is reused for every find-and-cast pair.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.check_box, "field 'checkBox'");
    target.checkBox = finder.castView(view, R.id.check_box, "field 'checkBox'");
    view = (View) finder.findRequiredView(source, R.id.num, "field 'num'");
    target.num = finder.castView(view, R.id.num, "field 'num'");
    view = (View) finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = (View) finder.findRequiredView(source, R.id.status, "field 'status'");
    target.status = finder.castView(view, R.id.status, "field 'status'");
    view = (View) finder.findRequiredView(source, R.id.download_status, "field 'downloadStatus'");
    target.downloadStatus = finder.castView(view, R.id.download_status, "field 'downloadStatus'");
    view = (View) finder.findRequiredView(source, R.id.community, "field 'community'");
    target.community = finder.castView(view, R.id.community, "field 'community'");
    view = (View) finder.findRequiredView(source, R.id.age, "field 'age'");
    target.age = finder.castView(view, R.id.age, "field 'age'");
    view = (View) finder.findRequiredView(source, R.id.sex, "field 'sex'");
    target.sex = finder.castView(view, R.id.sex, "field 'sex'");
    view = (View) finder.findRequiredView(source, R.id.survey_way, "field 'submittedSurveyWay'");
    target.submittedSurveyWay = finder.castView(view, R.id.survey_way, "field 'submittedSurveyWay'");
    view = (View) finder.findRequiredView(source, R.id.lost_visit_reason, "field 'lostVisitReasonName'");
    target.lostVisitReasonName = finder.castView(view, R.id.lost_visit_reason, "field 'lostVisitReasonName'");
  }

  /**
   * Drops all ten references so the holder no longer keeps the row's views. Any access to a field
   * after this finds null until bind runs again.
   */
  @Override public void unbind(T target) {
    target.checkBox = null;
    target.num = null;
    target.title = null;
    target.status = null;
    target.downloadStatus = null;
    target.community = null;
    target.age = null;
    target.sex = null;
    target.submittedSurveyWay = null;
    target.lostVisitReasonName = null;
  }
}
