/*
 * Fills two of LoginActivity's view fields from layout ids on bind, and sets them back to null on
 * unbind.
 */
package com.seltero.clt.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.seltero.clt.R;

public class LoginActivity$$ViewBinder<T extends com.seltero.clt.ui.activity.LoginActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// The quoted text names the target field in the error Butter Knife raises when a required
		// view id is missing.
		view = finder.findRequiredView(source, R.id.m_setting_btn, "field 'mSettingBtn'");
		target.mSettingBtn = finder.castView(view, R.id.m_setting_btn, "field 'mSettingBtn'");
		view = finder.findRequiredView(source, R.id.is_remember, "field 'mIs_remember'");
		target.mIs_remember = finder.castView(view, R.id.is_remember, "field 'mIs_remember'");
	}

	@Override
	public void unbind(T target) {
		// Nulling the fields drops the activity's references to its views after teardown.
		target.mSettingBtn = null;
		target.mIs_remember = null;
	}
}
