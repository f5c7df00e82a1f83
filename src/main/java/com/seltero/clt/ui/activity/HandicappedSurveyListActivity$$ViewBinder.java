/*
 * Binds fourteen views of a HandicappedSurveyListActivity layout to the activity's fields and
 * releases them afterwards. bind asks the Finder for each ID in source, casts the view and writes
 * it to target. unbind writes null into the same fields. The IDs and field names match those bound
 * for HandicappedSubmittedEditActivity, so a layout change affecting one binder usually needs
 * checking in the other.
 */
package com.seltero.clt.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.seltero.clt.R;

public class HandicappedSurveyListActivity$$ViewBinder<T extends HandicappedSurveyListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for each lookup; it holds the found view only until the matching cast.
    View view;
    view = finder.findRequiredView(source, R.id.m_center_title_text_view, "field 'mCenterTitleTextView'");
    target.mCenterTitleTextView = finder.castView(view, R.id.m_center_title_text_view, "field 'mCenterTitleTextView'");
    view = finder.findRequiredView(source, R.id.m_tool_bar, "field 'mToolBar'");
    target.mToolBar = finder.castView(view, R.id.m_tool_bar, "field 'mToolBar'");
    view = finder.findRequiredView(source, R.id.m_questionnaire_survey_name, "field 'mQuestionnaireSurveyNameTextView'");
    target.mQuestionnaireSurveyNameTextView = finder.castView(view, R.id.m_questionnaire_survey_name, "field 'mQuestionnaireSurveyNameTextView'");
    view = finder.findRequiredView(source, R.id.m_question_name, "field 'mQuestionNameTextView'");
    target.mQuestionNameTextView = finder.castView(view, R.id.m_question_name, "field 'mQuestionNameTextView'");
    view = finder.findRequiredView(source, R.id.m_question_choices_layout, "field 'mQuestionChoicesLayout'");
    target.mQuestionChoicesLayout = finder.castView(view, R.id.m_question_choices_layout, "field 'mQuestionChoicesLayout'");
    view = finder.findRequiredView(source, R.id.m_front_item_btn, "field 'mFrontItemBtn'");
    target.mFrontItemBtn = finder.castView(view, R.id.m_front_item_btn, "field 'mFrontItemBtn'");
    view = finder.findRequiredView(source, R.id.m_next_item_btn, "field 'mNextItemBtn'");
    target.mNextItemBtn = finder.castView(view, R.id.m_next_item_btn, "field 'mNextItemBtn'");
    view = finder.findRequiredView(source, R.id.m_reset_item_btn, "field 'mResetItemBtn'");
    target.mResetItemBtn = finder.castView(view, R.id.m_reset_item_btn, "field 'mResetItemBtn'");
    // mSubmitBtn takes its view from m_submitted_submit_btn, so the field name does not follow the
    // ID the way most others here do.
    view = finder.findRequiredView(source, R.id.m_submitted_submit_btn, "field 'mSubmitBtn'");
    target.mSubmitBtn = finder.castView(view, R.id.m_submitted_submit_btn, "field 'mSubmitBtn'");
    view = finder.findRequiredView(source, R.id.m_parent_question_name, "field 'mParentQuestionTextView'");
    target.mParentQuestionTextView = finder.castView(view, R.id.m_parent_question_name, "field 'mParentQuestionTextView'");
    view = finder.findRequiredView(source, R.id.m_survey_progress_bar, "field 'mSurveyProgressBar'");
    target.mSurveyProgressBar = finder.castView(view, R.id.m_survey_progress_bar, "field 'mSurveyProgressBar'");
    view = finder.findRequiredView(source, R.id.m_title_big_text_view, "field 'mTitleBigTextView'");
    target.mTitleBigTextView = finder.castView(view, R.id.m_title_big_text_view, "field 'mTitleBigTextView'");
    view = finder.findRequiredView(source, R.id.m_title_sub_text_view, "field 'mTitleSubTextView'");
    target.mTitleSubTextView = finder.castView(view, R.id.m_title_sub_text_view, "field 'mTitleSubTextView'");
    // clean_btn is the one ID here without the m_ prefix; it feeds mCleanBtn.
    view = finder.findRequiredView(source, R.id.clean_btn, "field 'mCleanBtn'");
    target.mCleanBtn = finder.castView(view, R.id.clean_btn, "field 'mCleanBtn'");
  }

  @Override
  public void unbind(T target) {
    target.mCenterTitleTextView = null;
    target.mToolBar = null;
    target.mQuestionnaireSurveyNameTextView = null;
    target.mQuestionNameTextView = null;
    target.mQuestionChoicesLayout = null;
    target.mFrontItemBtn = null;
    target.mNextItemBtn = null;
    target.mResetItemBtn = null;
    target.mSubmitBtn = null;
    target.mParentQuestionTextView = null;
    target.mSurveyProgressBar = null;
    target.mTitleBigTextView = null;
    target.mTitleSubTextView = null;
    target.mCleanBtn = null;
  }
}
