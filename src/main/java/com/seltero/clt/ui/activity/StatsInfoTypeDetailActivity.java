/*
 * Shows a fixed menu of ten disability statistics categories for one organisational unit and opens
 * a chart screen for the tapped one. onCreate binds the views. initData then reads the unit code
 * and name from the intent extras and fills mDateList. initView wires the pull-to-refresh list
 * with refreshing disabled, and setAdapter attaches the list and chooses between it and the empty
 * text. A tap maps the row back to its entry, and jumpToNextPage passes that entry's model code,
 * the unit code and a combined title on to StatsInfoChartActivity.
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
import com.seltero.clt.R;
import com.seltero.clt.entity.StatsInfoEntity;
import com.seltero.clt.ui.adapter.StatsInfoAdapter;
import com.seltero.clt.ui.base.BaseActivity;
import com.seltero.clt.utils.LogUtil;

import java.util.ArrayList;

/**
 * 类别统计信息界面，加载布局、初始化类别列表与监听器
 */
public class StatsInfoTypeDetailActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private static final String TAG = StatsInfoTypeDetailActivity.class.getSimpleName();

    @Bind(R.id.m_tool_bar) Toolbar mToolBar;
    @Bind(R.id.m_center_title_text_view) TextView mCenterTitleTextView;
    @Bind(R.id.info_list) PullToRefreshListView mPullToRefreshListView;
    @Bind(R.id.empty_view) TextView mEmptyView;
    /**
     * Backing list shared with StatsInfoAdapter. Only initData adds to it, so the adapter shows
     * the same ten entries for the life of the screen.
     */
    private ArrayList<StatsInfoEntity> mDateList = new ArrayList<StatsInfoEntity>();
    private ListView mActualListView;
    private StatsInfoAdapter mAdapter;
    private Bundle mBundle;
    private String mOucode,mOuname;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stats_info_type_detail);
        ButterKnife.bind(this);

        mToolBar.setTitle("");
        mToolBar.setNavigationIcon(R.drawable.ic_back);
        setSupportActionBar(mToolBar);

        // initData must run before initView, because the setAdapter call inside initView picks
        // list or empty-view visibility from mDateList. The setAdapter call that follows finds the
        // adapter already created and only notifies it.
        initData();
        initView();
        setAdapter();
        initListener();
    }

    public void initView() {
        // With the mode disabled, pulling in either direction does not start a refresh, so the
        // empty callbacks below are not reached by user gestures.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
        mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            }
        });
        mActualListView = mPullToRefreshListView.getRefreshableView();
        mActualListView.setOnItemClickListener(this);
        setAdapter();
    }

    private void setAdapter() {
        // The first call creates the adapter over mDateList. Later calls only notify it, because
        // it already refers to the same list.
        if(mAdapter == null) {
            mAdapter = new StatsInfoAdapter(this, mDateList);
            mActualListView.setAdapter(mAdapter);
        }else{
            mAdapter.notifyDataSetChanged();
        }

        //view gone or visible control
        if(mDateList!=null&&mDateList.size()>0){
            mEmptyView.setVisibility(View.GONE);
            mPullToRefreshListView.setVisibility(View.VISIBLE);
        }else{
            mEmptyView.setVisibility(View.VISIBLE);
            mPullToRefreshListView.setVisibility(View.GONE);
        }
    }

    public void initData(){

        Intent intent = getIntent();
        mBundle = intent.getExtras();
        // Keys are case-sensitive: the unit code is read from "oucode" and the name from "OUNAME".
        mOucode = mBundle.getString("oucode");
        mOuname = mBundle.getString("OUNAME");
        mCenterTitleTextView.setText("类别");
        // Each entry pairs a display title with a model code from "1" to "10" in list order, so
        // row index i carries model i+1. The model code is what the chart screen receives.
        StatsInfoEntity entity = new StatsInfoEntity();
        entity.setTitle("残疾人持证情况统计");entity.setModel("1");
        mDateList.add(entity);
        StatsInfoEntity entity1 = new StatsInfoEntity();
        entity1.setTitle("残疾人残疾总类别统计");entity1.setModel("2");
        mDateList.add(entity1);
        StatsInfoEntity entity2 = new StatsInfoEntity();
        entity2.setTitle("残疾人视力残疾级别统计");entity2.setModel("3");
        mDateList.add(entity2);
        StatsInfoEntity entity3 = new StatsInfoEntity();
        entity3.setTitle("残疾人听力残疾级别统计");entity3.setModel("4");
        mDateList.add(entity3);
        StatsInfoEntity entity4 = new StatsInfoEntity();
        entity4.setTitle("残疾人肢体残疾级别统计");entity4.setModel("5");
        mDateList.add(entity4);
        StatsInfoEntity entity5 = new StatsInfoEntity();
        entity5.setTitle("残疾人语言残疾级别统计");entity5.setModel("6");
        mDateList.add(entity5);
        StatsInfoEntity entity6 = new StatsInfoEntity();
        entity6.setTitle("就业年龄段残疾人人数统计");entity6.setModel("7");
        mDateList.add(entity6);
        StatsInfoEntity entity7 = new StatsInfoEntity();
        entity7.setTitle("残疾人低保人数统计");entity7.setModel("8");
        mDateList.add(entity7);
        StatsInfoEntity entity8 = new StatsInfoEntity();
        entity8.setTitle("残疾人参加社保情况统计");entity8.setModel("9");
        mDateList.add(entity8);
        StatsInfoEntity entity9 = new StatsInfoEntity();
        entity9.setTitle("残疾人参加医保情况统计");entity9.setModel("10");
        mDateList.add(entity9);
    }

    /**
     * 初始化控件监听
     */
    private void initListener(){

        //title event listener for toolbar
        //点击返回，结束当前页面
        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Maps the clicked row to its entry by subtracting one from position. Tapping the first
     * category row gives position 1, which becomes index 0 and model "1".
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //列表含头布局，position需减1
        StatsInfoEntity entity = mDateList.get(position - 1);

        LogUtil.i(TAG, "position = " + position);

        if(entity != null){
            jumpToNextPage(entity, position-1);
        }
    }

    /**
     * Opens the chart screen with a fixed type of 1, the entry's model code, the unit code, and a
     * title made by putting the unit name in front of the category title.
     */
    private void jumpToNextPage(StatsInfoEntity entity , int pos){
        if(entity != null){
            Intent intent = new Intent(this,StatsInfoChartActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("type", 1);
            bundle.putString("title", mOuname+entity.getTitle());
            bundle.putString("model", entity.getModel());
            bundle.putString("oucode", mOucode);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }
}
