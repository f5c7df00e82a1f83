/*
 * Binds the five views of a news list row, looked up by resource id, into the fields of
 * NewsListAdapter.ViewHolder, and clears those fields again on unbind.
 */
package com.seltero.clt.ui.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.seltero.clt.R;

public class NewsListAdapter$ViewHolder$$ViewBinder<T extends NewsListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is found first and then cast to its field's type. findRequiredView fails with the
   * quoted field description when an id is absent from source, so the row layout must contain all
   * five ids.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_name, "field 'titleNameTV'");
    target.titleNameTV = finder.castView(view, R.id.title_name, "field 'titleNameTV'");
    view = finder.findRequiredView(source, R.id.time, "field 'contentTimeTV'");
    target.contentTimeTV = finder.castView(view, R.id.time, "field 'contentTimeTV'");
    view = finder.findRequiredView(source, R.id.title, "field 'contentTitleTV'");
    target.contentTitleTV = finder.castView(view, R.id.title, "field 'contentTitleTV'");
    view = finder.findRequiredView(source, R.id.title_layout, "field 'titleLayout'");
    target.titleLayout = finder.castView(view, R.id.title_layout, "field 'titleLayout'");
    view = finder.findRequiredView(source, R.id.content_layout, "field 'contentLayout'");
    target.contentLayout = finder.castView(view, R.id.content_layout, "field 'contentLayout'");
  }

  /**
   * Drops every view reference the holder keeps.
   */
  @Override
  public void unbind(T target) {
    target.titleNameTV = null;
    target.contentTimeTV = null;
    target.contentTitleTV = null;
    target.titleLayout = null;
    target.contentLayout = null;
  }
}
