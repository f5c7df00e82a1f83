package com.seltero.clt.ui.view.autoscrollviewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

/**
 * ViewPager that turns to the next page by itself every interval, going back to the first page
 * after the last one. Touching it pauses the turning until the finger is lifted; leaving the
 * window stops it.
 */
public class AutoScrollViewPager extends ViewPager {

    private static final int SCROLL_WHAT = 0;

    /**
     * 自动翻页的间隔，毫秒
     */
    private long mInterval = 1500;
    /**
     * 自动翻页时翻页动画的放慢倍数，手动滑动不受影响
     */
    private double mAutoScrollFactor = 1.0;
    /**
     * This is true from startAutoScroll until a touch or stop. The handler checks it, so a turn
     * message that is already queued does nothing once it is false.
     */
    private boolean mIsAutoScroll = false;
    /**
     * This is set only when a touch paused a running auto scroll, so lifting the finger restarts
     * only what the touch stopped.
     */
    private boolean mIsStopByTouch = false;

    private Handler mHandler;
    private DurationScroller mScroller;

    public AutoScrollViewPager(Context context) {
        super(context);
        init();
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // The handler holds the pager weakly, so queued turn messages do not keep a discarded
        // pager alive.
        mHandler = new ScrollHandler(this);
        setViewPagerScroller();
    }

    /**
     * Starts turning pages; the first turn comes after delayTimeInMills, the next ones every
     * interval.
     */
    public void startAutoScroll(int delayTimeInMills) {
        mIsAutoScroll = true;
        sendScrollMessage(delayTimeInMills);
    }

    private void stopAutoScroll() {
        mIsAutoScroll = false;
        mHandler.removeMessages(SCROLL_WHAT);
    }

    public void setInterval(int interval) {
        this.mInterval = interval;
    }

    /**
     * e.g. 2.0 makes an automatic page change take twice as long as a normal one.
     */
    public void setAutoScrollDurationFactor(double scrollFactor) {
        this.mAutoScrollFactor = scrollFactor;
    }

    private void sendScrollMessage(long delayTimeInMills) {
        // only one pending turn at a time
        mHandler.removeMessages(SCROLL_WHAT);
        mHandler.sendEmptyMessageDelayed(SCROLL_WHAT, delayTimeInMills);
    }

    /**
     * Replaces ViewPager's own scroller, so the duration of the page-change animation can be
     * stretched while the pager turns by itself.
     */
    private void setViewPagerScroller() {
        try {
            // These are private ViewPager fields reached by name. If either is missing, the catch
            // below leaves the pager with its own scroller.
            Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
            Field interpolatorField = ViewPager.class.getDeclaredField("sInterpolator");
            interpolatorField.setAccessible(true);

            // The new scroller reuses ViewPager's own interpolator, so only the duration of a page
            // change differs, not its curve.
            mScroller = new DurationScroller(getContext(), (Interpolator) interpolatorField.get(null));
            scrollerField.set(this, mScroller);
        } catch (Exception e) {
            // the pager keeps its own scroller and turns at the normal speed
            e.printStackTrace();
            mScroller = null;
        }
    }

    /**
     * Turns one page forward; from the last page it jumps back to the first. A pager with fewer
     * than two pages is left as it is.
     */
    private void scrollOnce() {
        PagerAdapter adapter = getAdapter();
        int totalCount;
        if (adapter == null || (totalCount = adapter.getCount()) <= 1) {
            return;
        }
        int nextItem = getCurrentItem() + 1;
        if (nextItem >= totalCount) {
            // The jump back to the first page is not animated.
            setCurrentItem(0, false);
        } else {
            if (mScroller != null) {
                // The slow factor is set just for this call.
                mScroller.setScrollDurationFactor(mAutoScrollFactor);
            }
            setCurrentItem(nextItem, true);
            if (mScroller != null) {
                // setCurrentItem has already started the scroll with the factor, so it can be
                // reset at once. Swipes and other page changes then run at normal speed.
                mScroller.setScrollDurationFactor(1.0);
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            if (mIsAutoScroll) {
                mIsStopByTouch = true;
                stopAutoScroll();
            }
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (mIsStopByTouch) {
                mIsStopByTouch = false;
                // After the finger is lifted, the next turn comes one full interval later.
                startAutoScroll((int) mInterval);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mIsAutoScroll) {
            // A pager that comes back to a window resumes one interval later if it was still set
            // to scroll.
            sendScrollMessage(mInterval);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // no turns are posted for a pager that is no longer shown
        mHandler.removeMessages(SCROLL_WHAT);
        super.onDetachedFromWindow();
    }

    private static class ScrollHandler extends Handler {

        private final WeakReference<AutoScrollViewPager> mPager;

        ScrollHandler(AutoScrollViewPager pager) {
            // The handler runs on the main looper, so scrollOnce touches the view on the UI
            // thread.
            super(Looper.getMainLooper());
            mPager = new WeakReference<AutoScrollViewPager>(pager);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == SCROLL_WHAT) {
                AutoScrollViewPager pager = mPager.get();
                if (pager != null && pager.mIsAutoScroll) {
                    pager.scrollOnce();
                    // Each turn schedules the next one. The chain ends when mIsAutoScroll is false
                    // or the pager is gone.
                    pager.sendScrollMessage(pager.mInterval);
                }
            }
        }
    }

    /**
     * Scroller whose animation time is multiplied by a factor.
     */
    private static class DurationScroller extends Scroller {

        private double mScrollFactor = 1.0;

        DurationScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        void setScrollDurationFactor(double scrollFactor) {
            this.mScrollFactor = scrollFactor;
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // For example, a 250 ms scroll with factor 2.0 lasts 500 ms.
            super.startScroll(startX, startY, dx, dy, (int) (duration * mScrollFactor));
        }
    }
}
