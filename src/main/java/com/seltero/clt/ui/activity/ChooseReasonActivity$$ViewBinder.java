/*
 * Connects ChooseReasonActivity's five view fields to their layout views and releases them again.
 * bind finds each required id in source and casts it to the field's type. It fails with the quoted
 * field name if an id is missing or the type does not match. unbind nulls the same five fields.
 */
package com.seltero.clt.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.seltero.clt.R;

public class ChooseReasonActivity$$ViewBinder<T extends ChooseReasonActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.m_center_title_text_view, "field 'mCenterTitleTextView'");
    target.mCenterTitleTextView = finder.castView(view, R.id.m_center_title_text_view, "field 'mCenterTitleTextView'");
    view = finder.findRequiredView(source, R.id.m_tool_bar, "field 'mToolBar'");
    target.mToolBar = finder.castView(view, R.id.m_tool_bar, "field 'mToolBar'");
    // m_empty_view must be present as well, because the activity gives it to the list as its empty
    // view.
    view = finder.findRequiredView(source, R.id.m_list_view, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.m_list_view, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.m_empty_view, "field 'mEmptyView'");
    target.mEmptyView = finder.castView(view, R.id.m_empty_view, "field 'mEmptyView'");
    view = finder.findRequiredView(source, R.id.m_submitted_submit_btn, "field 'mSubmittedSubmitBtn'");
    target.mSubmittedSubmitBtn = finder.castView(view, R.id.m_submitted_submit_btn, "field 'mSubmittedSubmitBtn'");
  }

  @Override public void unbind(T target) {
    target.mCenterTitleTextView = null;
    target.mToolBar = null;
    target.mListView = null;
    target.mEmptyView = null;
    target.mSubmittedSubmitBtn = null;
  }
}
