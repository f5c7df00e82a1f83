/*
 * Shows a paged news list with pull-to-refresh, and opens a detail screen for the tapped item.
 * onCreate binds the views, starts the page 1 request, then attaches an adapter that wraps mList
 * itself, so later loads change that list in place and only notify the adapter. Pulling down
 * reloads page 1, which replaces the list on success; pulling up requests the next page and
 * appends it. mPageNum is shared between the request side and the callbacks, and the callbacks
 * step it back when a later page fails.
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

public class TrendListActivity extends BaseActivity {

    private static final String TAG = TrendListActivity.class.getSimpleName();

    @Bind(R.id.m_center_title_text_view)
    TextView mCenterTitleTextView;
    @Bind(R.id.m_tool_bar)
    Toolbar mToolBar;
    @Bind(R.id.m_list_view)
    PullToRefreshListView mListView;
    @Bind(R.id.m_empty_view)
    TextView mEmptyView;

    private NewsSubListAdapter mAdapter;
    /**
     * Backs the adapter directly, so it is cleared and refilled but never replaced by a new list
     * object.
     */
    private ArrayList<DPFNewsEntity> mList = new ArrayList<DPFNewsEntity>();
    /**
     * Number of the last page requested; it starts at 1 for the first load.
     */
    private int mPageNum = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_news_sub_list);
        ButterKnife.bind(this);
        mToolBar.setTitle("");
        mToolBar.setNavigationIcon(R.drawable.ic_back);
        setSupportActionBar(mToolBar);

        initView();
        initData();
        initListener();
        // The first request is already running here; whichever of this call and the success
        // callback runs first creates the adapter, and the later one only notifies it.
        setAdapter();
    }

    private void initView(){
        mCenterTitleTextView.setText(getString(R.string.dpf_trend_title_text));
        mListView.setEmptyView(mEmptyView);
        //设置上拉下拉刷新
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
    }

    private void initData(){
        getDataByPage(true);
    }

    private void initListener(){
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
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //PullToRefreshListView带有一个头部，所以position需要减1
                int posi = position -1;
                // For example, a tap on the first news row arrives as position 1 and reads
                // mList.get(0).
                DPFNewsEntity entity = mList.get(posi);
                if (entity!=null){
                    jumpToDPFTrendDetailActivity(entity);
                }
            }
        });
    }

    private void jumpToDPFTrendDetailActivity(DPFNewsEntity entity){
        if (entity!=null){
            Intent intent = new Intent(TrendListActivity.this, NewsDetailActivity.class);
            // Passes only the item's CONT_ID under this key, not the whole entity.
            intent.putExtra("detail_news_item_cont_id", entity.getCONT_ID());
            startActivity(intent);
        }
    }

    private void setAdapter(){
        // The adapter is built once over mList; later calls only tell it that the shared list has
        // changed.
        if (mAdapter==null){
            mAdapter = new NewsSubListAdapter(TrendListActivity.this, mList);
            mListView.setAdapter(mAdapter);
        }else{
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * isReset true starts over at page 1, false requests mPageNum + 1. The counter is advanced
     * before the request and stepped back if that request fails, so an empty page still moves it forward.
     */
    private void getDataByPage(boolean isReset){
        if (isReset){
            mPageNum = 1;
        }else{
            mPageNum++;
        }
        // Category 1 and a page size of 10 are fixed here; the third pull-up after a fresh load
        // requests page 4.
        getNewsList(1, mPageNum, 10);
    }

    /**
     * pageIndex is final so the callbacks can compare it with the current mPageNum.
     */
    private void getNewsList(int CATE_ID, final int pageIndex, int pageSize){
        NewsListRequest request = new NewsListRequest(
                UserUtil.getToken(),
                CATE_ID,
                pageIndex,
                pageSize);
        BusinessManager.getInstance(TrendListActivity.this).getNewsList(request, new MyCallback<ArrayList<DPFNewsEntity>>() {
            @Override
            public void onSuccess(ArrayList<DPFNewsEntity> result, String message) {
                // A null result leaves the list unchanged.
                if (result!=null){
                    LogUtil.d(TAG, "result.size: "+result.size());
                    //第一页时替换原有数据
                    if (pageIndex == 1){
                        mList.clear();
                    }
                    // Later pages are appended after the rows already loaded, then setAdapter
                    // refreshes the list.
                    mList.addAll(result);
                    setAdapter();
                }
            }

            @Override
            public void onSuccess(String result, String message) {

            }

            @Override
            public void onError(String errorCode, String message) {
                // The counter is stepped back only when the failed page is still the latest one
                // requested. If page 3 fails while mPageNum is 3, it goes back to 2, so the next
                // pull-up asks for page 3 again; if a pull-down has since reset it to 1, it is
                // left alone.
                if (pageIndex > 1 && pageIndex == mPageNum){
                    mPageNum--;
                }
                showToast(message);
            }

            @Override
            public void onGetOrgResponse(ResponseInfo<String> response) {

            }

            @Override
            public void onFinished() {
                // Ends the refresh indicator for both the pull-down and the pull-up gesture.
                mListView.onRefreshComplete();
            }
        });
    }
}
