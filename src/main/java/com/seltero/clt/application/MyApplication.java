/*
 * Sets up process-wide services when the Android application starts. onCreate stores the instance,
 * configures the shared image loader, builds one Volley request queue, and starts file logging
 * when LogUtil.isSaveLogToFile is set. The static getters return usable values only after onCreate
 * has run, and onTerminate stops logging under the same flag.
 */
package com.seltero.clt.application;

import android.app.Application;
import android.content.Context;
import android.os.Environment;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.seltero.clt.utils.LogUtil;
import com.seltero.clt.utils.LogcatFileManager;
import com.seltero.clt.utils.prefrence.PreferenceUtil;

import java.io.File;

public class MyApplication extends Application {
    public static final String TAG = MyApplication.class.getSimpleName();


    private static RequestQueue mRequestQueue;

    private static MyApplication mInstance;

    @Override
    public void onCreate() {
        super.onCreate();

        // Set first so the static accessors see the live application object instead of null.
        mInstance = this;

        initImageLoader(getApplicationContext());

        mRequestQueue = Volley.newRequestQueue(getApplicationContext());

        if (LogUtil.isSaveLogToFile)
            startLogcatManager();
    }

    public static synchronized MyApplication getInstance() {
        if (null == mInstance)
            mInstance = new MyApplication();
        return mInstance;
    }

    /**
     * Configures image loading: three worker threads, with the most recently queued request served
     * first (LIFO). In-memory images are capped at 2 * 1024 * 1024 = 2,097,152 bytes. Disk files
     * are named by an MD5 hash of the image URI and kept in a "clt_cache" folder.
     */
    private void initImageLoader(Context context) {
        File cacheDir = StorageUtils.getOwnCacheDirectory(getApplicationContext(), "clt_cache");

        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(
                context)
                .memoryCacheExtraOptions(480, 800)
                .threadPoolSize(3)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .memoryCache(new UsingFreqLimitedMemoryCache(2 * 1024 * 1024))
                .memoryCacheSize(2 * 1024 * 1024)
                .discCacheSize(50 * 1024 * 1024)
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .discCacheFileCount(100)
                .discCache(new UnlimitedDiskCache(cacheDir))
                .defaultDisplayImageOptions(DisplayImageOptions.createSimple());
        // ImageLoader is a singleton that must be initialised before any image is displayed, which
        // is why this runs in onCreate.
        ImageLoader.getInstance().init(config.build());
    }



    /**
     * Every caller shares this one queue, and it is null until onCreate builds it.
     */
    public static RequestQueue getRequestQueue() {

        return mRequestQueue;
    }

    @Override
    public void onTerminate() {
        if (LogUtil.isSaveLogToFile)
            stopLogcatManager();
        super.onTerminate();
    }

    /**
     * Makes a new wrapper on each call over the private "base_project_preference" file, and needs
     * mInstance to have been set by onCreate.
     */
    public static PreferenceUtil getPrefUtil() {
        return new PreferenceUtil(mInstance, "base_project_preference", Context.MODE_PRIVATE);
    }

    private void stopLogcatManager() {
        LogcatFileManager.getInstance().stop();
    }

    private void startLogcatManager() {
        String folderPath;
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            // External storage is mounted: keep logs there
            folderPath = Environment.getExternalStorageDirectory() + File.separator + "clt_log" + File.separator + "logs";
        } else {
            // Otherwise fall back to the app's internal files directory
            folderPath = getFilesDir().getAbsolutePath() + File.separator + "clt_log" + File.separator + "logs";
        }
        // The logcat singleton receives a clt_log/logs path, either on external storage or under
        // the internal files directory.
        LogcatFileManager.getInstance().start(folderPath);
    }
}
