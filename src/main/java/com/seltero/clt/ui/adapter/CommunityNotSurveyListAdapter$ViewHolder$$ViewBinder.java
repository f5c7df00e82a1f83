/*
 * Fills a CommunityNotSurveyListAdapter.ViewHolder with the check box, survey button, status,
 * title and cancel-download views of one not-survey row, and nulls all five on unbind. A missing
 * id, or a view whose type does not match its field, makes the bind fail with the quoted field
 * name.
 */
package com.seltero.clt.ui.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.seltero.clt.R;

public class CommunityNotSurveyListAdapter$ViewHolder$$ViewBinder<T extends CommunityNotSurveyListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // check_box is cast to CheckBox, the only field in this holder that is not a TextView.
    view = finder.findRequiredView(source, R.id.check_box, "field 'checkBox'");
    target.checkBox = finder.castView(view, R.id.check_box, "field 'checkBox'");
    view = finder.findRequiredView(source, R.id.m_survey_btn, "field 'mSurveyBtn'");
    target.mSurveyBtn = finder.castView(view, R.id.m_survey_btn, "field 'mSurveyBtn'");
    view = finder.findRequiredView(source, R.id.status, "field 'status'");
    target.status = finder.castView(view, R.id.status, "field 'status'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.not_survey_cancel_download_btn, "field 'notSurveyCancelDownloadBtn'");
    target.notSurveyCancelDownloadBtn = finder.castView(view, R.id.not_survey_cancel_download_btn, "field 'notSurveyCancelDownloadBtn'");
  }

  @Override public void unbind(T target) {
    target.checkBox = null;
    target.mSurveyBtn = null;
    target.status = null;
    target.title = null;
    target.notSurveyCancelDownloadBtn = null;
  }
}
