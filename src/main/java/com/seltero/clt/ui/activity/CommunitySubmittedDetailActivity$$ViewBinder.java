/*
 * Binds the view fields of CommunitySubmittedDetailActivity to views in an inflated layout, and
 * clears them again. bind looks up each of eleven view ids in source through the ButterKnife
 * Finder, casts each view to its field's type and assigns it. unbind sets the same eleven fields
 * back to null. The activity's onCreate calls ButterKnife.bind(this), which runs bind, so the
 * layout must already be set at that point.
 */
package com.seltero.clt.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.seltero.clt.R;

/**
 * The type bound limits this binder to CommunitySubmittedDetailActivity or its subclasses, so the
 * package-visible fields it writes are known to exist on target.
 */
public class CommunitySubmittedDetailActivity$$ViewBinder<T extends com.seltero.clt.ui.activity.CommunitySubmittedDetailActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.m_center_title_text_view, "field 'mCenterTitleTextView'");
        target.mCenterTitleTextView = finder.castView(view, R.id.m_center_title_text_view, "field 'mCenterTitleTextView'");
        view = finder.findRequiredView(source, R.id.m_tool_bar, "field 'mToolBar'");
        target.mToolBar = finder.castView(view, R.id.m_tool_bar, "field 'mToolBar'");
        view = finder.findRequiredView(source, R.id.m_questionnaire_survey_name, "field 'mQuestionnaireSurveyName'");
        target.mQuestionnaireSurveyName = finder.castView(view, R.id.m_questionnaire_survey_name, "field 'mQuestionnaireSurveyName'");
        view = finder.findRequiredView(source, R.id.m_question_layout, "field 'mQuestionLayout'");
        target.mQuestionLayout = finder.castView(view, R.id.m_question_layout, "field 'mQuestionLayout'");
        view = finder.findRequiredView(source, R.id.m_title_big_text_view, "field 'mTitleBigTextView'");
        target.mTitleBigTextView = finder.castView(view, R.id.m_title_big_text_view, "field 'mTitleBigTextView'");
        view = finder.findRequiredView(source, R.id.m_title_sub_text_view, "field 'mTitleSubTextView'");
        target.mTitleSubTextView = finder.castView(view, R.id.m_title_sub_text_view, "field 'mTitleSubTextView'");
        // The layout id m_survey_progress_bar feeds the field mProgressBar. The two names differ,
        // so renaming either side must keep this pairing, and the @Bind annotation in the activity
        // must stay in step.
        view = finder.findRequiredView(source, R.id.m_survey_progress_bar, "field 'mProgressBar'");
        target.mProgressBar = finder.castView(view, R.id.m_survey_progress_bar, "field 'mProgressBar'");
        view = finder.findRequiredView(source, R.id.m_reporter_input_box, "field 'mReporterInputBox'");
        target.mReporterInputBox = finder.castView(view, R.id.m_reporter_input_box, "field 'mReporterInputBox'");
        view = finder.findRequiredView(source, R.id.m_author_input_box, "field 'mAuthorInputBox'");
        target.mAuthorInputBox = finder.castView(view, R.id.m_author_input_box, "field 'mAuthorInputBox'");
        view = finder.findRequiredView(source, R.id.m_author_mobile_box, "field 'mAuthorMobileBox'");
        target.mAuthorMobileBox = finder.castView(view, R.id.m_author_mobile_box, "field 'mAuthorMobileBox'");
        view = finder.findRequiredView(source, R.id.m_date_input_box, "field 'mDateInputBox'");
        target.mDateInputBox = finder.castView(view, R.id.m_date_input_box, "field 'mDateInputBox'");
    }

    @Override
    public void unbind(T target) {
        target.mCenterTitleTextView = null;
        target.mToolBar = null;
        target.mQuestionnaireSurveyName = null;
        target.mQuestionLayout = null;
        target.mTitleBigTextView = null;
        target.mTitleSubTextView = null;
        target.mProgressBar = null;
        target.mReporterInputBox = null;
        target.mAuthorInputBox = null;
        target.mAuthorMobileBox = null;
        target.mDateInputBox = null;
    }
}
