/*
 * Connects the six views of a WriteSignActivity layout to that activity's fields. bind looks up
 * each view by resource id in the source and casts it to the field's type. unbind sets the same
 * fields back to null so the activity no longer holds its views.
 */
package com.seltero.clt.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.seltero.clt.R;

public class WriteSignActivity$$ViewBinder<T extends com.seltero.clt.ui.activity.WriteSignActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is absent, and the quoted text
    // names the field in that error.
    view = finder.findRequiredView(source, R.id.m_center_title_text_view, "field 'mCenterTitleTextView'");
    target.mCenterTitleTextView = finder.castView(view, R.id.m_center_title_text_view, "field 'mCenterTitleTextView'");
    view = finder.findRequiredView(source, R.id.m_tool_bar, "field 'mToolBar'");
    target.mToolBar = finder.castView(view, R.id.m_tool_bar, "field 'mToolBar'");
    view = finder.findRequiredView(source, R.id.m_save_btn, "field 'mSaveBtn'");
    target.mSaveBtn = finder.castView(view, R.id.m_save_btn, "field 'mSaveBtn'");
    view = finder.findRequiredView(source, R.id.m_cancel_btn, "field 'mCancelBtn'");
    target.mCancelBtn = finder.castView(view, R.id.m_cancel_btn, "field 'mCancelBtn'");
    view = finder.findRequiredView(source, R.id.m_signed_image_view, "field 'mSignedImageView'");
    target.mSignedImageView = finder.castView(view, R.id.m_signed_image_view, "field 'mSignedImageView'");
    view = finder.findRequiredView(source, R.id.m_sign_view, "field 'mSignView'");
    target.mSignView = finder.castView(view, R.id.m_sign_view, "field 'mSignView'");
  }

  /**
   * Clears exactly the fields assigned in bind, so any field added there must also be cleared
   * here.
   */
  @Override public void unbind(T target) {
    target.mCenterTitleTextView = null;
    target.mToolBar = null;
    target.mSaveBtn = null;
    target.mCancelBtn = null;
    target.mSignedImageView = null;
    target.mSignView = null;
  }
}
