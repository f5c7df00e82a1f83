/*
 * Hosts a tabbed screen made of a tool bar with a back arrow, a CustomViewPager, and a
 * MyTabPageIndicator whose tabs take their titles, icons and counts from the static arrays through
 * MyAdapter. initData must run before initView because the pager adapter is built over
 * mFragmentList, which then holds only a BaseInfoFragment, so there is a single page. Page changes
 * switch the header between the title text and the title spinner.
 */
package com.seltero.clt.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.seltero.clt.R;
import com.seltero.clt.ui.base.BaseActivity;
import com.seltero.clt.ui.base.BaseFragment;
import com.seltero.clt.ui.fragment.BaseInfoFragment;
import com.seltero.clt.ui.view.CustomViewPager;
import com.seltero.clt.ui.view.customspinner.CustomSpinner;
import com.viewpagerindicator.MyIconPagerAdapter;
import com.viewpagerindicator.MyTabPageIndicator;

import java.util.ArrayList;

public class QueryActivity extends BaseActivity {

    //控件的声明
    @Bind(R.id.m_tool_bar)
    Toolbar mToolBar;

    @Bind(R.id.m_center_title_text_view)
    TextView mCenterTitleTextView;

    @Bind(R.id.action_bar_spinner)
    CustomSpinner mTitleCustomSpinner;

    private MyTabPageIndicator mIndicator;

    //变量的声明
    private static final String TAG = QueryActivity.class.getSimpleName();
    /**
     * Read by page position modulo its length for tab titles, while ICONS and NUM are read by
     * position directly, so those two arrays need an entry for every page.
     */
    private static final String[] CONTENT = new String[]{"基础信息", "地理信息"};
    private static final int[] ICONS = new int[]{
            R.drawable.selector_tab_query_bg,
            R.drawable.selector_tab_query_bg2,
    };
    private static final int[] NUM = new int[]{
            0,
            0
    };

    private ArrayList<BaseFragment> mFragmentList = new ArrayList<BaseFragment>();

    private BaseInfoFragment mBaseInfoFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_query_layout);
        // Fills the @Bind fields; they are null before this call, so the tool bar setup must come
        // after it.
        ButterKnife.bind(this);
        // The tool bar title is blanked so that only mCenterTitleTextView shows the screen name.
        mToolBar.setTitle("");
        mToolBar.setNavigationIcon(R.drawable.ic_back);
        setSupportActionBar(mToolBar);

        initData();
        initView();
        initListener();
    }

    private void initView() {
        mCenterTitleTextView.setText(R.string.home_menu_query);
        FragmentPagerAdapter adapter = new MyAdapter(getSupportFragmentManager(), mFragmentList);
        CustomViewPager pager = (CustomViewPager) findViewById(R.id.view_pager);
        pager.setAdapter(adapter);
        // Keeps up to two pages on each side of the current one alive in memory.
        pager.setOffscreenPageLimit(2);
        pager.setCanScroll(false);
        pager.setCurrentItem(0);

        mIndicator = (MyTabPageIndicator) findViewById(R.id.my_tab_indicator);
        mIndicator.setViewPager(pager);

        mIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Positions 0 and 1 show the text title and hide the spinner; only position 2
                // shows the spinner and hides the text.
                if (position == 0) {
                    mTitleCustomSpinner.setVisibility(View.GONE);
                    mCenterTitleTextView.setVisibility(View.VISIBLE);
                } else if (position == 1) {
                    mTitleCustomSpinner.setVisibility(View.GONE);
                    mCenterTitleTextView.setVisibility(View.VISIBLE);
                } else if (position == 2) {
                    mTitleCustomSpinner.setVisibility(View.VISIBLE);
                    mCenterTitleTextView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    private void initData() {
        mBaseInfoFragment = new BaseInfoFragment();

        mFragmentList.add(mBaseInfoFragment);
        getIntent();
    }

    private void initListener() {
        // The back arrow set in onCreate closes the screen.
        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Serves fragments from the shared list and gives the indicator each tab's title, icon and
     * count. getCount follows the list size, not the array lengths.
     */
    class MyAdapter extends FragmentPagerAdapter implements MyIconPagerAdapter {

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
            // For example, position 1 gives the second title; toUpperCase leaves these characters
            // as they are, because they have no case.
            return CONTENT[position % CONTENT.length].toUpperCase();
        }

        @Override
        public int getIconResId(int index) {
            return ICONS[index];
        }

        @Override
        public int getNum(int index) {
            return NUM[index];
        }

        @Override
        public int getCount() {
            return list.size();
        }
    }

}
