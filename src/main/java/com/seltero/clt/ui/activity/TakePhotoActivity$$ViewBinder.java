/*
 * Binds the four views that TakePhotoActivity marks with @Bind, and later releases them. Each
 * layout id is looked up and its view is written straight into the matching package-private field.
 */
package com.seltero.clt.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.seltero.clt.R;

public class TakePhotoActivity$$ViewBinder<T extends com.seltero.clt.ui.activity.TakePhotoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Looks up each required view in source, casts it to the field's type and stores it on target.
   * The quoted field name is the text used if the id is missing; mMiddleBtnLayout is bound to
   * R.id.m_btn_layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.m_save_btn, "field 'mSaveBtn'");
    target.mSaveBtn = finder.castView(view, R.id.m_save_btn, "field 'mSaveBtn'");
    view = finder.findRequiredView(source, R.id.m_cancel_btn, "field 'mCancelBtn'");
    target.mCancelBtn = finder.castView(view, R.id.m_cancel_btn, "field 'mCancelBtn'");
    view = finder.findRequiredView(source, R.id.m_bottom_btn_layout, "field 'mBottomBtnLayout'");
    target.mBottomBtnLayout = finder.castView(view, R.id.m_bottom_btn_layout, "field 'mBottomBtnLayout'");
    view = finder.findRequiredView(source, R.id.m_btn_layout, "field 'mMiddleBtnLayout'");
    target.mMiddleBtnLayout = finder.castView(view, R.id.m_btn_layout, "field 'mMiddleBtnLayout'");
  }

  /**
   * Clears every field that bind set, so target stops holding its views.
   */
  @Override public void unbind(T target) {
    target.mSaveBtn = null;
    target.mCancelBtn = null;
    target.mBottomBtnLayout = null;
    target.mMiddleBtnLayout = null;
  }
}
