/*
 * Debounces clicks with one static timestamp, so a click anywhere blocks every other click for a
 * second.
 */
package com.seltero.clt.utils;

public class NoFastClickUtils {
    /** @Fields MIN_CLICK_INTERVAL : 两次点击的最小间隔(毫秒) */
    private static final long MIN_CLICK_INTERVAL = 1000;

    private static long lastClickTime = 0;

    /**
     * @Description: 距上一次有效点击不足MIN_CLICK_INTERVAL时返回true，此次点击应忽略
     */
    public static synchronized boolean isFastClick() {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < MIN_CLICK_INTERVAL) {
            return true;
        }
        // Only accepted clicks move the timestamp: taps at 0, 600 and 1100 ms are accepted,
        // ignored, then accepted.
        lastClickTime = time;
        return false;
    }
}
