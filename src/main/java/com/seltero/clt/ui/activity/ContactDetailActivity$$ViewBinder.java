/*
 * Connects ten views of the contact detail layout to ContactDetailActivity's fields: the toolbar,
 * photo, name, department, duty, office and mobile phone, email, the edit button and the dial
 * icon. bind looks up each id in the source and casts the view to the field's type, and unbind
 * nulls every field.
 */
package com.seltero.clt.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.seltero.clt.R;

public class ContactDetailActivity$$ViewBinder<T extends ContactDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with the quoted field description if its id is missing, so the layout must
    // contain all ten ids for binding to finish.
    view = finder.findRequiredView(source, R.id.m_tool_bar, "field 'mToolBar'");
    target.mToolBar = finder.castView(view, R.id.m_tool_bar, "field 'mToolBar'");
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
    // The edit button and dial icon are only bound to fields here; the activity attaches their
    // click handling itself.
    view = finder.findRequiredView(source, R.id.edit_btn, "field 'mEditBtn'");
    target.mEditBtn = finder.castView(view, R.id.edit_btn, "field 'mEditBtn'");
    view = finder.findRequiredView(source, R.id.dail, "field 'mDail'");
    target.mDail = finder.castView(view, R.id.dail, "field 'mDail'");
  }

  /**
   * After unbind every listed field is null, so any later access from the activity reads null.
   */
  @Override public void unbind(T target) {
    target.mToolBar = null;
    target.mMyPhoto = null;
    target.mName = null;
    target.mDepartment = null;
    target.mDuty = null;
    target.mOfficePhone = null;
    target.mMobilePhone = null;
    target.mEmail = null;
    target.mEditBtn = null;
    target.mDail = null;
  }
}
