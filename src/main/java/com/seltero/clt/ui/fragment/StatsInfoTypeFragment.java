/*
 * Shows a fixed, locally built list of ten statistics reports and opens the area detail screen for
 * the one tapped. onCreateView fills the list, configures the pull-to-refresh view with refreshing
 * turned off, and attaches the adapter. setAdapter also decides whether the list or the empty text
 * is visible. A tap maps the list position back to a report and passes its title and model code to
 * the next screen.
 */
package com.seltero.clt.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.seltero.clt.R;
import com.seltero.clt.entity.StatsInfoEntity;
import com.seltero.clt.ui.activity.StatsInfoAreaDetailActivity;
import com.seltero.clt.ui.adapter.StatsInfoAdapter;
import com.seltero.clt.ui.base.BaseFragment;
import com.seltero.clt.utils.LogUtil;

import java.util.ArrayList;

public class StatsInfoTypeFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    private static final String TAG = StatsInfoTypeFragment.class.getSimpleName();

    @Bind(R.id.info_list)
    PullToRefreshListView mPullToRefreshListView;

    @Bind(R.id.empty_view)
    TextView mEmptyView;

    private ListView mActualListView;

    private StatsInfoAdapter mAdapter;

    /**
     * Filled in place by initData and never replaced, so the list handed to the adapter remains
     * this same object.
     */
    private ArrayList<StatsInfoEntity> mDateList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.stats_info_type_fragment,
                container, false);
        ButterKnife.bind(this, view);
        // initData runs before initView so that the setAdapter call inside initView already sees
        // all ten reports. initView must also come before the setAdapter call below, which needs
        // mActualListView set.
        initData();
        initView();
        // Second setAdapter call: mAdapter already exists, so this takes the else branch, setting
        // the same adapter again and notifying it.
        setAdapter();
        return view;
    }

    public void initView() {
        // With the mode disabled, a pull gesture does not trigger refreshing, so the empty
        // callbacks below do not run from one.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
        mPullToRefreshListView
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
                    @Override
                    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

                    }

                    @Override
                    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

                    }
                });

        // Item clicks are attached to the inner ListView returned here, which is also the view
        // setAdapter fills.
        mActualListView = mPullToRefreshListView.getRefreshableView();

        mActualListView.setOnItemClickListener(this);

        setAdapter();
    }

    private void setAdapter() {
        // The first call creates the adapter over mDateList; later calls reuse it, so the list
        // keeps a single adapter instance.
        if (mAdapter == null) {
            mAdapter = new StatsInfoAdapter(getActivity(), mDateList);
            mActualListView.setAdapter(mAdapter);
        } else {
            mActualListView.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
        }

        // With the ten fixed reports the list branch is taken; the empty text shows only if
        // mDateList is empty.
        if (mDateList != null && mDateList.size() > 0) {
            mEmptyView.setVisibility(View.GONE);
            mPullToRefreshListView.setVisibility(View.VISIBLE);
        } else {
            mEmptyView.setVisibility(View.VISIBLE);
            mPullToRefreshListView.setVisibility(View.GONE);
        }
    }

    public void initData() {
        // Clearing first keeps a repeated call from doubling the entries. Each report's model is
        // its one-based place in the list as a string, "1" through "10".
        mDateList.clear();
        StatsInfoEntity statsInfoEntity1 = new StatsInfoEntity();
        statsInfoEntity1.setTitle("残疾人持证情况统计");
        statsInfoEntity1.setModel("1");
        mDateList.add(statsInfoEntity1);

        StatsInfoEntity statsInfoEntity2 = new StatsInfoEntity();
        statsInfoEntity2.setTitle("残疾人残疾总类别统计");
        statsInfoEntity2.setModel("2");
        mDateList.add(statsInfoEntity2);

        StatsInfoEntity statsInfoEntity3 = new StatsInfoEntity();
        statsInfoEntity3.setTitle("残疾人视力残疾级别统计");
        statsInfoEntity3.setModel("3");
        mDateList.add(statsInfoEntity3);

        StatsInfoEntity statsInfoEntity4 = new StatsInfoEntity();
        statsInfoEntity4.setTitle("残疾人听力残疾级别统计");
        statsInfoEntity4.setModel("4");
        mDateList.add(statsInfoEntity4);

        StatsInfoEntity statsInfoEntity5 = new StatsInfoEntity();
        statsInfoEntity5.setTitle("残疾人肢体残疾级别统计");
        statsInfoEntity5.setModel("5");
        mDateList.add(statsInfoEntity5);

        StatsInfoEntity statsInfoEntity6 = new StatsInfoEntity();
        statsInfoEntity6.setTitle("残疾人语言残疾级别统计");
        statsInfoEntity6.setModel("6");
        mDateList.add(statsInfoEntity6);

        StatsInfoEntity statsInfoEntity7 = new StatsInfoEntity();
        statsInfoEntity7.setTitle("就业年龄段残疾人人数统计");
        statsInfoEntity7.setModel("7");
        mDateList.add(statsInfoEntity7);

        StatsInfoEntity statsInfoEntity8 = new StatsInfoEntity();
        statsInfoEntity8.setTitle("残疾人低保人数统计");
        statsInfoEntity8.setModel("8");
        mDateList.add(statsInfoEntity8);

        StatsInfoEntity statsInfoEntity9 = new StatsInfoEntity();
        statsInfoEntity9.setTitle("残疾人参加社保情况统计");
        statsInfoEntity9.setModel("9");
        mDateList.add(statsInfoEntity9);

        StatsInfoEntity statsInfoEntity10 = new StatsInfoEntity();
        statsInfoEntity10.setTitle("残疾人参加医保情况统计");
        statsInfoEntity10.setModel("10");
        mDateList.add(statsInfoEntity10);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Subtracts one from the clicked position to index mDateList. For example, tapping the first
     * report arrives as position 1 and reads index 0, whose model is "1".
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // the pull-to-refresh list counts its header as position 0
        StatsInfoEntity entity = mDateList.get(position - 1);
        LogUtil.i(TAG, "position = " + position);
        if (entity != null) {
            jumpToNextPage(entity, position - 1);
        }
    }

    private void jumpToNextPage(StatsInfoEntity entity, int position) {
        if (entity != null) {
            Intent intent = new Intent(getActivity(), StatsInfoAreaDetailActivity.class);
            Bundle bundle = new Bundle();
            // type is 1 for every report; only the chosen entry's title and model vary between
            // launches.
            bundle.putInt("type", 1);
            bundle.putString("title", entity.getTitle());
            bundle.putString("model", entity.getModel());
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }
}
