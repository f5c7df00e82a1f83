/*
 * Binds each view field of BaseInfoDetailActivity to its view in the layout and clears those
 * fields again. bind looks up every id through the ButterKnife Finder and casts the view to the
 * field's declared type. The quoted field name is the label used when a lookup or cast fails.
 * unbind sets the same fields back to null so the activity no longer holds its views.
 */
package com.seltero.clt.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.seltero.clt.R;

public class BaseInfoDetailActivity$$ViewBinder<T extends BaseInfoDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls finds a view by id in source and then casts it. Every field uses
   * findRequiredView, so the layout must contain all seventeen ids or binding stops with an error
   * at the first missing one. The single view variable is reused from one lookup to the next.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.m_center_title_text_view, "field 'mCenterTitleTextView'");
    target.mCenterTitleTextView = finder.castView(view, R.id.m_center_title_text_view, "field 'mCenterTitleTextView'");
    // The target field is a Toolbar, so the view with id m_tool_bar must be a Toolbar or castView
    // fails.
    view = finder.findRequiredView(source, R.id.m_tool_bar, "field 'mToolBar'");
    target.mToolBar = finder.castView(view, R.id.m_tool_bar, "field 'mToolBar'");
    // my_photo is cast to an ImageView, while the other detail views go to TextView fields.
    view = finder.findRequiredView(source, R.id.my_photo, "field 'mMyPhoto'");
    target.mMyPhoto = finder.castView(view, R.id.my_photo, "field 'mMyPhoto'");
    view = finder.findRequiredView(source, R.id.name, "field 'mName'");
    target.mName = finder.castView(view, R.id.name, "field 'mName'");
    view = finder.findRequiredView(source, R.id.id_num, "field 'mId_num'");
    target.mId_num = finder.castView(view, R.id.id_num, "field 'mId_num'");
    view = finder.findRequiredView(source, R.id.tel_num, "field 'mTel_num'");
    target.mTel_num = finder.castView(view, R.id.tel_num, "field 'mTel_num'");
    // mDail is bound like the text fields; the activity attaches its click handler later, not this
    // binder.
    view = finder.findRequiredView(source, R.id.dail, "field 'mDail'");
    target.mDail = finder.castView(view, R.id.dail, "field 'mDail'");
    view = finder.findRequiredView(source, R.id.birth, "field 'mBirth'");
    target.mBirth = finder.castView(view, R.id.birth, "field 'mBirth'");
    view = finder.findRequiredView(source, R.id.registered_type, "field 'mRegistered_type'");
    target.mRegistered_type = finder.castView(view, R.id.registered_type, "field 'mRegistered_type'");
    view = finder.findRequiredView(source, R.id.address, "field 'mAddress'");
    target.mAddress = finder.castView(view, R.id.address, "field 'mAddress'");
    view = finder.findRequiredView(source, R.id.mobile, "field 'mMobile'");
    target.mMobile = finder.castView(view, R.id.mobile, "field 'mMobile'");
    view = finder.findRequiredView(source, R.id.deformity_num, "field 'mDeformity_num'");
    target.mDeformity_num = finder.castView(view, R.id.deformity_num, "field 'mDeformity_num'");
    view = finder.findRequiredView(source, R.id.type, "field 'mTypeTxt'");
    target.mTypeTxt = finder.castView(view, R.id.type, "field 'mTypeTxt'");
    view = finder.findRequiredView(source, R.id.level, "field 'mLevel'");
    target.mLevel = finder.castView(view, R.id.level, "field 'mLevel'");
    view = finder.findRequiredView(source, R.id.is_work, "field 'mIs_work'");
    target.mIs_work = finder.castView(view, R.id.is_work, "field 'mIs_work'");
    view = finder.findRequiredView(source, R.id.work_address, "field 'mWork_address'");
    target.mWork_address = finder.castView(view, R.id.work_address, "field 'mWork_address'");
    view = finder.findRequiredView(source, R.id.social_security_type, "field 'mSocial_security_type'");
    target.mSocial_security_type = finder.castView(view, R.id.social_security_type, "field 'mSocial_security_type'");
  }

  /**
   * Clears all seventeen fields that bind set. After this the activity sees null in each of them,
   * so it must not touch these views once unbinding has run.
   */
  @Override public void unbind(T target) {
    target.mCenterTitleTextView = null;
    target.mToolBar = null;
    target.mMyPhoto = null;
    target.mName = null;
    target.mId_num = null;
    target.mTel_num = null;
    target.mDail = null;
    target.mBirth = null;
    target.mRegistered_type = null;
    target.mAddress = null;
    target.mMobile = null;
    target.mDeformity_num = null;
    target.mTypeTxt = null;
    target.mLevel = null;
    target.mIs_work = null;
    target.mWork_address = null;
    target.mSocial_security_type = null;
  }
}
