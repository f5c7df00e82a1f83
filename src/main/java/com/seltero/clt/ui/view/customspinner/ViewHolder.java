/*
 * Keeps a spinner row's TextView in one field, set by the constructor.
 */
package com.seltero.clt.ui.view.customspinner;

import android.widget.TextView;

/**
 * 下拉列表一行的控件缓存
 */
final class ViewHolder {

    TextView textView;

    ViewHolder(TextView textView) {
        this.textView = textView;
    }
}
