/*
 * Connects the views of a MoreActivity layout to that activity's fields and clears them again.
 * bind looks up ten views by resource id in the given source and stores each one, cast to the
 * field's declared type, on the target. unbind later sets the same ten fields back to null. The
 * activity must have these package-visible fields with matching types, because the binder assigns
 * them directly.
 */
package com.seltero.clt.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.seltero.clt.R;

/**
 * The type bound restricts the binder to MoreActivity and its subclasses, so the direct field
 * writes below compile.
 */
public class MoreActivity$$ViewBinder<T extends com.seltero.clt.ui.activity.MoreActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * For each view, findRequiredView gets the view from source and castView converts it to the
   * field's type. The quoted field name is only a label used in the error message when a view is
   * missing or has the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.m_center_title_text_view, "field 'mCenterTitleTextView'");
    target.mCenterTitleTextView = (TextView) finder.castView(view, R.id.m_center_title_text_view, "field 'mCenterTitleTextView'");
    view = (View) finder.findRequiredView(source, R.id.m_tool_bar, "field 'mToolBar'");
    target.mToolBar = (Toolbar) finder.castView(view, R.id.m_tool_bar, "field 'mToolBar'");
    view = (View) finder.findRequiredView(source, R.id.rlUser_info, "field 'rlUser_info'");
    target.rlUser_info = (RelativeLayout) finder.castView(view, R.id.rlUser_info, "field 'rlUser_info'");
    view = (View) finder.findRequiredView(source, R.id.rlHelp, "field 'rlHelp'");
    target.rlHelp = (RelativeLayout) finder.castView(view, R.id.rlHelp, "field 'rlHelp'");
    view = (View) finder.findRequiredView(source, R.id.rlVersion, "field 'rlVersion'");
    target.rlVersion = (RelativeLayout) finder.castView(view, R.id.rlVersion, "field 'rlVersion'");
    view = (View) finder.findRequiredView(source, R.id.version_text_view, "field 'mVersionTextView'");
    target.mVersionTextView = (TextView) finder.castView(view, R.id.version_text_view, "field 'mVersionTextView'");
    view = (View) finder.findRequiredView(source, R.id.rlAbout, "field 'rlAbout'");
    target.rlAbout = (RelativeLayout) finder.castView(view, R.id.rlAbout, "field 'rlAbout'");
    view = (View) finder.findRequiredView(source, R.id.rlLogout, "field 'rlLogout'");
    target.rlLogout = (RelativeLayout) finder.castView(view, R.id.rlLogout, "field 'rlLogout'");
    view = (View) finder.findRequiredView(source, R.id.rlhand, "field 'rlhand'");
    target.rlhand = (RelativeLayout) finder.castView(view, R.id.rlhand, "field 'rlhand'");
    view = (View) finder.findRequiredView(source, R.id.rldown, "field 'rldown'");
    target.rldown = (RelativeLayout) finder.castView(view, R.id.rldown, "field 'rldown'");
  }

  /**
   * Drops the reference to each view bound above, so the activity no longer points at the views
   * after unbinding.
   */
  @Override public void unbind(T target) {
    target.mCenterTitleTextView = null;
    target.mToolBar = null;
    target.rlUser_info = null;
    target.rlHelp = null;
    target.rlVersion = null;
    target.mVersionTextView = null;
    target.rlAbout = null;
    target.rlLogout = null;
    target.rlhand = null;
    target.rldown = null;
  }
}
