/*
 * Fills the seven view fields of LookFragment from the views found by id in a layout source, and
 * sets the same seven fields back to null on unbind.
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

public class LookFragment$$ViewBinder<T extends com.seltero.clt.ui.fragment.LookFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted field description when an id is absent from source.
   * castView then casts the view to the field's declared type. The ids here must therefore match
   * the layout and LookFragment's field types.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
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
   * Clears every field set in bind so the fragment keeps no references to old views. LookFragment
   * reaches this through ButterKnife.unbind in onDestroyView.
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
