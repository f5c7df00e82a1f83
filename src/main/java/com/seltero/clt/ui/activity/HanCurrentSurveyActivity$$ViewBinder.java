/*
 * Binds the views of HanCurrentSurveyActivity's layout into the activity's fields and releases
 * them again. bind runs one fixed sequence for each of the eleven fields: it looks the id up in
 * source through the ButterKnife Finder, then casts the found view to the field's declared type.
 * unbind reverses this by nulling the same eleven fields.
 */
package com.seltero.clt.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.seltero.clt.R;

public class HanCurrentSurveyActivity$$ViewBinder<T extends com.seltero.clt.ui.activity.HanCurrentSurveyActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails the whole bind if a layout lacks any listed id. The string argument is
   * the field description used in that failure message. Each view is found and cast before the
   * next lookup, so one local view variable is reused throughout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.m_center_title_text_view, "field 'mCenterTitleTextView'");
    target.mCenterTitleTextView = finder.castView(view, R.id.m_center_title_text_view, "field 'mCenterTitleTextView'");
    view = finder.findRequiredView(source, R.id.m_tool_bar, "field 'mToolBar'");
    target.mToolBar = finder.castView(view, R.id.m_tool_bar, "field 'mToolBar'");
    view = finder.findRequiredView(source, R.id.m_empty_view, "field 'mEmptyView'");
    target.mEmptyView = finder.castView(view, R.id.m_empty_view, "field 'mEmptyView'");
    view = finder.findRequiredView(source, R.id.m_survey_name_text_view, "field 'mSurveyNameTextView'");
    target.mSurveyNameTextView = finder.castView(view, R.id.m_survey_name_text_view, "field 'mSurveyNameTextView'");
    // The id here is m_clear_btn, not a search id, so a layout change to that view affects
    // mSearchBtn.
    view = finder.findRequiredView(source, R.id.m_clear_btn, "field 'mSearchBtn'");
    target.mSearchBtn = finder.castView(view, R.id.m_clear_btn, "field 'mSearchBtn'");
    view = finder.findRequiredView(source, R.id.m_search_input_box, "field 'mSearchInputBox'");
    target.mSearchInputBox = finder.castView(view, R.id.m_search_input_box, "field 'mSearchInputBox'");
    view = finder.findRequiredView(source, R.id.m_search_layout, "field 'mSearchLayout'");
    target.mSearchLayout = finder.castView(view, R.id.m_search_layout, "field 'mSearchLayout'");
    view = finder.findRequiredView(source, R.id.m_indicator, "field 'mTabPageIndicator'");
    target.mTabPageIndicator = finder.castView(view, R.id.m_indicator, "field 'mTabPageIndicator'");
    view = finder.findRequiredView(source, R.id.m_view_pager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.m_view_pager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.m_view_pager_layout, "field 'mViewPagerLayout'");
    target.mViewPagerLayout = finder.castView(view, R.id.m_view_pager_layout, "field 'mViewPagerLayout'");
    view = finder.findRequiredView(source, R.id.m_right_add_btn, "field 'mRightAddBtn'");
    target.mRightAddBtn = finder.castView(view, R.id.m_right_add_btn, "field 'mRightAddBtn'");
  }

  /**
   * Only the target's references are cleared; the views themselves are left untouched.
   */
  @Override public void unbind(T target) {
    target.mCenterTitleTextView = null;
    target.mToolBar = null;
    target.mEmptyView = null;
    target.mSurveyNameTextView = null;
    target.mSearchBtn = null;
    target.mSearchInputBox = null;
    target.mSearchLayout = null;
    target.mTabPageIndicator = null;
    target.mViewPager = null;
    target.mViewPagerLayout = null;
    target.mRightAddBtn = null;
  }
}
