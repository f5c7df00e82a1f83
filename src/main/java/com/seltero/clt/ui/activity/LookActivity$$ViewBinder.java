/*
 * Copies five views from the inflated layout into the matching fields of a LookActivity, and later
 * clears them. bind looks up each view by its id and casts it to the field's type.
 * findRequiredView fails with an error naming the field when the id is absent, so a layout missing
 * any of these views cannot be bound.
 */
package com.seltero.clt.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.seltero.clt.R;

public class LookActivity$$ViewBinder<T extends LookActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * The order of lookups does not matter, because each field is assigned from its own id. The
   * string argument only labels the field in error messages.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.m_survey_name_text_view, "field 'mSurveyNameTextView'");
    target.mSurveyNameTextView = finder.castView(view, R.id.m_survey_name_text_view, "field 'mSurveyNameTextView'");
    view = finder.findRequiredView(source, R.id.m_empty_view, "field 'mEmptyView'");
    target.mEmptyView = finder.castView(view, R.id.m_empty_view, "field 'mEmptyView'");
    view = finder.findRequiredView(source, R.id.m_tool_bar, "field 'mToolBar'");
    target.mToolBar = finder.castView(view, R.id.m_tool_bar, "field 'mToolBar'");
    view = finder.findRequiredView(source, R.id.m_right_add_btn, "field 'mRightAddBtn'");
    target.mRightAddBtn = finder.castView(view, R.id.m_right_add_btn, "field 'mRightAddBtn'");
    view = finder.findRequiredView(source, R.id.m_center_title_text_view, "field 'mCenterTitleTextView'");
    target.mCenterTitleTextView = finder.castView(view, R.id.m_center_title_text_view, "field 'mCenterTitleTextView'");
  }

  /**
   * Nulls every bound field so the target no longer holds views from the old layout.
   */
  @Override public void unbind(T target) {
    target.mSurveyNameTextView = null;
    target.mEmptyView = null;
    target.mToolBar = null;
    target.mRightAddBtn = null;
    target.mCenterTitleTextView = null;
  }
}
