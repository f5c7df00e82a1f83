/*
 * Connects the six view fields of InputIPActivity to the views with matching ids in the inflated
 * layout, and clears them again on unbind. Each field is looked up with findRequiredView and then
 * cast to its declared type; the quoted field name is the description the library uses in its
 * messages.
 */
package com.seltero.clt.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.seltero.clt.R;

public class InputIPActivity$$ViewBinder<T extends InputIPActivity> implements ButterKnife.ViewBinder<T>
{
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.m_center_title_text_view, "field 'mCenterTitleTextView'");
		target.mCenterTitleTextView = finder.castView(view, R.id.m_center_title_text_view, "field 'mCenterTitleTextView'");
		view = finder.findRequiredView(source, R.id.m_tool_bar, "field 'mToolBar'");
		target.mToolBar = finder.castView(view, R.id.m_tool_bar, "field 'mToolBar'");
		view = finder.findRequiredView(source, R.id.m_input_box_ip, "field 'mInputBoxIp'");
		target.mInputBoxIp = finder.castView(view, R.id.m_input_box_ip, "field 'mInputBoxIp'");
		view = finder.findRequiredView(source, R.id.m_input_box_port, "field 'mInputBoxPort'");
		target.mInputBoxPort = finder.castView(view, R.id.m_input_box_port, "field 'mInputBoxPort'");
		view = finder.findRequiredView(source, R.id.m_save_btn, "field 'mSaveBtn'");
		target.mSaveBtn = finder.castView(view, R.id.m_save_btn, "field 'mSaveBtn'");
		view = finder.findRequiredView(source, R.id.m_cancel_btn, "field 'mCancelBtn'");
		target.mCancelBtn = finder.castView(view, R.id.m_cancel_btn, "field 'mCancelBtn'");
	}

	@Override
	public void unbind(T target) {
		target.mCenterTitleTextView = null;
		target.mToolBar = null;
		target.mInputBoxIp = null;
		target.mInputBoxPort = null;
		target.mSaveBtn = null;
		target.mCancelBtn = null;
	}
}
