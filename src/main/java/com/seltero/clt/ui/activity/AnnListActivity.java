/*
 * Shows a pull-to-refresh list of news entries fetched through BusinessManager with content type
 * 2, ten per page, and opens NewsDetailActivity with the entry's content id when one is tapped.
 * Pulling down reloads page 1 and replaces the list. Pulling up asks for the next page and appends
 * it. The refresh listeners and the request callbacks share mPageNum and mList: the callback
 * clears mList only for page 1 and steps mPageNum back when a later page fails. The adapter is
 * built once over mList and afterwards only told to redraw.
 */
package com.seltero.clt.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.http.ResponseInfo;
import com.seltero.clt.R;
import com.seltero.clt.entity.DPFNewsEntity;
import com.seltero.clt.http.callback.MyCallback;
import com.seltero.clt.http.manager.BusinessManager;
import com.seltero.clt.http.request.impl.NewsListRequest;
import com.seltero.clt.ui.adapter.NewsSubListAdapter;
import com.seltero.clt.ui.base.BaseActivity;
import com.seltero.clt.utils.LogUtil;
import com.seltero.clt.utils.UserUtil;

import java.util.ArrayList;

public class AnnListActivity extends BaseActivity {

    private static final String TAG = AnnListActivity.class.getSimpleName();
    /**
     * The page last requested, starting at 1. A pull-up raises it and a pull-down resets it.
     */
    private int mPageNum = 1;
    private NewsSubListAdapter mAdapter;
    /**
     * Backing list for the adapter. It is cleared and refilled in place, never replaced, so the
     * same list object stays the one given to the adapter.
     */
    private ArrayList<DPFNewsEntity> mList = new ArrayList<>();
    @Bind(R.id.m_center_title_text_view)
    TextView mCenterTitleTextView;
    @Bind(R.id.m_tool_bar)
    Toolbar mToolBar;
    @Bind(R.id.m_list_view)
    PullToRefreshListView mListView;
    @Bind(R.id.m_empty_view)
    TextView mEmptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_sub_list);
        // The @Bind fields stay null until this call, so it has to come before the toolbar and
        // list setup below.
        ButterKnife.bind(this);
        mToolBar.setTitle("");
        mToolBar.setNavigationIcon(R.drawable.ic_back);
        setSupportActionBar(mToolBar);
        initView();
        initData();
        initListener();
        setAdapter();
    }

    private void initView() {
        mCenterTitleTextView.setText(getString(R.string.dpf_ann_title_text));
        mListView.setEmptyView(mEmptyView);
        // Mode BOTH enables both pull directions, which drive the two refresh callbacks set in
        // initListener.
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
    }

    private void initData() {
        getDataByPage(true);
    }

    private void initListener() {
        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                getDataByPage(true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                getDataByPage(false);
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // the pull-to-refresh header occupies the first position
                final DPFNewsEntity news = mList.get(position - 1);
                if (news != null) {
                    jumpToDetailActivity(news);
                }
            }
        });
    }

    private void jumpToDetailActivity(DPFNewsEntity news) {
        if (news != null) {
            Intent intent = new Intent(this, NewsDetailActivity.class);
            intent.putExtra("detail_news_item_cont_id", news.getCONT_ID());
            startActivity(intent);
        }
    }

    private void setAdapter() {
        // Runs from onCreate and after each successful load. Whichever call comes first builds the
        // adapter, and later calls only notify it of changes.
        if (mAdapter == null) {
            mAdapter = new NewsSubListAdapter(this, mList);
            mListView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    private void getDataByPage(boolean isFirstPage) {
        if (isFirstPage) {
            mPageNum = 1;
        } else {
            // The page number rises now and is stepped back in onError if this load-more fails,
            // so the next pull-up retries that page.
            mPageNum++;
        }
        // Content type 2 and page size 10 are fixed. For example, the third pull-up after opening
        // requests page 4 with 10 entries.
        getNewsList(2, mPageNum, 10);
    }

    /**
     * pageNum is final so the callback knows which page it is answering even if mPageNum changes
     * before the reply arrives.
     */
    private void getNewsList(int contTypeId, final int pageNum, int pageSize) {
        String token = UserUtil.getToken();
        BusinessManager.getInstance(this)
                .getNewsList(new NewsListRequest(token, contTypeId, pageNum, pageSize),
                        new MyCallback<ArrayList<DPFNewsEntity>>() {
                            @Override
                            public void onSuccess(ArrayList<DPFNewsEntity> resultEntity, String msg) {
                                // A null result leaves the current list and adapter untouched.
                                if (resultEntity != null) {
                                    LogUtil.d(TAG, "result.size: " + resultEntity.size());
                                    // A first-page result replaces the list instead of appending
                                    // to it, so a pull-down refresh does not duplicate entries.
                                    if (pageNum == 1) {
                                        mList.clear();
                                    }
                                    mList.addAll(resultEntity);
                                    setAdapter();
                                }
                            }

                            @Override
                            public void onSuccess(String result, String msg) {

                            }

                            @Override
                            public void onError(String error_code, String msg) {
                                // Steps back only for a failed later page that is still the latest
                                // request. If page 3 fails while mPageNum is 3, it becomes 2 and
                                // the next pull-up asks for 3 again. If a pull-down has already
                                // reset mPageNum to 1, it stays 1.
                                if (pageNum > 1 && pageNum == mPageNum) {
                                    mPageNum--;
                                }
                                showToast(msg);
                            }

                            @Override
                            public void onGetOrgResponse(ResponseInfo<String> responseInfo) {

                            }

                            @Override
                            public void onFinished() {
                                // Stops the refresh indicator that either pull direction started,
                                // so the list can be pulled again.
                                mListView.onRefreshComplete();
                            }
                        });
    }
}
