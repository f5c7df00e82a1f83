/*
 * Shows one report page in a WebView. onCreate sets up the toolbar and then calls initData,
 * initView and initListener in that order. initData reads the "Name" and "Url" extras. initView
 * puts the name in the centred title and loads the default web address with the relative Url
 * appended. initListener makes the back arrow close the screen. initView depends on initData
 * having run first, because it reads mName and mUrl.
 */
package com.seltero.clt.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.seltero.clt.R;
import com.seltero.clt.constant.Constants;
import com.seltero.clt.ui.base.BaseActivity;
import com.seltero.clt.utils.LogUtil;

/**
 * 报表网页：标题为报表名称，网页地址为网页服务地址加上报表的相对地址
 */
public class RePortWebViewActivity extends BaseActivity {

    private static final String TAG = RePortWebViewActivity.class.getSimpleName();

    private Toolbar mToolBar;
    private TextView mCenterTitleTextView;
    private WebView mWebView;

    private String mName;
    private String mUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_web_view);
        mToolBar = (Toolbar) findViewById(R.id.m_tool_bar);
        mCenterTitleTextView = (TextView) findViewById(R.id.m_center_title_text_view);
        mWebView = (WebView) findViewById(R.id.m_web_view);
        // The toolbar's own title is blanked so that only the centred TextView shows the report
        // name.
        mToolBar.setTitle("");
        mToolBar.setNavigationIcon(R.drawable.ic_back);
        setSupportActionBar(mToolBar);

        initData();
        initView();
        initListener();
    }

    private void initData() {
        Intent intent = getIntent();
        // Without an intent both fields stay null. setText then shows nothing, and the
        // concatenation in initView appends the literal text null to the address.
        if (intent != null) {
            mName = intent.getStringExtra("Name");
            mUrl = intent.getStringExtra("Url");
        }
    }

    private void initView() {
        mCenterTitleTextView.setText(mName);
        // Settings are applied before loadUrl, so the first page already loads with JavaScript on.
        mWebView.getSettings().setJavaScriptEnabled(true);
        // pages and their links stay in this screen instead of opening the browser
        mWebView.setWebViewClient(new WebViewClient());
        // Url is relative, e.g. "basics/Basics_reports_img_2_1.action"
        String address = Constants.mDefaultWebViewAddress + mUrl;
        LogUtil.d(TAG, "address: " + address);
        mWebView.loadUrl(address);
    }

    private void initListener() {
        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish() closes only this screen and returns to the activity that started it.
                finish();
            }
        });
    }
}
