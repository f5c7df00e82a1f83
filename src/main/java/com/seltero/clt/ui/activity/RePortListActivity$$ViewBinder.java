/*
 * Looks up the three views that RePortListActivity declares with binding annotations and stores
 * them in its fields on bind, then sets those same fields back to null on unbind. Every lookup is
 * required, so if the layout lacks one of the ids, bind throws instead of leaving a field null.
 */
package com.seltero.clt.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.seltero.clt.R;

public class RePortListActivity$$ViewBinder<T extends com.seltero.clt.ui.activity.RePortListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.m_center_title_text_view, "field 'mCenterTitleTextView'");
    target.mCenterTitleTextView = finder.castView(view, R.id.m_center_title_text_view, "field 'mCenterTitleTextView'");
    view = finder.findRequiredView(source, R.id.m_tool_bar, "field 'mToolBar'");
    target.mToolBar = finder.castView(view, R.id.m_tool_bar, "field 'mToolBar'");
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
  }

  @Override
  public void unbind(T target) {
    target.mCenterTitleTextView = null;
    target.mToolBar = null;
    target.listview = null;
  }
}
