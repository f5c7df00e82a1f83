/*
 * Connects NewsActivity's six view fields to views in its inflated layout and releases them again.
 * ButterKnife.bind in NewsActivity.onCreate reaches bind, which resolves each id against the
 * source through the finder and assigns the cast view to the field of the same name; unbind clears
 * the same six fields. The names and types here must stay in step with the @Bind fields in
 * NewsActivity, which are package-visible so they can be assigned from here.
 */
package com.seltero.clt.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.seltero.clt.R;
import com.seltero.clt.ui.view.autoscrollviewpager.AutoScrollViewPager;
import com.viewpagerindicator.CirclePageIndicator;

public class NewsActivity$$ViewBinder<T extends NewsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair looks the id up as a required view, so a layout without it fails here, then casts
    // it to the field's declared type; the quoted text only labels the field in the error message.
    view = finder.findRequiredView(source, R.id.m_tool_bar, "field 'mToolBar'");
    target.mToolBar = finder.castView(view, R.id.m_tool_bar, "field 'mToolBar'");
    view = finder.findRequiredView(source, R.id.m_center_title_text_view, "field 'mCenterTitleTextView'");
    target.mCenterTitleTextView = finder.castView(view, R.id.m_center_title_text_view, "field 'mCenterTitleTextView'");
    view = finder.findRequiredView(source, R.id.m_auto_scroll_view_pager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.m_auto_scroll_view_pager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.m_indicator, "field 'mIndicator'");
    target.mIndicator = finder.castView(view, R.id.m_indicator, "field 'mIndicator'");
    view = finder.findRequiredView(source, R.id.m_empty_view, "field 'mEmptyView'");
    target.mEmptyView = finder.castView(view, R.id.m_empty_view, "field 'mEmptyView'");
    view = finder.findRequiredView(source, R.id.m_list_view, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.m_list_view, "field 'mListView'");
  }

  @Override
  public void unbind(T target) {
    // Clearing every bound field lets the activity drop its references to the layout's views;
    // reading any of them afterwards yields null.
    target.mToolBar = null;
    target.mCenterTitleTextView = null;
    target.mViewPager = null;
    target.mIndicator = null;
    target.mEmptyView = null;
    target.mListView = null;
  }
}
