/*
 * Shows one news item's detail: title, publish date, author and an HTML body in a WebView.
 * onCreate binds the views, then initData reads the content id passed by NewsActivity and requests
 * the detail when the id passes validation. The first entity of a successful response is kept in
 * mNewsDetailEntity, and refreshPage copies it into the views, ending with the WebView load.
 * Without a usable id no request is made and the views keep their layout contents.
 */
package com.seltero.clt.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.http.ResponseInfo;
import com.seltero.clt.R;
import com.seltero.clt.entity.NewsDetailEntity;
import com.seltero.clt.http.callback.MyCallback;
import com.seltero.clt.http.manager.BusinessManager;
import com.seltero.clt.http.request.RequestHandlerHolder;
import com.seltero.clt.http.request.impl.GetNewsDetailRequest;
import com.seltero.clt.ui.base.BaseActivity;
import com.seltero.clt.utils.TimeUtil;
import com.seltero.clt.utils.UserUtil;
import com.seltero.clt.utils.Utils;

import java.util.ArrayList;

public class NewsDetailActivity extends BaseActivity {
    private static final String TAG = NewsDetailActivity.class.getSimpleName();

    @Bind(R.id.m_center_title_text_view)
    TextView mCenterTitleTextView;
    @Bind(R.id.m_tool_bar)
    Toolbar mToolBar;
    @Bind(R.id.m_font_size_text_view)
    TextView mFontSizeTextView;
    @Bind(R.id.m_time_text_view)
    TextView mTimeTextView;
    @Bind(R.id.m_author_text_view)
    TextView mAuthorTextView;
    @Bind(R.id.m_web_view)
    WebView mWebView;
    @Bind(R.id.m_title_text_view)
    TextView mTitleTextView;

    /**
     * Set only from the launching intent's extra; it stays null when that extra is absent.
     */
    private String mContentId;
    private NewsDetailEntity mNewsDetailEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_detail);
        ButterKnife.bind(this);
        mToolBar.setTitle("");
        mToolBar.setNavigationIcon(R.drawable.ic_back);
        setSupportActionBar(mToolBar);

        initView();
        initData();
        initListener();

    }

    private void initView() {
        mCenterTitleTextView.setText(getString(R.string.home_menu_news));
    }

    private void initData() {
        Intent intent = getIntent();
        // The key must match the one NewsActivity puts in jumpToDetailActivity.
        if (intent != null && intent.hasExtra("detail_news_item_cont_id")) {
            mContentId = intent.getStringExtra("detail_news_item_cont_id");
        }

        // The request runs only when Utils.isValidString accepts the id.
        if (Utils.isValidString(mContentId)) {
            getNewsDetail(mContentId);
        }
    }

    private void initListener() {
        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * The parameter shadows the field of the same name; when called from initData both hold the
     * same id.
     */
    private void getNewsDetail(String mContentId) {
        RequestHandlerHolder holder = new RequestHandlerHolder();
        showProgress("", holder);

        holder.mHttpHandler = BusinessManager.getInstance(this).getNewsDetail(new GetNewsDetailRequest(UserUtil.getToken(), mContentId),
                new MyCallback<ArrayList<NewsDetailEntity>>() {
                    @Override
                    public void onSuccess(ArrayList<NewsDetailEntity> result, String message) {
                        // Only the first entity is shown; a null or empty result leaves the page
                        // unfilled.
                        if (result != null && !result.isEmpty()) {
                            mNewsDetailEntity = result.get(0);
                            refreshPage();
                        }
                    }

                    @Override
                    public void onSuccess(String result, String message) {

                    }

                    @Override
                    public void onError(String errorCode, String message) {
                        // An error shows the message and leaves mNewsDetailEntity unchanged.
                        showToast(message);
                    }

                    @Override
                    public void onGetOrgResponse(ResponseInfo<String> response) {

                    }

                    @Override
                    public void onFinished() {
                        dismissProgress();
                    }
                });
    }

    private void refreshPage() {
        if (mNewsDetailEntity != null) {
            mTitleTextView.setText(mNewsDetailEntity.getTITLE());
            // PUB_TIME is passed with an input pattern that includes the time of day and an output
            // pattern that holds only the date.
            mTimeTextView.setText(TimeUtil.formatDate(mNewsDetailEntity.getPUB_TIME(),
                    "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"));
            mAuthorTextView.setText(mNewsDetailEntity.getAUTHOR());
            // The font-size label is a fixed string, set again on every refresh.
            mFontSizeTextView.setText("大字");
            setWebViewData();
        }
    }

    /**
     * Loads CONTENT as an HTML string in UTF-8; relative references in it resolve against the
     * given base string, and null means no history URL is recorded. The JavaScript and zoom
     * settings are applied after the load call.
     */
    private void setWebViewData() {
        if (mNewsDetailEntity != null) {
            mWebView.loadDataWithBaseURL("健康百事通", mNewsDetailEntity.getCONTENT(),
                    "text/html", "utf-8", null);
            mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
            mWebView.getSettings().setJavaScriptEnabled(true);
            mWebView.getSettings().setSupportZoom(true);
            // The progress callback is empty, so page-load progress is not shown anywhere.
            mWebView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                }
            });
        }
    }
}
