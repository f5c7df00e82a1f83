/*
 * Pages through a list of TabFragment objects. getItem casts each one to a support Fragment, and
 * the tab labels come from getFragmentName, so every element must be both a Fragment and a
 * TabFragment. A null list yields no pages.
 */
package com.seltero.clt.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.seltero.clt.ui.fragment.TabFragment;

import java.util.List;

/**
 * 调查列表各tab的fragment适配器，tab标题取自TabFragment.getFragmentName()
 */
public class MyFragmentPagerAdapter extends FragmentPagerAdapter {
    private List<TabFragment> mList;

    public MyFragmentPagerAdapter(FragmentManager fm, List<TabFragment> list) {
        super(fm);
        this.mList = list;
    }

    @Override
    public Fragment getItem(int position) {
        return (Fragment) mList.get(position);
    }

    @Override
    public int getCount() {
        return mList != null ? mList.size() : 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mList.get(position).getFragmentName();
    }
}
