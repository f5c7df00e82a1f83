/*
 * Fills the ten view fields of HandicappedNotSurveyListAdapter.ViewHolder, including its CheckBox,
 * from an inflated row, and unbind sets the same ten back to null. Each lookup goes through
 * findRequiredView, which raises an error on a missing id, and castView, which requires the widget
 * to fit the field type.
 */
package com.seltero.clt.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.seltero.clt.R;

/**
 * ButterKnife finds this binder by the holder's class name plus $$ViewBinder, so it must be moved
 * and renamed together with the holder.
 */
public class HandicappedNotSurveyListAdapter$ViewHolder$$ViewBinder<T extends HandicappedNotSurveyListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // check_box must be a CheckBox or a subclass, because the field is declared as CheckBox, while
    // the other fields accept TextView widgets.
    view = finder.findRequiredView(source, R.id.check_box, "field 'checkBox'");
    target.checkBox = finder.castView(view, R.id.check_box, "field 'checkBox'");
    view = finder.findRequiredView(source, R.id.not_survey_survey_btn, "field 'notSurveySurveyBtn'");
    target.notSurveySurveyBtn = finder.castView(view, R.id.not_survey_survey_btn, "field 'notSurveySurveyBtn'");
    view = finder.findRequiredView(source, R.id.not_survey_title, "field 'notSurveyTitle'");
    target.notSurveyTitle = finder.castView(view, R.id.not_survey_title, "field 'notSurveyTitle'");
    view = finder.findRequiredView(source, R.id.not_survey_status, "field 'notSurveyStatus'");
    target.notSurveyStatus = finder.castView(view, R.id.not_survey_status, "field 'notSurveyStatus'");
    view = finder.findRequiredView(source, R.id.not_survey_community, "field 'notSurveyCommunity'");
    target.notSurveyCommunity = finder.castView(view, R.id.not_survey_community, "field 'notSurveyCommunity'");
    view = finder.findRequiredView(source, R.id.not_survey_age, "field 'notSurveyAge'");
    target.notSurveyAge = finder.castView(view, R.id.not_survey_age, "field 'notSurveyAge'");
    view = finder.findRequiredView(source, R.id.not_survey_cancel_download_btn, "field 'notSurveyCancelDownloadBtn'");
    target.notSurveyCancelDownloadBtn = finder.castView(view, R.id.not_survey_cancel_download_btn, "field 'notSurveyCancelDownloadBtn'");
    view = finder.findRequiredView(source, R.id.not_survey_sex, "field 'notSurveySex'");
    target.notSurveySex = finder.castView(view, R.id.not_survey_sex, "field 'notSurveySex'");
    view = finder.findRequiredView(source, R.id.not_survey_survey_way, "field 'notSurveySurveyWay'");
    target.notSurveySurveyWay = finder.castView(view, R.id.not_survey_survey_way, "field 'notSurveySurveyWay'");
    // The id lost_visit_reason and the field lostVisitReasonName differ in name, so a rename on
    // either side means updating this pair too.
    view = finder.findRequiredView(source, R.id.lost_visit_reason, "field 'lostVisitReasonName'");
    target.lostVisitReasonName = finder.castView(view, R.id.lost_visit_reason, "field 'lostVisitReasonName'");
  }

  @Override
  public void unbind(T target) {
    // Clears all ten fields in the same order as bind, leaving the holder with no view references.
    target.checkBox = null;
    target.notSurveySurveyBtn = null;
    target.notSurveyTitle = null;
    target.notSurveyStatus = null;
    target.notSurveyCommunity = null;
    target.notSurveyAge = null;
    target.notSurveyCancelDownloadBtn = null;
    target.notSurveySex = null;
    target.notSurveySurveyWay = null;
    target.lostVisitReasonName = null;
  }
}
