/*
 * Binds the detail screen's fifteen layout views to the matching fields of a
 * HandicappedSubmittedDetailActivity and later clears them again. ButterKnife calls bind with a
 * Finder that looks up each resource id in source and casts the view to the field's type. It calls
 * unbind to drop those references. The two methods list the same fields, so no view stays attached
 * to the activity after unbind.
 */
package com.seltero.clt.ui.activity;

import android.view.View;

import com.seltero.clt.R;

public class HandicappedSubmittedDetailActivity$$ViewBinder<T extends com.seltero.clt.ui.activity.HandicappedSubmittedDetailActivity> implements butterknife.ButterKnife.ViewBinder<T> {
		/**
		 * Each view is found first and then cast. findRequiredView fails with an error naming the
		 * field when the id is absent from source, and the description string repeated in both
		 * calls serves those error messages.
		 */
		@Override
		public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
			// One local is reused for every lookup; it holds nothing from one field to the next
			// once the cast result has been stored in the target.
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
			view = finder.findRequiredView(source, R.id.m_survey_progress_bar, "field 'mProgressBar'");
			target.mProgressBar = finder.castView(view, R.id.m_survey_progress_bar, "field 'mProgressBar'");
			view = finder.findRequiredView(source, R.id.write_sign_icon, "field 'mWrite_sign_icon'");
			target.mWrite_sign_icon = finder.castView(view, R.id.write_sign_icon, "field 'mWrite_sign_icon'");
			view = finder.findRequiredView(source, R.id.picture_text_icon, "field 'mPicture_text_icon'");
			target.mPicture_text_icon = finder.castView(view, R.id.picture_text_icon, "field 'mPicture_text_icon'");
			view = finder.findRequiredView(source, R.id.m_reporter_input_box, "field 'mReporterInputBox'");
			target.mReporterInputBox = finder.castView(view, R.id.m_reporter_input_box, "field 'mReporterInputBox'");
			view = finder.findRequiredView(source, R.id.m_author_input_box, "field 'mAuthorInputBox'");
			target.mAuthorInputBox = finder.castView(view, R.id.m_author_input_box, "field 'mAuthorInputBox'");
			view = finder.findRequiredView(source, R.id.m_author_mobile_box, "field 'mAuthorMobileBox'");
			target.mAuthorMobileBox = finder.castView(view, R.id.m_author_mobile_box, "field 'mAuthorMobileBox'");
			view = finder.findRequiredView(source, R.id.m_date_input_box, "field 'mDateInputBox'");
			target.mDateInputBox = finder.castView(view, R.id.m_date_input_box, "field 'mDateInputBox'");
			view = finder.findRequiredView(source, R.id.m_write_sign_layout, "field 'mWriteSignLayout'");
			target.mWriteSignLayout = finder.castView(view, R.id.m_write_sign_layout, "field 'mWriteSignLayout'");
			view = finder.findRequiredView(source, R.id.m_take_photo_layout, "field 'mTakePhotoLayout'");
			target.mTakePhotoLayout = finder.castView(view, R.id.m_take_photo_layout, "field 'mTakePhotoLayout'");
		}

		@Override
		public void unbind(T target) {
			// Setting each field back to null lets the target drop its views once its layout is
			// gone; a field added to bind needs a matching line here.
			target.mCenterTitleTextView = null;
			target.mToolBar = null;
			target.mQuestionnaireSurveyName = null;
			target.mQuestionLayout = null;
			target.mTitleBigTextView = null;
			target.mTitleSubTextView = null;
			target.mProgressBar = null;
			target.mWrite_sign_icon = null;
			target.mPicture_text_icon = null;
			target.mReporterInputBox = null;
			target.mAuthorInputBox = null;
			target.mAuthorMobileBox = null;
			target.mDateInputBox = null;
			target.mWriteSignLayout = null;
			target.mTakePhotoLayout = null;
		}
	}
