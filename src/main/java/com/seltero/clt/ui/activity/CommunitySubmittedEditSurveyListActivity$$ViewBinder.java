/*
 * Connects each of the activity's twelve view fields to the view with the matching id in the
 * source, and clears them all again on unbind. bind and unbind cover the same twelve fields, so a
 * field added to one must be added to the other. ButterKnife.bind in the activity's onCreate runs
 * bind, which must finish before any of those fields is used.
 */
package com.seltero.clt.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.seltero.clt.R;

/**
 * T is bounded by the activity class so the binder can write that class's package-visible fields
 * directly.
 */
public class CommunitySubmittedEditSurveyListActivity$$ViewBinder<T extends com.seltero.clt.ui.activity.CommunitySubmittedEditSurveyListActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two steps: findRequiredView throws when the id is not found and names the
   * field in its message, and castView casts the view to the field's declared type, throwing on a
   * mismatch. A layout lacking any of these ids therefore fails here instead of leaving a null
   * field.
   */
  @Override
  public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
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
    // Unlike the other ids, m_submitted_submit_btn does not follow its field name.
    view = finder.findRequiredView(source, R.id.m_submitted_submit_btn, "field 'mSubmitBtn'");
    target.mSubmitBtn = finder.castView(view, R.id.m_submitted_submit_btn, "field 'mSubmitBtn'");
    view = finder.findRequiredView(source, R.id.m_survey_progress_bar, "field 'mSurveyProgressBar'");
    target.mSurveyProgressBar = finder.castView(view, R.id.m_survey_progress_bar, "field 'mSurveyProgressBar'");
    view = finder.findRequiredView(source, R.id.m_title_big_text_view, "field 'mTitleBigTextView'");
    target.mTitleBigTextView = finder.castView(view, R.id.m_title_big_text_view, "field 'mTitleBigTextView'");
    view = finder.findRequiredView(source, R.id.m_title_sub_text_view, "field 'mTitleSubTextView'");
    target.mTitleSubTextView = finder.castView(view, R.id.m_title_sub_text_view, "field 'mTitleSubTextView'");
  }

  /**
   * Nulls every bound field so the target stops referring to its views; the fields must not be
   * used again until bind runs.
   */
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
    target.mSurveyProgressBar = null;
    target.mTitleBigTextView = null;
    target.mTitleSubTextView = null;
  }
}
