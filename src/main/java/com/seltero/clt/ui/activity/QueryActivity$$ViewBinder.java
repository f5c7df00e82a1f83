/*
 * Binds three views of a QueryActivity. For the tool bar, center title and title spinner ids, it
 * looks up each required view in source, casts it, and stores it in the target's field; unbind
 * sets the same three fields to null. The quoted strings name the field in error messages for a
 * missing or mistyped view.
 */
package com.seltero.clt.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.seltero.clt.R;

public class QueryActivity$$ViewBinder<T extends com.seltero.clt.ui.activity.QueryActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.m_tool_bar, "field 'mToolBar'");
    target.mToolBar = finder.castView(view, R.id.m_tool_bar, "field 'mToolBar'");
    view = finder.findRequiredView(source, R.id.m_center_title_text_view, "field 'mCenterTitleTextView'");
    target.mCenterTitleTextView = finder.castView(view, R.id.m_center_title_text_view, "field 'mCenterTitleTextView'");
    view = finder.findRequiredView(source, R.id.action_bar_spinner, "field 'mTitleCustomSpinner'");
    target.mTitleCustomSpinner = finder.castView(view, R.id.action_bar_spinner, "field 'mTitleCustomSpinner'");
  }

  @Override public void unbind(T target) {
    target.mToolBar = null;
    target.mCenterTitleTextView = null;
    target.mTitleCustomSpinner = null;
  }
}
