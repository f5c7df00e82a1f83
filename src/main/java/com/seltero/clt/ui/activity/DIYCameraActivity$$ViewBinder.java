/*
 * Copies the activity's save button, cancel button and bottom button layout out of the inflated
 * view tree into the target's fields on bind, and sets those three fields back to null on unbind.
 */
package com.seltero.clt.ui.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.seltero.clt.R;

public class DIYCameraActivity$$ViewBinder<T extends com.seltero.clt.ui.activity.DIYCameraActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up as required, so a layout without one of these ids fails here at bind
   * time instead of leaving a null field; the quoted text names the field in that error.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.m_save_btn, "field 'mSaveBtn'");
    target.mSaveBtn = (ImageButton) finder.castView(view, R.id.m_save_btn, "field 'mSaveBtn'");
    view = (View) finder.findRequiredView(source, R.id.m_cancel_btn, "field 'mCancelBtn'");
    target.mCancelBtn = (ImageButton) finder.castView(view, R.id.m_cancel_btn, "field 'mCancelBtn'");
    view = (View) finder.findRequiredView(source, R.id.m_bottom_btn_layout, "field 'mBottomBtnLayout'");
    target.mBottomBtnLayout = (LinearLayout) finder.castView(view, R.id.m_bottom_btn_layout, "field 'mBottomBtnLayout'");
  }

  /**
   * Dropping the references lets the views go once the activity is unbound.
   */
  @Override public void unbind(T target) {
    target.mSaveBtn = null;
    target.mCancelBtn = null;
    target.mBottomBtnLayout = null;
  }
}
