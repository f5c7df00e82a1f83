/*
 * Attaches the views of the community submit screen to the matching fields of a
 * CommunitySubmitActivity and detaches them again. bind looks up each view by its resource id and
 * casts it to the field's declared type. unbind sets the same eight fields back to null. bind must
 * run after the layout is set and before any of these fields is read.
 */
package com.seltero.clt.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.seltero.clt.R;

public class CommunitySubmitActivity$$ViewBinder<T extends CommunitySubmitActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.m_center_title_text_view, "field 'mCenterTitleTextView'");
        target.mCenterTitleTextView = finder.castView(view, R.id.m_center_title_text_view, "field 'mCenterTitleTextView'");
        view = finder.findRequiredView(source, R.id.m_tool_bar, "field 'mToolBar'");
        target.mToolBar = finder.castView(view, R.id.m_tool_bar, "field 'mToolBar'");
        view = finder.findRequiredView(source, R.id.m_author_input_box, "field 'mAuthorInputBox'");
        target.mAuthorInputBox = finder.castView(view, R.id.m_author_input_box, "field 'mAuthorInputBox'");
        view = finder.findRequiredView(source, R.id.m_date_input_box, "field 'mDateInputBox'");
        target.mDateInputBox = finder.castView(view, R.id.m_date_input_box, "field 'mDateInputBox'");
        view = finder.findRequiredView(source, R.id.m_submitted_submit_btn, "field 'mSubmitBtn'");
        target.mSubmitBtn = finder.castView(view, R.id.m_submitted_submit_btn, "field 'mSubmitBtn'");
        view = finder.findRequiredView(source, R.id.save_btn, "field 'mSaveBtn'");
        target.mSaveBtn = finder.castView(view, R.id.save_btn, "field 'mSaveBtn'");
        view = finder.findRequiredView(source, R.id.m_author_mobile_box, "field 'mAuthorMobileBox'");
        target.mAuthorMobileBox = finder.castView(view, R.id.m_author_mobile_box, "field 'mAuthorMobileBox'");
        view = finder.findRequiredView(source, R.id.m_leader_input_box, "field 'mLeaderInputBox'");
        target.mLeaderInputBox = finder.castView(view, R.id.m_leader_input_box, "field 'mLeaderInputBox'");
    }

    @Override
    public void unbind(T target) {
        target.mCenterTitleTextView = null;
        target.mToolBar = null;
        target.mAuthorInputBox = null;
        target.mDateInputBox = null;
        target.mSubmitBtn = null;
        target.mSaveBtn = null;
        target.mAuthorMobileBox = null;
        target.mLeaderInputBox = null;
    }
}
