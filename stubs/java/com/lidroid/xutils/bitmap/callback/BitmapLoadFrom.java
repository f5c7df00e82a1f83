// Stand-in for xUtils 2 (com.lidroid.xutils), which cannot be had: where a bitmap shown by BitmapUtils came from.
package com.lidroid.xutils.bitmap.callback;

public enum BitmapLoadFrom {
    MEMORY_CACHE, DISK_CACHE, URI
}
