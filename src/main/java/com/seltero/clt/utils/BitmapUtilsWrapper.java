/*
 * Keeps one shared BitmapUtils for the process. It is built on the first getInstance call with a
 * disk cache directory under FileManager.APP_DATA_PATH and a memory size of zero, then has both
 * disk and memory caching switched off. Callers reach the xUtils loader through getBitmapUtils.
 */
package com.seltero.clt.utils;

import android.content.Context;

import com.lidroid.xutils.BitmapUtils;
import com.seltero.clt.http.manager.FileManager;

public class BitmapUtilsWrapper {
    private static BitmapUtilsWrapper mInstance;
    private BitmapUtils mBitmapUtils;
    public static final String DISK_CACHE_PATH = FileManager.APP_DATA_PATH + "/img_cache/";
    public final int MEMORY_CACHE_SIZE = 0;

    private BitmapUtilsWrapper(Context context) {
        mBitmapUtils = new BitmapUtils(context, DISK_CACHE_PATH
                , MEMORY_CACHE_SIZE);

        mBitmapUtils.configDiskCacheEnabled(false);
        mBitmapUtils.configMemoryCacheEnabled(false);
    }

    public static BitmapUtilsWrapper getInstance(Context context) {
        if (mInstance == null) {
            synchronized (BitmapUtilsWrapper.class) {
                if (mInstance == null) {
                    // Only the first caller's Context is used; the Context passed on later calls
                    // is ignored.
                    mInstance = new BitmapUtilsWrapper(context);
                }
            }
        }
        return mInstance;
    }

    public BitmapUtils getBitmapUtils() {
        return mBitmapUtils;
    }
}
