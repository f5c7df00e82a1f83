/*
 * Binds the fragment's seven view fields from layout ids and releases them again. bind looks up
 * each required view by id and casts it to the field's declared type, so a missing id fails at
 * that step with the quoted field name in its message. unbind sets the same seven fields back to
 * null, so the fragment stops holding views once its view is gone.
 */
package com.seltero.clt.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.seltero.clt.R;

public class HandicappedNotSubmitListFragment$$ViewBinder<T extends HandicappedNotSubmitListFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls first finds the view in source and then casts it into the target field. The
   * string argument only labels the error raised when the view is absent or of the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.m_list_view, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.m_list_view, "field 'mListView'");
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
    view = finder.findRequiredView(source, R.id.m_total_com_num_text_view, "field 'mTotalComNumTextView'");
    target.mTotalComNumTextView = finder.castView(view, R.id.m_total_com_num_text_view, "field 'mTotalComNumTextView'");
  }

  /**
   * Clears exactly the fields that bind set, after which any use of them on the target sees null
   * until bind runs again.
   */
  @Override public void unbind(T target) {
    target.mListView = null;
    target.mSearchResultListView = null;
    target.mEmptyView = null;
    target.mSearchSpinner = null;
    target.mCleanBtn = null;
    target.mSearchInputBox = null;
    target.mTotalComNumTextView = null;
  }
}
