/*
 * Binds the 14 views of StatsInfoAreaDetailActivity's layout to the activity's fields and clears
 * them again. bind finds each view by id in source, treating every one as required, and casts it
 * to the field's declared type. unbind sets the same fields back to null. ButterKnife.bind(this)
 * in the activity's onCreate reaches bind, so the content view must already be set when it runs.
 */
package com.seltero.clt.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.seltero.clt.R;

/**
 * T is bounded by the activity so that bind and unbind can assign its package-private fields
 * directly.
 */
public class StatsInfoAreaDetailActivity$$ViewBinder<T extends StatsInfoAreaDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object the finder searches, which is the activity itself here. The quoted field
   * text passed to both finder calls is only used to name the field in the error when a lookup or
   * cast fails.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each field takes two steps: a required lookup by id, then a cast to the field's type. The
    // view variable is reused for every field.
    view = finder.findRequiredView(source, R.id.m_center_title_text_view, "field 'mCenterTitleTextView'");
    target.mCenterTitleTextView = finder.castView(view, R.id.m_center_title_text_view, "field 'mCenterTitleTextView'");
    view = finder.findRequiredView(source, R.id.m_tool_bar, "field 'mToolBar'");
    target.mToolBar = finder.castView(view, R.id.m_tool_bar, "field 'mToolBar'");
    view = finder.findRequiredView(source, R.id.filter_parameters_linearLayout, "field 'mFilter_parameters_linearLayout'");
    target.mFilter_parameters_linearLayout = finder.castView(view, R.id.filter_parameters_linearLayout, "field 'mFilter_parameters_linearLayout'");
    view = finder.findRequiredView(source, R.id.province_relativeLayout, "field 'mProvince_relativeLayout'");
    target.mProvince_relativeLayout = finder.castView(view, R.id.province_relativeLayout, "field 'mProvince_relativeLayout'");
    view = finder.findRequiredView(source, R.id.province, "field 'mProvince'");
    target.mProvince = finder.castView(view, R.id.province, "field 'mProvince'");
    view = finder.findRequiredView(source, R.id.city_relativeLayout, "field 'mCity_relativeLayout'");
    target.mCity_relativeLayout = finder.castView(view, R.id.city_relativeLayout, "field 'mCity_relativeLayout'");
    view = finder.findRequiredView(source, R.id.city, "field 'mCity'");
    target.mCity = finder.castView(view, R.id.city, "field 'mCity'");
    view = finder.findRequiredView(source, R.id.area_relativeLayout, "field 'mArea_relativeLayout'");
    target.mArea_relativeLayout = finder.castView(view, R.id.area_relativeLayout, "field 'mArea_relativeLayout'");
    view = finder.findRequiredView(source, R.id.area, "field 'mArea'");
    target.mArea = finder.castView(view, R.id.area, "field 'mArea'");
    view = finder.findRequiredView(source, R.id.street_relativeLayout, "field 'mStreet_relativeLayout'");
    target.mStreet_relativeLayout = finder.castView(view, R.id.street_relativeLayout, "field 'mStreet_relativeLayout'");
    view = finder.findRequiredView(source, R.id.street, "field 'mStreet'");
    target.mStreet = finder.castView(view, R.id.street, "field 'mStreet'");
    view = finder.findRequiredView(source, R.id.community_relativeLayout, "field 'mCommunity_relativeLayout'");
    target.mCommunity_relativeLayout = finder.castView(view, R.id.community_relativeLayout, "field 'mCommunity_relativeLayout'");
    view = finder.findRequiredView(source, R.id.community, "field 'mCommunity'");
    target.mCommunity = finder.castView(view, R.id.community, "field 'mCommunity'");
    view = finder.findRequiredView(source, R.id.edit_btn, "field 'mEdit_btn'");
    target.mEdit_btn = finder.castView(view, R.id.edit_btn, "field 'mEdit_btn'");
  }

  /**
   * Drops every reference bind set, so any later use of these fields sees null until bind runs
   * again.
   */
  @Override public void unbind(T target) {
    target.mCenterTitleTextView = null;
    target.mToolBar = null;
    target.mFilter_parameters_linearLayout = null;
    target.mProvince_relativeLayout = null;
    target.mProvince = null;
    target.mCity_relativeLayout = null;
    target.mCity = null;
    target.mArea_relativeLayout = null;
    target.mArea = null;
    target.mStreet_relativeLayout = null;
    target.mStreet = null;
    target.mCommunity_relativeLayout = null;
    target.mCommunity = null;
    target.mEdit_btn = null;
  }
}
