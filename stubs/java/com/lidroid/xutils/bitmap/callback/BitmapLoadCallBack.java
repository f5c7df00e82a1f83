// Stand-in for xUtils 2 (com.lidroid.xutils), which cannot be had: the result callbacks of
// BitmapUtils.display, called on the main thread.
package com.lidroid.xutils.bitmap.callback;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;

/**
 * onLoadCompleted is abstract in xUtils, not here.
 */
public abstract class BitmapLoadCallBack<T extends View> {

    /** By default shows the bitmap when the container is an ImageView. */
    public void onLoadCompleted(T container, String uri, Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from) {
        if (container instanceof ImageView) {
            ((ImageView) container).setImageBitmap(bitmap);
        }
    }

    /** drawable is the picture to show for a failure; BitmapUtils has none, so it is null. */
    public abstract void onLoadFailed(T container, String uri, Drawable drawable);
}
