/*
 * Shows the news screen: a top carousel of headline items that scrolls itself, and a list made of
 * two sections, trends then announcements, each headed by a title row. onCreate binds views, sets
 * up the toolbar, starts the top-news request and the first list request, wires listeners and
 * attaches both adapters. The list requests are chained: the trend response appends its section
 * and only then asks for announcements, so the trend section comes first. Item clicks index
 * straight into mList, opening either a section's full list screen or one item's detail screen.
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

import com.lidroid.xutils.http.ResponseInfo;
import com.seltero.clt.R;
import com.seltero.clt.entity.DPFNewsEntity;
import com.seltero.clt.entity.DPFTitleEntity;
import com.seltero.clt.entity.DPFTrendEntity;
import com.seltero.clt.entity.NewsTopEntity;
import com.seltero.clt.http.callback.MyCallback;
import com.seltero.clt.http.manager.BusinessManager;
import com.seltero.clt.http.request.RequestHandlerHolder;
import com.seltero.clt.http.request.impl.NewsListRequest;
import com.seltero.clt.http.request.impl.NewsTopRequest;
import com.seltero.clt.ui.adapter.HomeTopNewsAdapter;
import com.seltero.clt.ui.adapter.NewsListAdapter;
import com.seltero.clt.ui.base.BaseActivity;
import com.seltero.clt.ui.view.autoscrollviewpager.AutoScrollViewPager;
import com.seltero.clt.utils.LogUtil;
import com.seltero.clt.utils.UserUtil;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

public class NewsActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = NewsActivity.class.getSimpleName();
    @Bind(R.id.m_center_title_text_view)
    TextView mCenterTitleTextView;
    @Bind(R.id.m_tool_bar)
    Toolbar mToolBar;
    @Bind(R.id.m_auto_scroll_view_pager)
    AutoScrollViewPager mViewPager;
    @Bind(R.id.m_indicator)
    CirclePageIndicator mIndicator;
    @Bind(R.id.m_empty_view)
    TextView mEmptyView;
    @Bind(R.id.m_list_view)
    ListView mListView;

    /**
     * Backing list for the carousel adapter; each top-news response clears and refills it in
     * place, and it is never reassigned.
     */
    private List<NewsTopEntity> mHomeTopNewsEntities = new ArrayList<>();
    private HomeTopNewsAdapter mViewPagerAdapter;

    private NewsListAdapter mAdapter;
    /**
     * Flat row list for the ListView: DPFTitleEntity heading rows mixed with the news items that
     * follow them. With 5 trends and 5 announcements the trend title sits at index 0, trends at 1
     * to 5, the announcement title at 6 and announcements at 7 to 11.
     */
    private ArrayList<DPFNewsEntity> mList = new ArrayList<>();

    /**
     * These values match the type argument given to getNewsList: 1 requests trends, 2 requests
     * announcements.
     */
    public static final int TITLE_TYPE_TREND = 1;
    public static final int TITLE_TYPE_ANN = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_list);
        // Binding must come before any use of the view fields below, which are null until then.
        ButterKnife.bind(this);
        mToolBar.setTitle("");
        mToolBar.setNavigationIcon(R.drawable.ic_back);
        setSupportActionBar(mToolBar);

        initView();
        initData();
        initListener();

        // Both setters build their adapter only once, so whichever of this call or a response
        // callback runs first creates it and every later call just notifies it.
        setViewPagerAdapter();
        setAdapter();
    }

    private void initView() {
        mCenterTitleTextView.setText(getString(R.string.home_menu_news));
        mViewPager.setAutoScrollDurationFactor(2.0);
        mViewPager.setInterval(2000);
        // Auto scrolling starts here, before any top news has arrived.
        mViewPager.startAutoScroll(2000);
        // While mList has no rows the list shows mEmptyView instead, which covers the wait for the
        // first response and a failed first request.
        mListView.setEmptyView(mEmptyView);
    }

    private void initData() {
        // Only the trend page is requested here; the announcement page is fetched from the trend
        // callback so its heading and items land after the trends.
        getTopNews();
        getNewsList(1, 1, 5);
    }

    /**
     * Appends a section heading row for the given section type; any other value adds nothing. The
     * TitleType set here is what jumpToListActivity later uses to choose the list screen.
     */
    private void addTitleItem(int type) {
        switch (type) {
            case TITLE_TYPE_TREND:
                DPFTitleEntity trendTitle = new DPFTitleEntity();
                trendTitle.setTITLE(getString(R.string.dpf_trend_title_text));
                trendTitle.setIconId(R.drawable.ic_trend);
                trendTitle.setTitleType(DPFTitleEntity.TitleType.TITLE_TYPE_TREND);
                mList.add(trendTitle);
                break;

            case TITLE_TYPE_ANN:
                DPFTitleEntity annTitle = new DPFTitleEntity();
                annTitle.setTITLE(getString(R.string.dpf_ann_title_text));
                annTitle.setIconId(R.drawable.ic_ann);
                annTitle.setTitleType(DPFTitleEntity.TitleType.TITLE_TYPE_ANN);
                mList.add(annTitle);
                break;

            default:
                break;
        }
    }

    private void initListener() {
        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions map directly to mList indices because no header views are added to the
                // list.
                DPFNewsEntity entity = mList.get(position);
                if (entity != null) {
                    switch (entity.getItemType()) {
                        case TYPE_TITLE:
                            // Title rows come from addTitleItem, which builds them as
                            // DPFTitleEntity, so the cast holds for those.
                            DPFTitleEntity titleEntity = (DPFTitleEntity) entity;
                            jumpToListActivity(titleEntity);
                            break;

                        // Trend and announcement items open the same detail screen, keyed by the
                        // item's content id.
                        case TYPE_TREND:
                            jumpToDetailActivity(entity);
                            break;

                        case TYPE_ANN:
                            jumpToDetailActivity(entity);
                            break;

                        default:
                            break;
                    }
                }
            }
        });
    }

    /**
     * Opens the full list screen matching the heading's TitleType; a null heading or any other
     * type does nothing.
     */
    private void jumpToListActivity(DPFTitleEntity titleEntity) {
        if (titleEntity != null) {
            DPFTitleEntity.TitleType type = titleEntity.getTitleType();
            if (type == DPFTitleEntity.TitleType.TITLE_TYPE_TREND) {
                Intent intent = new Intent(this, TrendListActivity.class);
                startActivity(intent);
            } else if (type == DPFTitleEntity.TitleType.TITLE_TYPE_ANN) {
                Intent intent = new Intent(this, AnnListActivity.class);
                startActivity(intent);
            }
        }
    }

    private void jumpToDPFTrendDetailActivity(DPFTrendEntity trendEntity) {
        if (trendEntity != null) {
            Intent intent = new Intent(this, NewsDetailActivity.class);
            startActivity(intent);
        }
    }

    private void jumpToDetailActivity(DPFNewsEntity entity) {
        if (entity != null) {
            Intent intent = new Intent(this, NewsDetailActivity.class);
            // This extra key must match the one NewsDetailActivity reads in initData; without it
            // the detail screen makes no request.
            intent.putExtra("detail_news_item_cont_id", entity.getCONT_ID());
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the title_more id is handled; clicks from any other view are ignored.
        switch (v.getId()) {
            case R.id.title_more:
                showToast("公告 更多");
                break;
        }
    }

    /**
     * Creates and attaches the carousel adapter on the first call and only notifies it afterwards;
     * the indicator is attached to the pager on every call.
     */
    private void setViewPagerAdapter() {
        if (mViewPagerAdapter == null) {
            mViewPagerAdapter = new HomeTopNewsAdapter(this, mHomeTopNewsEntities);
            mViewPager.setAdapter(mViewPagerAdapter);
        } else {
            mViewPagerAdapter.notifyDataSetChanged();
        }
        mIndicator.setViewPager(mViewPager);
    }

    /**
     * Same create-once, notify-later pattern as setViewPagerAdapter, for the row list.
     */
    private void setAdapter() {
        if (mAdapter == null) {
            mAdapter = new NewsListAdapter(this, mList);
            mListView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    private void getTopNews() {
        RequestHandlerHolder holder = new RequestHandlerHolder();
        // The holder goes to showProgress before the request starts; the request's handler is
        // stored in it once getHomeTopNews returns.
        showProgress("", holder);

        holder.mHttpHandler = BusinessManager.getInstance(this).getHomeTopNews(new NewsTopRequest(UserUtil.getToken()),
                new MyCallback<ArrayList<NewsTopEntity>>() {
                    @Override
                    public void onSuccess(ArrayList<NewsTopEntity> result, String message) {
                        // A null result leaves the carousel unchanged; otherwise its contents are
                        // replaced, not merged, and the adapter is notified.
                        if (result != null) {
                            LogUtil.d(TAG, "result.size: " + result.size());
                            mHomeTopNewsEntities.clear();
                            mHomeTopNewsEntities.addAll(result);
                            setViewPagerAdapter();
                        }
                    }

                    @Override
                    public void onSuccess(String result, String message) {

                    }

                    @Override
                    public void onError(String errorCode, String message) {
                        // An error only shows the message; the carousel keeps whatever it held.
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

    /**
     * Fetches one page of the given section; type is final so the callback can read it to decide
     * which heading to add. initData asks for type 1, page 1, size 5, and the trend callback
     * repeats the call with type 2.
     */
    private void getNewsList(final int type, int pageNum, int pageSize) {
        RequestHandlerHolder holder = new RequestHandlerHolder();
        showProgress("", holder);

        holder.mHttpHandler = BusinessManager.getInstance(this).getNewsList(new NewsListRequest(UserUtil.getToken(), type, pageNum, pageSize),
                new MyCallback<ArrayList<DPFNewsEntity>>() {
                    @Override
                    public void onSuccess(ArrayList<DPFNewsEntity> result, String message) {
                        if (result != null) {
                            LogUtil.d(TAG, "result.size: " + result.size());
                            // For type 1 the rows go in as heading then items before the
                            // announcement request starts; if this request fails or returns null,
                            // announcements are never requested.
                            if (type == 1) {
                                // trends loaded, now load the announcements below them
                                addTitleItem(TITLE_TYPE_TREND);
                                mList.addAll(result);
                                setAdapter();
                                getNewsList(2, 1, 5);
                            } else if (type == 2) {
                                // Rows are only ever appended, never cleared, so each type 2
                                // response adds a heading and its items after whatever mList
                                // already holds.
                                addTitleItem(TITLE_TYPE_ANN);
                                mList.addAll(result);
                                // The adapter is notified again once the second section arrives;
                                // the trend rows were shown when they were appended.
                                setAdapter();
                            }
                        }
                    }

                    @Override
                    public void onSuccess(String result, String message) {

                    }

                    @Override
                    public void onError(String errorCode, String message) {
                        // A failed page shows its message; rows already added stay in the list.
                        showToast(message);
                    }

                    @Override
                    public void onGetOrgResponse(ResponseInfo<String> response) {

                    }

                    @Override
                    public void onFinished() {
                        // Each request closes the progress it opened when it finishes.
                        dismissProgress();
                    }
                });
    }
}
