/*
 * Fills a CommunityNotSubmitListAdapter.ViewHolder with the five TextViews of one not-submit row
 * and nulls them again on unbind. Each id must be present in the row layout as a TextView, or
 * findRequiredView or castView fails and names the quoted field.
 */
package com.seltero.clt.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.seltero.clt.R;

public class CommunityNotSubmitListAdapter$ViewHolder$$ViewBinder<T extends CommunityNotSubmitListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.status, "field 'status'");
    target.status = finder.castView(view, R.id.status, "field 'status'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    // The mSubmitBtn field is bound from m_submitted_submit_btn, the same id its @Bind annotation
    // names, so renaming the layout id means changing both places.
    view = finder.findRequiredView(source, R.id.m_submitted_submit_btn, "field 'mSubmitBtn'");
    target.mSubmitBtn = finder.castView(view, R.id.m_submitted_submit_btn, "field 'mSubmitBtn'");
    view = finder.findRequiredView(source, R.id.m_edit_btn, "field 'mEditBtn'");
    target.mEditBtn = finder.castView(view, R.id.m_edit_btn, "field 'mEditBtn'");
    view = finder.findRequiredView(source, R.id.m_cancel_download_btn, "field 'mCancelDownloadBtn'");
    target.mCancelDownloadBtn = finder.castView(view, R.id.m_cancel_download_btn, "field 'mCancelDownloadBtn'");
  }

  @Override public void unbind(T target) {
    target.status = null;
    target.title = null;
    target.mSubmitBtn = null;
    target.mEditBtn = null;
    target.mCancelDownloadBtn = null;
  }
}
