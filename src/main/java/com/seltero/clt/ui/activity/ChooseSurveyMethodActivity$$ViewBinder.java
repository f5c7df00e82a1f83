/*
 * Connects four view fields of ChooseSurveyMethodActivity to views found in source. bind looks up
 * each id with findRequiredView and casts the result to the field's type, passing a description
 * that names the field. unbind sets the same four fields back to null.
 */
package com.seltero.clt.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.seltero.clt.R;

public class ChooseSurveyMethodActivity$$ViewBinder<T extends ChooseSurveyMethodActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.m_center_title_text_view, "field 'mCenterTitleTextView'");
    target.mCenterTitleTextView = finder.castView(view, R.id.m_center_title_text_view, "field 'mCenterTitleTextView'");
    view = finder.findRequiredView(source, R.id.m_tool_bar, "field 'mToolBar'");
    target.mToolBar = finder.castView(view, R.id.m_tool_bar, "field 'mToolBar'");
    view = finder.findRequiredView(source, R.id.m_list_view, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.m_list_view, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.m_empty_view, "field 'mEmptyView'");
    target.mEmptyView = finder.castView(view, R.id.m_empty_view, "field 'mEmptyView'");
  }

  @Override
  public void unbind(T target) {
    // After unbinding, bind must run again before any of these fields is used.
    target.mCenterTitleTextView = null;
    target.mToolBar = null;
    target.mListView = null;
    target.mEmptyView = null;
  }
}
