/*
 * Connects the five annotated views of SubmittedChooseReasonActivity (title text, toolbar, list,
 * empty text and submit button) to its layout by resource id, and clears the same five fields on
 * unbind.
 */
package com.seltero.clt.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.seltero.clt.R;

public class SubmittedChooseReasonActivity$$ViewBinder<T extends SubmittedChooseReasonActivity> implements ButterKnife.ViewBinder<T> {

	/**
	 * Binds the annotated views of the target.
	 */
	@Override
	public void bind(ButterKnife.Finder finder, T target, Object source) {
		// Each required view is found by id and then cast to the field's declared type. The quoted
		// field name is used only to name the field when the view is missing or of the wrong type.
		View view;
		view = (View) finder.findRequiredView(source, R.id.m_center_title_text_view, "field 'mCenterTitleTextView'");
		target.mCenterTitleTextView = (TextView) finder.castView(view, R.id.m_center_title_text_view, "field 'mCenterTitleTextView'");

		view = (View) finder.findRequiredView(source, R.id.m_tool_bar, "field 'mToolBar'");
		target.mToolBar = (Toolbar) finder.castView(view, R.id.m_tool_bar, "field 'mToolBar'");

		view = (View) finder.findRequiredView(source, R.id.m_list_view, "field 'mListView'");
		target.mListView = (ListView) finder.castView(view, R.id.m_list_view, "field 'mListView'");

		view = (View) finder.findRequiredView(source, R.id.m_empty_view, "field 'mEmptyView'");
		target.mEmptyView = (TextView) finder.castView(view, R.id.m_empty_view, "field 'mEmptyView'");

		view = (View) finder.findRequiredView(source, R.id.m_submitted_submit_btn, "field 'mSubmittedSubmitBtn'");
		target.mSubmittedSubmitBtn = (Button) finder.castView(view, R.id.m_submitted_submit_btn, "field 'mSubmittedSubmitBtn'");
	}

	/**
	 * Clears the views bound to the target.
	 */
	@Override
	public void unbind(T target) {
		// Nulling every bound field leaves the target holding no view references after unbinding.
		target.mCenterTitleTextView = null;
		target.mToolBar = null;
		target.mListView = null;
		target.mEmptyView = null;
		target.mSubmittedSubmitBtn = null;
	}
}
