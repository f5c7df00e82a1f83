/*
 * Binds the submit screen's widgets onto the activity's fields for the view-binding library, and
 * clears them again. bind looks up each of the eight views by resource id through the finder and
 * casts it to the field's type. unbind sets the same eight fields to null so the activity no
 * longer holds the views.
 */
package com.seltero.clt.ui.activity;

import android.view.View;

import com.seltero.clt.R;

public class HandicappedSubmitActivity$$ViewBinder<T extends com.seltero.clt.ui.activity.HandicappedSubmitActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    /**
     * Every lookup is required, so findRequiredView fails with the quoted field description when
     * the layout lacks that id. A renamed id therefore breaks binding when the screen starts,
     * instead of leaving a null field behind.
     */
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.m_center_title_text_view, "field 'mCenterTitleTextView'");
        target.mCenterTitleTextView = finder.castView(view, R.id.m_center_title_text_view, "field 'mCenterTitleTextView'");
        view = finder.findRequiredView(source, R.id.m_tool_bar, "field 'mToolBar'");
        target.mToolBar = finder.castView(view, R.id.m_tool_bar, "field 'mToolBar'");
        view = finder.findRequiredView(source, R.id.m_author_input_box, "field 'mAuthorInputBox'");
        target.mAuthorInputBox = finder.castView(view, R.id.m_author_input_box, "field 'mAuthorInputBox'");
        view = finder.findRequiredView(source, R.id.m_date_input_box, "field 'mDateInputBox'");
        target.mDateInputBox = finder.castView(view, R.id.m_date_input_box, "field 'mDateInputBox'");
        view = finder.findRequiredView(source, R.id.m_reporter_input_box, "field 'mReporterInputBox'");
        target.mReporterInputBox = finder.castView(view, R.id.m_reporter_input_box, "field 'mReporterInputBox'");
        view = finder.findRequiredView(source, R.id.m_submitted_submit_btn, "field 'mSubmitBtn'");
        target.mSubmitBtn = finder.castView(view, R.id.m_submitted_submit_btn, "field 'mSubmitBtn'");
        view = finder.findRequiredView(source, R.id.save_btn, "field 'mSaveBtn'");
        target.mSaveBtn = finder.castView(view, R.id.save_btn, "field 'mSaveBtn'");
        view = finder.findRequiredView(source, R.id.m_author_mobile_box, "field 'mAuthorMobileBox'");
        target.mAuthorMobileBox = finder.castView(view, R.id.m_author_mobile_box, "field 'mAuthorMobileBox'");
    }

    /**
     * Mirrors bind field for field, so any field added to bind needs a matching null assignment
     * here.
     */
    @Override
    public void unbind(T target) {
        target.mCenterTitleTextView = null;
        target.mToolBar = null;
        target.mAuthorInputBox = null;
        target.mDateInputBox = null;
        target.mReporterInputBox = null;
        target.mSubmitBtn = null;
        target.mSaveBtn = null;
        target.mAuthorMobileBox = null;
    }
}
