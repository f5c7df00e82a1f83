/*
 * Connects the view fields of LookListActivity to the views in its layout, and disconnects them
 * again. bind looks up each id in the source through the ButterKnife Finder, casts the view to the
 * field's type and assigns it straight to the target. That direct assignment is why those fields
 * in the activity are package-visible rather than private. unbind sets the same eighteen fields
 * back to null, one for each lookup in bind.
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
 * The bound T only needs to be LookListActivity or a subclass, because every assignment below
 * writes a field declared on LookListActivity.
 */
public class LookListActivity$$ViewBinder<T extends LookListActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with an error that names the quoted field when the id is missing from
   * the layout. castView then checks the found view against the field's type, so a layout element
   * of the wrong class fails here rather than later in the activity.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single scratch reference, reused for every lookup; only the target fields keep the views.
    View view;
    view = (View) finder.findRequiredView(source, R.id.m_center_title_text_view, "field 'mCenterTitleTextView'");
    target.mCenterTitleTextView = (TextView) finder.castView(view, R.id.m_center_title_text_view, "field 'mCenterTitleTextView'");
    view = (View) finder.findRequiredView(source, R.id.m_tool_bar, "field 'mToolBar'");
    target.mToolBar = (Toolbar) finder.castView(view, R.id.m_tool_bar, "field 'mToolBar'");
    view = (View) finder.findRequiredView(source, R.id.m_total_com_num_text_view, "field 'mTotalComNumTextView'");
    target.mTotalComNumTextView = (TextView) finder.castView(view, R.id.m_total_com_num_text_view, "field 'mTotalComNumTextView'");
    view = (View) finder.findRequiredView(source, R.id.m_show_com_num_text_view, "field 'mShowComNumTextView'");
    target.mShowComNumTextView = (TextView) finder.castView(view, R.id.m_show_com_num_text_view, "field 'mShowComNumTextView'");
    view = (View) finder.findRequiredView(source, R.id.m_total_sel_com_num_text_view, "field 'mTotalSelComNumTextView'");
    target.mTotalSelComNumTextView = (TextView) finder.castView(view, R.id.m_total_sel_com_num_text_view, "field 'mTotalSelComNumTextView'");
    // This select-all control is bound as a TextView, so any TextView subclass in the layout
    // satisfies the cast.
    view = (View) finder.findRequiredView(source, R.id.m_select_all_btn, "field 'mSelectAllUnDownloadBtn'");
    target.mSelectAllUnDownloadBtn = (TextView) finder.castView(view, R.id.m_select_all_btn, "field 'mSelectAllUnDownloadBtn'");
    view = (View) finder.findRequiredView(source, R.id.m_cancel_select_all_btn, "field 'mCancelSelectAllBtn'");
    target.mCancelSelectAllBtn = (TextView) finder.castView(view, R.id.m_cancel_select_all_btn, "field 'mCancelSelectAllBtn'");
    // The pull-to-refresh wrapper itself is stored here. The activity takes the inner ListView
    // from it later with getRefreshableView.
    view = (View) finder.findRequiredView(source, R.id.m_list_view, "field 'mPullToRefreshListView'");
    target.mPullToRefreshListView = (PullToRefreshListView) finder.castView(view, R.id.m_list_view, "field 'mPullToRefreshListView'");
    view = (View) finder.findRequiredView(source, R.id.m_search_result_list_view, "field 'mSearchResultListView'");
    target.mSearchResultListView = (ListView) finder.castView(view, R.id.m_search_result_list_view, "field 'mSearchResultListView'");
    view = (View) finder.findRequiredView(source, R.id.m_empty_view, "field 'mEmptyView'");
    target.mEmptyView = (TextView) finder.castView(view, R.id.m_empty_view, "field 'mEmptyView'");
    view = (View) finder.findRequiredView(source, R.id.m_search_spinner, "field 'mSearchSpinner'");
    target.mSearchSpinner = (Spinner) finder.castView(view, R.id.m_search_spinner, "field 'mSearchSpinner'");
    view = (View) finder.findRequiredView(source, R.id.m_clear_btn, "field 'mCleanBtn'");
    target.mCleanBtn = (ImageView) finder.castView(view, R.id.m_clear_btn, "field 'mCleanBtn'");
    view = (View) finder.findRequiredView(source, R.id.m_search_input_box, "field 'mSearchInputBox'");
    target.mSearchInputBox = (EditText) finder.castView(view, R.id.m_search_input_box, "field 'mSearchInputBox'");
    view = (View) finder.findRequiredView(source, R.id.m_right_add_btn, "field 'mRightAddBtn'");
    target.mRightAddBtn = (TextView) finder.castView(view, R.id.m_right_add_btn, "field 'mRightAddBtn'");
    view = (View) finder.findRequiredView(source, R.id.m_download_status_spinner, "field 'mDownloadStatusSpinner'");
    target.mDownloadStatusSpinner = (Spinner) finder.castView(view, R.id.m_download_status_spinner, "field 'mDownloadStatusSpinner'");
    view = (View) finder.findRequiredView(source, R.id.m_survey_status_spinner, "field 'mSurveyStatusSpinner'");
    target.mSurveyStatusSpinner = (Spinner) finder.castView(view, R.id.m_survey_status_spinner, "field 'mSurveyStatusSpinner'");
    view = (View) finder.findRequiredView(source, R.id.m_survey_way_spinner, "field 'mSurveyWaySpinner'");
    target.mSurveyWaySpinner = (Spinner) finder.castView(view, R.id.m_survey_way_spinner, "field 'mSurveyWaySpinner'");
    // This is the one control that must be a Button; a plain TextView under this id would fail the
    // cast.
    view = (View) finder.findRequiredView(source, R.id.filter, "field 'mFilter'");
    target.mFilter = (Button) finder.castView(view, R.id.filter, "field 'mFilter'");
  }

  /**
   * Drops every view reference taken in bind. Any use of these fields after this call sees null.
   */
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
