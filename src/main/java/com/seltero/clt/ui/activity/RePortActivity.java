/*
 * Shows the report screen as a ViewPager with three pages under a TabPageIndicator: a fixed list
 * of report classifications, the by-area statistics fragment and the by-type statistics fragment.
 * The fragments are built once into mFragmentList and handed to MyAdapter, and tab titles come
 * from CONTENT by position. Picking a classification starts RePortListActivity with the chosen
 * name as the "classification" extra.
 */
package com.seltero.clt.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.seltero.clt.R;
import com.seltero.clt.ui.base.BaseActivity;
import com.seltero.clt.ui.base.BaseFragment;
import com.seltero.clt.ui.fragment.StatsInfoAreaFragment;
import com.seltero.clt.ui.fragment.StatsInfoTypeFragment;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;

/**
 * 数据报表：三个标签页，报表分类（打开RePortListActivity）、按地区统计、按类别统计
 */
public class RePortActivity extends BaseActivity {

    private static final String TAG = RePortActivity.class.getSimpleName();

    /**
     * Tab titles, in the same order as the fragments added in initData.
     */
    private static final String[] CONTENT = new String[]{"报表", "按地区统计", "按类别统计"};

    /**
     * 报表分类，作为"classification"传给RePortListActivity；RePortListActivity按文字逐字比较，
     * 所以这里的名称必须与它的一致
     */
    private static final String[] CLASSIFICATIONS = new String[]{
            "基本情况",
            "经济及住房登记数据分析",
            "教育登记数据分析",
            "就业扶持登记数据分析",
            "社会保障登记数据分析",
            "康复登记数据分析",
            "无障碍登记数据分析",
            "文化体育登记数据分析"
    };

    private Toolbar mToolBar;
    private TextView mCenterTitleTextView;

    /**
     * Prebuilt page fragments. MyAdapter keeps a reference to this list and returns these same
     * instances from getItem.
     */
    private ArrayList<BaseFragment> mFragmentList = new ArrayList<BaseFragment>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        mToolBar = (Toolbar) findViewById(R.id.m_tool_bar);
        mCenterTitleTextView = (TextView) findViewById(R.id.m_center_title_text_view);
        mToolBar.setTitle("");
        mToolBar.setNavigationIcon(R.drawable.ic_back);
        setSupportActionBar(mToolBar);

        // the pager adapter reads mFragmentList, so the fragments are made first
        initData();
        initView();
        initListener();
    }

    private void initData() {
        // The order here fixes the page order and must match CONTENT, because tab titles are taken
        // by position.
        mFragmentList.add(new ClassificationFragment());
        mFragmentList.add(new StatsInfoAreaFragment());
        mFragmentList.add(new StatsInfoTypeFragment());
    }

    private void initView() {
        mCenterTitleTextView.setText(R.string.home_menu_report);
        FragmentPagerAdapter adapter = new MyAdapter(getSupportFragmentManager(), mFragmentList);
        ViewPager pager = (ViewPager) findViewById(R.id.m_view_pager);
        pager.setAdapter(adapter);
        // keeps all three pages alive, so a region chosen on one page survives a look at another
        pager.setOffscreenPageLimit(2);
        // Opens on the classification page.
        pager.setCurrentItem(0);

        TabPageIndicator indicator = (TabPageIndicator) findViewById(R.id.m_indicator);
        // The indicator is attached after setAdapter because it reads its tab titles through the
        // pager's adapter.
        indicator.setViewPager(pager);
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
     * Serves the prebuilt fragments instead of creating new ones in getItem. The count follows the
     * list size, which is three here.
     */
    class MyAdapter extends FragmentPagerAdapter {

        ArrayList<BaseFragment> list;

        public MyAdapter(FragmentManager fm, ArrayList<BaseFragment> list) {
            super(fm);
            this.list = list;
        }

        @Override
        public BaseFragment getItem(int position) {
            return list.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The modulo keeps the index inside CONTENT. With three fragments and three titles
            // each position maps to itself; for example, position 2 gives the by-type title.
            return CONTENT[position % CONTENT.length];
        }

        @Override
        public int getCount() {
            return list.size();
        }
    }

    /**
     * 报表分类列表，点击一个分类打开该分类的报表列表
     */
    public static class ClassificationFragment extends BaseFragment {

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.report_classification_fragment, container, false);
            ListView listView = (ListView) view.findViewById(R.id.m_list_view);
            // Each classification string fills the R.id.report_name text view inside a
            // report_list_item row.
            listView.setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.report_list_item,
                    R.id.report_name, CLASSIFICATIONS));
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(getActivity(), RePortListActivity.class);
                    // The position indexes CLASSIFICATIONS directly, because the adapter was built
                    // over that same array.
                    intent.putExtra("classification", CLASSIFICATIONS[position]);
                    startActivity(intent);
                }
            });
            return view;
        }
    }
}
