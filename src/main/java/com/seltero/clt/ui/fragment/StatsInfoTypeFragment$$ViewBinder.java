/*
 * Attaches the statistics list fragment's two fields, the pull-to-refresh list under info_list and
 * the text under empty_view, to its inflated layout. Binding fails with the quoted field name if
 * either id is missing, and unbind nulls both fields.
 */
package com.seltero.clt.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.seltero.clt.R;

public class StatsInfoTypeFragment$$ViewBinder<T extends StatsInfoTypeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.info_list, "field 'mPullToRefreshListView'");
    target.mPullToRefreshListView = finder.castView(view, R.id.info_list, "field 'mPullToRefreshListView'");
    view = finder.findRequiredView(source, R.id.empty_view, "field 'mEmptyView'");
    target.mEmptyView = finder.castView(view, R.id.empty_view, "field 'mEmptyView'");
  }

  @Override public void unbind(T target) {
    target.mPullToRefreshListView = null;
    target.mEmptyView = null;
  }
}
