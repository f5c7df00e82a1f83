/*
 * Connects NewsDetailActivity's seven view fields to views in its layout and releases them. bind
 * is reached through ButterKnife.bind in NewsDetailActivity.onCreate; for each id it finds the
 * required view in the source and casts it into the field of the same name, and unbind sets all
 * seven back to null. The names and types here must match the @Bind declarations in
 * NewsDetailActivity.
 */
package com.seltero.clt.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.seltero.clt.R;

public class NewsDetailActivity$$ViewBinder<T extends NewsDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView fail and a view of the wrong class makes castView fail,
    // each naming the field through the quoted label.
    view = finder.findRequiredView(source, R.id.m_center_title_text_view, "field 'mCenterTitleTextView'");
    target.mCenterTitleTextView = finder.castView(view, R.id.m_center_title_text_view, "field 'mCenterTitleTextView'");
    view = finder.findRequiredView(source, R.id.m_tool_bar, "field 'mToolBar'");
    target.mToolBar = finder.castView(view, R.id.m_tool_bar, "field 'mToolBar'");
    view = finder.findRequiredView(source, R.id.m_font_size_text_view, "field 'mFontSizeTextView'");
    target.mFontSizeTextView = finder.castView(view, R.id.m_font_size_text_view, "field 'mFontSizeTextView'");
    view = finder.findRequiredView(source, R.id.m_time_text_view, "field 'mTimeTextView'");
    target.mTimeTextView = finder.castView(view, R.id.m_time_text_view, "field 'mTimeTextView'");
    view = finder.findRequiredView(source, R.id.m_author_text_view, "field 'mAuthorTextView'");
    target.mAuthorTextView = finder.castView(view, R.id.m_author_text_view, "field 'mAuthorTextView'");
    view = finder.findRequiredView(source, R.id.m_web_view, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.m_web_view, "field 'mWebView'");
    view = finder.findRequiredView(source, R.id.m_title_text_view, "field 'mTitleTextView'");
    target.mTitleTextView = finder.castView(view, R.id.m_title_text_view, "field 'mTitleTextView'");
  }

  @Override
  public void unbind(T target) {
    // Nulling each field lets the activity let go of the layout's views, the WebView among them.
    target.mCenterTitleTextView = null;
    target.mToolBar = null;
    target.mFontSizeTextView = null;
    target.mTimeTextView = null;
    target.mAuthorTextView = null;
    target.mWebView = null;
    target.mTitleTextView = null;
  }
}
