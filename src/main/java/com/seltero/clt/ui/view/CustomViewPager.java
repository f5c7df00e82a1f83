package com.seltero.clt.ui.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager whose swiping can be turned off with setCanScroll(false); setCurrentItem still
 * changes the page, so a tab indicator can drive it.
 */
public class CustomViewPager extends ViewPager {

    /**
     * Swiping is allowed until setCanScroll(false) is called.
     */
    private boolean mCanScroll = true;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanScroll(boolean canScroll) {
        mCanScroll = canScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // 不能滑动时不拦截，触摸事件交给页面里的控件
        return mCanScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // When swiping is off, touches the page's controls leave unused are dropped instead of
        // dragging the pager.
        return mCanScroll && super.onTouchEvent(ev);
    }
}
