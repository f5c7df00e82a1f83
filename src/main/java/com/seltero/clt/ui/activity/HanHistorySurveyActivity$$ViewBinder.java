/*
 * Binds four views of a HanHistorySurveyActivity layout into the target's fields by resource id,
 * then clears those fields again on unbind. Each view is looked up as required and cast to its
 * field's declared type, and the quoted field text names that field in failure messages.
 */
package com.seltero.clt.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.seltero.clt.R;

public class HanHistorySurveyActivity$$ViewBinder<T extends HanHistorySurveyActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // ButterKnife's findRequiredView throws instead of returning null when the id is missing,
        // so all four fields are non-null once bind returns.
        view = (View) finder.findRequiredView(source, R.id.m_center_title_text_view, "field 'mCenterTitleTextView'");
        target.mCenterTitleTextView = (TextView) finder.castView(view, R.id.m_center_title_text_view, "field 'mCenterTitleTextView'");
        view = (View) finder.findRequiredView(source, R.id.m_tool_bar, "field 'mToolBar'");
        target.mToolBar = (Toolbar) finder.castView(view, R.id.m_tool_bar, "field 'mToolBar'");
        view = (View) finder.findRequiredView(source, R.id.m_list_view, "field 'mListView'");
        target.mListView = (ListView) finder.castView(view, R.id.m_list_view, "field 'mListView'");
        view = (View) finder.findRequiredView(source, R.id.m_empty_view, "field 'mEmptyView'");
        target.mEmptyView = (TextView) finder.castView(view, R.id.m_empty_view, "field 'mEmptyView'");
    }

    @Override
    public void unbind(T target) {
        // After unbind the fields are null, so any later use of them throws a
        // NullPointerException.
        target.mCenterTitleTextView = null;
        target.mToolBar = null;
        target.mListView = null;
        target.mEmptyView = null;
    }
}
