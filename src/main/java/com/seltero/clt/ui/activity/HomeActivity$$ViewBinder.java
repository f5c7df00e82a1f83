/*
 * Butter Knife binder for HomeActivity: bind finds the required grid view by its id, failing with
 * the field name if it is absent, and casts it into mGridView; unbind clears that reference.
 */
package com.seltero.clt.ui.activity;

import android.view.View;
import android.widget.GridView;

import butterknife.ButterKnife;

import com.seltero.clt.R;

public class HomeActivity$$ViewBinder<T extends HomeActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.m_grid_view, "field 'mGridView'");
    target.mGridView = finder.castView(view, R.id.m_grid_view, "field 'mGridView'");
  }

  @Override public void unbind(T target) {
    target.mGridView = null;
  }
}
