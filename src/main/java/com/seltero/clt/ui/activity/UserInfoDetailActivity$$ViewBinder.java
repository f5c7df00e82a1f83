/*
 * Binds UserInfoDetailActivity's nine view fields to its layout. bind finds each required view by
 * id in the source, casts it to the field's type and assigns it to the target. unbind sets the
 * same nine fields to null. The field name in each description string appears in the failure
 * raised when a view is missing or has the wrong type.
 */
package com.seltero.clt.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.seltero.clt.R;

public class UserInfoDetailActivity$$ViewBinder<T extends UserInfoDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.m_center_title_text_view, "field 'mCenterTitleTextView'");
    target.mCenterTitleTextView = finder.castView(view, R.id.m_center_title_text_view, "field 'mCenterTitleTextView'");
    view = finder.findRequiredView(source, R.id.m_tool_bar, "field 'mToolBar'");
    target.mToolBar = finder.castView(view, R.id.m_tool_bar, "field 'mToolBar'");
    // From here the ids and field names differ, for example R.id.my_photo fills mMyPhoto and
    // R.id.department_txt fills mDepartment. Renaming one of them means changing the id, the field
    // and this description together.
    view = finder.findRequiredView(source, R.id.my_photo, "field 'mMyPhoto'");
    target.mMyPhoto = finder.castView(view, R.id.my_photo, "field 'mMyPhoto'");
    view = finder.findRequiredView(source, R.id.name, "field 'mName'");
    target.mName = finder.castView(view, R.id.name, "field 'mName'");
    view = finder.findRequiredView(source, R.id.department_txt, "field 'mDepartment'");
    target.mDepartment = finder.castView(view, R.id.department_txt, "field 'mDepartment'");
    view = finder.findRequiredView(source, R.id.duty_txt, "field 'mDuty'");
    target.mDuty = finder.castView(view, R.id.duty_txt, "field 'mDuty'");
    view = finder.findRequiredView(source, R.id.officePhone_txt, "field 'mOfficePhone'");
    target.mOfficePhone = finder.castView(view, R.id.officePhone_txt, "field 'mOfficePhone'");
    view = finder.findRequiredView(source, R.id.mobilePhone_txt, "field 'mMobilePhone'");
    target.mMobilePhone = finder.castView(view, R.id.mobilePhone_txt, "field 'mMobilePhone'");
    view = finder.findRequiredView(source, R.id.email_txt, "field 'mEmail'");
    target.mEmail = finder.castView(view, R.id.email_txt, "field 'mEmail'");
  }

  @Override
  public void unbind(T target) {
    // Clears every field set in bind so the target stops holding the views; a field added above
    // needs a line here too.
    target.mCenterTitleTextView = null;
    target.mToolBar = null;
    target.mMyPhoto = null;
    target.mName = null;
    target.mDepartment = null;
    target.mDuty = null;
    target.mOfficePhone = null;
    target.mMobilePhone = null;
    target.mEmail = null;
  }
}
