/*
 * Connects each annotated view field of HandicappedListActivity to its view in the layout, and
 * later drops those references. bind looks up every id in the given source through the Finder,
 * casts the view it finds to the field's declared type and stores it on the target. unbind sets
 * the same eighteen fields back to null. The activity calls the bind path right after
 * setContentView, so every field is filled before initView reads any of them.
 */
package com.seltero.clt.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.seltero.clt.R;

/**
 * Typed on T so that the activity and any subclass of it are bound through the same fields.
 */
public class HandicappedListActivity$$ViewBinder<T extends HandicappedListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup; it only carries each view from the find step to
        // the cast step.
        View view;
        view = finder.findRequiredView(source, R.id.m_center_title_text_view, "field 'mCenterTitleTextView'");
        target.mCenterTitleTextView = finder.castView(view, R.id.m_center_title_text_view, "field 'mCenterTitleTextView'");
        view = finder.findRequiredView(source, R.id.m_tool_bar, "field 'mToolBar'");
        target.mToolBar = finder.castView(view, R.id.m_tool_bar, "field 'mToolBar'");
        view = finder.findRequiredView(source, R.id.m_total_com_num_text_view, "field 'mTotalComNumTextView'");
        target.mTotalComNumTextView = finder.castView(view, R.id.m_total_com_num_text_view, "field 'mTotalComNumTextView'");
        view = finder.findRequiredView(source, R.id.m_show_com_num_text_view, "field 'mShowComNumTextView'");
        target.mShowComNumTextView = finder.castView(view, R.id.m_show_com_num_text_view, "field 'mShowComNumTextView'");
        view = finder.findRequiredView(source, R.id.m_total_sel_com_num_text_view, "field 'mTotalSelComNumTextView'");
        target.mTotalSelComNumTextView = finder.castView(view, R.id.m_total_sel_com_num_text_view, "field 'mTotalSelComNumTextView'");
        view = finder.findRequiredView(source, R.id.m_select_all_btn, "field 'mSelectAllUnDownloadBtn'");
        target.mSelectAllUnDownloadBtn = finder.castView(view, R.id.m_select_all_btn, "field 'mSelectAllUnDownloadBtn'");
        view = finder.findRequiredView(source, R.id.m_cancel_select_all_btn, "field 'mCancelSelectAllBtn'");
        target.mCancelSelectAllBtn = finder.castView(view, R.id.m_cancel_select_all_btn, "field 'mCancelSelectAllBtn'");
        view = finder.findRequiredView(source, R.id.m_list_view, "field 'mPullToRefreshListView'");
        target.mPullToRefreshListView = finder.castView(view, R.id.m_list_view, "field 'mPullToRefreshListView'");
        view = finder.findRequiredView(source, R.id.m_search_result_list_view, "field 'mSearchResultListView'");
        target.mSearchResultListView = finder.castView(view, R.id.m_search_result_list_view, "field 'mSearchResultListView'");
        view = finder.findRequiredView(source, R.id.m_empty_view, "field 'mEmptyView'");
        target.mEmptyView = finder.castView(view, R.id.m_empty_view, "field 'mEmptyView'");
        view = finder.findRequiredView(source, R.id.m_search_spinner, "field 'mSearchSpinner'");
        target.mSearchSpinner = finder.castView(view, R.id.m_search_spinner, "field 'mSearchSpinner'");
        view = finder.findRequiredView(source, R.id.m_clear_btn, "field 'mCleanBtn'");
        target.mCleanBtn = finder.castView(view, R.id.m_clear_btn, "field 'mCleanBtn'");
        view = finder.findRequiredView(source, R.id.m_search_input_box, "field 'mSearchInputBox'");
        target.mSearchInputBox = finder.castView(view, R.id.m_search_input_box, "field 'mSearchInputBox'");
        view = finder.findRequiredView(source, R.id.m_right_add_btn, "field 'mRightAddBtn'");
        target.mRightAddBtn = finder.castView(view, R.id.m_right_add_btn, "field 'mRightAddBtn'");
        view = finder.findRequiredView(source, R.id.m_download_status_spinner, "field 'mDownloadStatusSpinner'");
        target.mDownloadStatusSpinner = finder.castView(view, R.id.m_download_status_spinner, "field 'mDownloadStatusSpinner'");
        view = finder.findRequiredView(source, R.id.m_survey_status_spinner, "field 'mSurveyStatusSpinner'");
        target.mSurveyStatusSpinner = finder.castView(view, R.id.m_survey_status_spinner, "field 'mSurveyStatusSpinner'");
        view = finder.findRequiredView(source, R.id.m_survey_way_spinner, "field 'mSurveyWaySpinner'");
        target.mSurveyWaySpinner = finder.castView(view, R.id.m_survey_way_spinner, "field 'mSurveyWaySpinner'");
        // The lookup goes by the id filter, not by the field name, so renaming mFilter alone does
        // not change which view is found.
        view = finder.findRequiredView(source, R.id.filter, "field 'mFilter'");
        target.mFilter = finder.castView(view, R.id.filter, "field 'mFilter'");
    }

    @Override
    public void unbind(T target) {
        target.mCenterTitleTextView = null;
        target.mToolBar = null;
        target.mTotalComNumTextView = null;
        target.mShowComNumTextView = null;
        target.mTotalSelComNumTextView = null;
        target.mSelectAllUnDownloadBtn = null;
        target.mCancelSelectAllBtn = null;
        target.mPullToRefreshListView = null;
        target.mSearchResultListView = null;
        target.mEmptyView = null;
        target.mSearchSpinner = null;
        target.mCleanBtn = null;
        target.mSearchInputBox = null;
        target.mRightAddBtn = null;
        target.mDownloadStatusSpinner = null;
        target.mSurveyStatusSpinner = null;
        target.mSurveyWaySpinner = null;
        target.mFilter = null;
    }
}
