/*
 * Fills the five view fields of a ChooseCommunityAdapter.ViewHolder by looking up their ids in a
 * row view, and clears them again in unbind. ButterKnife.bind(this, view) in the holder's
 * constructor finds this class by name, the holder's class name plus $$ViewBinder.
 */
package com.seltero.clt.ui.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.seltero.clt.R;

public class ChooseCommunityAdapter$ViewHolder$$ViewBinder<T extends ChooseCommunityAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws if an id is missing from the source view, naming the field in its
   * message. castView casts to the field's type. Note that the title id fills the name field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.status, "field 'status'");
    target.status = finder.castView(view, R.id.status, "field 'status'");
    view = finder.findRequiredView(source, R.id.download_status, "field 'downloadStatus'");
    target.downloadStatus = finder.castView(view, R.id.download_status, "field 'downloadStatus'");
    view = finder.findRequiredView(source, R.id.check_box, "field 'checkBox'");
    target.checkBox = finder.castView(view, R.id.check_box, "field 'checkBox'");
    view = finder.findRequiredView(source, R.id.num, "field 'num'");
    target.num = finder.castView(view, R.id.num, "field 'num'");
    view = finder.findRequiredView(source, R.id.title, "field 'name'");
    target.name = finder.castView(view, R.id.title, "field 'name'");
  }

  /**
   * Nulls every bound field so the holder no longer references the row's views.
   */
  @Override public void unbind(T target) {
    target.status = null;
    target.downloadStatus = null;
    target.checkBox = null;
    target.num = null;
    target.name = null;
  }
}
