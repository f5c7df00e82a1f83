/*
 * Binds the activity's title text, toolbar and date-title views from the layout into its fields,
 * and later clears them again. ButterKnife calls bind when the activity binds itself and unbind
 * when it releases the views.
 */
package com.seltero.clt.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.seltero.clt.R;

public class StatsInfoChartActivity$$ViewBinder<T extends StatsInfoChartActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field description if the id is missing from the
        // layout. castView then converts the View to the field's declared type.
        view = finder.findRequiredView(source, R.id.m_center_title_text_view, "field 'mCenterTitleTextView'");
        target.mCenterTitleTextView = finder.castView(view, R.id.m_center_title_text_view, "field 'mCenterTitleTextView'");
        view = finder.findRequiredView(source, R.id.m_tool_bar, "field 'mToolBar'");
        target.mToolBar = finder.castView(view, R.id.m_tool_bar, "field 'mToolBar'");
        view = finder.findRequiredView(source, R.id.date_title, "field 'mDateTitleTextView'");
        target.mDateTitleTextView = finder.castView(view, R.id.date_title, "field 'mDateTitleTextView'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields drops the activity's references to the views so they can be
        // released.
        target.mCenterTitleTextView = null;
        target.mToolBar = null;
        target.mDateTitleTextView = null;
    }
}
