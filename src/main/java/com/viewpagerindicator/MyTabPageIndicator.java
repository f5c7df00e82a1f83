package com.viewpagerindicator;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

/**
 * The project's tab indicator: like {@link TabPageIndicator}, one tab per page of the bound
 * ViewPager, but driven by {@link MyIconPagerAdapter}. Each tab shows the page title on the
 * drawable from getIconResId (a state list, so the selected tab looks different) and, when
 * getNum is above 0, that number in a small badge at the top right.
 */
public class MyTabPageIndicator extends HorizontalScrollView implements PageIndicator {
    /** Title text used when no title is provided by the adapter. */
    private static final CharSequence EMPTY_TITLE = "";

    private final OnClickListener mTabClickListener = new OnClickListener() {
        public void onClick(View view) {
            TabView tabView = (TabView) view;
            mViewPager.setCurrentItem(tabView.getIndex());
        }
    };

    private final LinearLayout mTabLayout;

    private ViewPager mViewPager;
    private ViewPager.OnPageChangeListener mListener;

    private int mSelectedTabIndex;

    public MyTabPageIndicator(Context context) {
        this(context, null);
    }

    public MyTabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // tabs share the width evenly
        setFillViewport(true);

        mTabLayout = new LinearLayout(context);
        mTabLayout.setOrientation(LinearLayout.HORIZONTAL);
        addView(mTabLayout, new ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT));
    }

    private void addTab(int index, CharSequence text, int iconResId, int num) {
        final TabView tabView = new TabView(getContext());
        tabView.mIndex = index;
        tabView.setFocusable(true);
        tabView.setOnClickListener(mTabClickListener);
        tabView.setTitle(text);
        tabView.setNum(num);

        if (iconResId != 0) {
            tabView.setBackgroundResource(iconResId);
        }

        mTabLayout.addView(tabView, new LinearLayout.LayoutParams(0, MATCH_PARENT, 1));
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
        if (mListener != null) {
            mListener.onPageScrollStateChanged(arg0);
        }
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
        if (mListener != null) {
            mListener.onPageScrolled(arg0, arg1, arg2);
        }
    }

    @Override
    public void onPageSelected(int arg0) {
        setCurrentItem(arg0);
        if (mListener != null) {
            mListener.onPageSelected(arg0);
        }
    }

    @Override
    public void setViewPager(ViewPager view) {
        if (mViewPager == view) {
            return;
        }
        if (mViewPager != null) {
            mViewPager.setOnPageChangeListener(null);
        }
        final PagerAdapter adapter = view.getAdapter();
        if (adapter == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        mViewPager = view;
        view.setOnPageChangeListener(this);
        notifyDataSetChanged();
    }

    @Override
    public void setViewPager(ViewPager view, int initialPosition) {
        setViewPager(view);
        setCurrentItem(initialPosition);
    }

    /**
     * Rebuilds the tabs from the adapter; call it after titles, icons or numbers change.
     */
    @Override
    public void notifyDataSetChanged() {
        mTabLayout.removeAllViews();
        PagerAdapter adapter = mViewPager.getAdapter();
        MyIconPagerAdapter iconAdapter = null;
        if (adapter instanceof MyIconPagerAdapter) {
            iconAdapter = (MyIconPagerAdapter) adapter;
        }
        final int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            CharSequence title = adapter.getPageTitle(i);
            if (title == null) {
                title = EMPTY_TITLE;
            }
            int iconResId = 0;
            int num = 0;
            if (iconAdapter != null) {
                iconResId = iconAdapter.getIconResId(i);
                num = iconAdapter.getNum(i);
            }
            addTab(i, title, iconResId, num);
        }
        if (mSelectedTabIndex >= count) {
            mSelectedTabIndex = count - 1;
        }
        if (mSelectedTabIndex < 0) {
            mSelectedTabIndex = 0;
        }
        setCurrentItem(mSelectedTabIndex);
        requestLayout();
    }

    @Override
    public void setCurrentItem(int item) {
        if (mViewPager == null) {
            throw new IllegalStateException("ViewPager has not been bound.");
        }
        mSelectedTabIndex = item;
        mViewPager.setCurrentItem(item);

        final int tabCount = mTabLayout.getChildCount();
        for (int i = 0; i < tabCount; i++) {
            final View child = mTabLayout.getChildAt(i);
            final boolean isSelected = (i == item);
            child.setSelected(isSelected);
            if (isSelected) {
                smoothScrollTo(child.getLeft() - (getWidth() - child.getWidth()) / 2, 0);
            }
        }
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mListener = listener;
    }

    private class TabView extends FrameLayout {
        private int mIndex;
        private final TextView mTitleView;
        private final TextView mNumView;

        public TabView(Context context) {
            super(context);
            // white title on the selected tab, dark on the others
            mTitleView = new TextView(context);
            mTitleView.setGravity(Gravity.CENTER);
            mTitleView.setSingleLine(true);
            mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            mTitleView.setTextColor(new ColorStateList(
                    new int[][]{new int[]{android.R.attr.state_selected}, new int[]{}},
                    new int[]{Color.WHITE, Color.parseColor("#FF212121")}));
            addView(mTitleView, new LayoutParams(MATCH_PARENT, MATCH_PARENT, Gravity.CENTER));

            final float density = getResources().getDisplayMetrics().density;
            mNumView = new TextView(context);
            mNumView.setGravity(Gravity.CENTER);
            mNumView.setTextColor(Color.WHITE);
            mNumView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            mNumView.setMinWidth((int) (16 * density));
            mNumView.setPadding((int) (4 * density), 0, (int) (4 * density), 0);
            GradientDrawable badge = new GradientDrawable();
            badge.setColor(Color.parseColor("#FFE65100"));
            badge.setCornerRadius(8 * density);
            mNumView.setBackgroundDrawable(badge);
            LayoutParams numParams = new LayoutParams(WRAP_CONTENT, (int) (16 * density), Gravity.TOP | Gravity.RIGHT);
            numParams.setMargins(0, (int) (4 * density), (int) (4 * density), 0);
            addView(mNumView, numParams);
        }

        public void setTitle(CharSequence title) {
            mTitleView.setText(title);
        }

        public void setNum(int num) {
            if (num > 0) {
                mNumView.setText(String.valueOf(num));
                mNumView.setVisibility(View.VISIBLE);
            } else {
                mNumView.setVisibility(View.GONE);
            }
        }

        public int getIndex() {
            return mIndex;
        }
    }
}
