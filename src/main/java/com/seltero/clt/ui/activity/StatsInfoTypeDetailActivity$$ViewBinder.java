/*
 * Connects the four annotated view fields of StatsInfoTypeDetailActivity to views in its layout,
 * and later clears them. bind looks up each view by resource id as a required view, casts it to
 * the field's declared type and assigns it. unbind sets the same four fields back to null, so it
 * belongs after bind and before the target is discarded.
 */
package com.seltero.clt.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.seltero.clt.R;

public class StatsInfoTypeDetailActivity$$ViewBinder<T extends StatsInfoTypeDetailActivity> implements ButterKnife.ViewBinder<T> {

	/**
	 * Binds the annotated views of the target.
	 */
	@Override
	public void bind(ButterKnife.Finder finder, T target, Object source) {
		// One local is reused for every lookup. The quoted field name is passed only so that a
		// missing or wrongly typed view can be reported by name.
		View view;
		view = (View) finder.findRequiredView(source, R.id.m_center_title_text_view, "field 'mCenterTitleTextView'");
		target.mCenterTitleTextView = (TextView) finder.castView(view, R.id.m_center_title_text_view, "field 'mCenterTitleTextView'");

		view = (View) finder.findRequiredView(source, R.id.m_tool_bar, "field 'mToolBar'");
		target.mToolBar = (Toolbar) finder.castView(view, R.id.m_tool_bar, "field 'mToolBar'");

		view = (View) finder.findRequiredView(source, R.id.info_list, "field 'mPullToRefreshListView'");
		target.mPullToRefreshListView = (PullToRefreshListView) finder.castView(view, R.id.info_list, "field 'mPullToRefreshListView'");

		view = (View) finder.findRequiredView(source, R.id.empty_view, "field 'mEmptyView'");
		target.mEmptyView = (TextView) finder.castView(view, R.id.empty_view, "field 'mEmptyView'");
	}

	/**
	 * Clears the views bound to the target.
	 */
	@Override
	public void unbind(T target) {
		target.mCenterTitleTextView = null;
		target.mToolBar = null;
		target.mPullToRefreshListView = null;
		target.mEmptyView = null;
	}
}
