/*
 * Binds the four views that EditReasonActivity marks with @Bind: the centre title, the toolbar,
 * the submit button and the reason input. In bind, each view is found by id through the
 * ButterKnife Finder and cast to the field's type. findRequiredView fails if the layout lacks an
 * id, and the quoted field name labels that failure. unbind nulls the same four fields, so the
 * activity stops holding its views.
 */
package com.seltero.clt.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.seltero.clt.R;

public class EditReasonActivity$$ViewBinder<T extends EditReasonActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.m_center_title_text_view, "field 'mCenterTitleTextView'");
    target.mCenterTitleTextView = finder.castView(view, R.id.m_center_title_text_view, "field 'mCenterTitleTextView'");
    view = finder.findRequiredView(source, R.id.m_tool_bar, "field 'mToolBar'");
    target.mToolBar = finder.castView(view, R.id.m_tool_bar, "field 'mToolBar'");
    view = finder.findRequiredView(source, R.id.m_submitted_submit_btn, "field 'mSubmittedSubmitBtn'");
    target.mSubmittedSubmitBtn = finder.castView(view, R.id.m_submitted_submit_btn, "field 'mSubmittedSubmitBtn'");
    view = finder.findRequiredView(source, R.id.m_edit_text, "field 'mEditText'");
    target.mEditText = finder.castView(view, R.id.m_edit_text, "field 'mEditText'");
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the fields set in bind, so after unbind any use of them throws a
    // NullPointerException.
    target.mCenterTitleTextView = null;
    target.mToolBar = null;
    target.mSubmittedSubmitBtn = null;
    target.mEditText = null;
  }
}
