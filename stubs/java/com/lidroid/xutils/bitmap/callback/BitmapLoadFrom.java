// Stand-in for xUtils 2 (com.lidroid.xutils), which cannot be had: where a bitmap shown by BitmapUtils came from.
// BitmapUtils keeps no cache, so it is always the URI.
package com.lidroid.xutils.bitmap.callback;

public enum BitmapLoadFrom {
    /**
     * xUtils also has MEMORY_CACHE and DISK_CACHE.
     */
    URI
}
