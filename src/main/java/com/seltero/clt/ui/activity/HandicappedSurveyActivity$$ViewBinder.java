/*
 * Connects the survey menu screen's four views to HandicappedSurveyActivity: bind finds each ID in
 * source, casts it and assigns the field, and unbind nulls the same four fields.
 */
package com.seltero.clt.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.seltero.clt.R;

public class HandicappedSurveyActivity$$ViewBinder<T extends HandicappedSurveyActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.m_center_title_text_view, "field 'mCenterTitleTextView'");
    target.mCenterTitleTextView = finder.castView(view, R.id.m_center_title_text_view, "field 'mCenterTitleTextView'");
    view = finder.findRequiredView(source, R.id.m_tool_bar, "field 'mToolBar'");
    target.mToolBar = finder.castView(view, R.id.m_tool_bar, "field 'mToolBar'");
    view = finder.findRequiredView(source, R.id.m_list_view, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.m_list_view, "field 'mListView'");
    // mEmptyView must bind here, because the activity's initView hands it to the list view right
    // after ButterKnife.bind runs in onCreate.
    view = finder.findRequiredView(source, R.id.m_empty_view, "field 'mEmptyView'");
    target.mEmptyView = finder.castView(view, R.id.m_empty_view, "field 'mEmptyView'");
  }

  @Override
  public void unbind(T target) {
    target.mCenterTitleTextView = null;
    target.mToolBar = null;
    target.mListView = null;
    target.mEmptyView = null;
  }
}
