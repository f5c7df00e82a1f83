// Stand-in for xUtils 2 (com.lidroid.xutils), which cannot be had: the display settings handed to
// BitmapLoadCallBack.onLoadCompleted. BitmapUtils has no settings to pass, so it is a plain empty class.
package com.lidroid.xutils.bitmap;

public class BitmapDisplayConfig {
}
