/*
 * Base class for spinner adapters: it keeps the context and the selected index for subclasses and
 * uses each row's position as its id. It leaves getCount, getItem, getView and getItemInDataset to
 * them.
 */
package com.seltero.clt.ui.view.customspinner;

import android.content.Context;
import android.widget.BaseAdapter;

/**
 * 下拉列表的适配器基类。mSelectedIndex是当前选中项在完整数据里的下标，
 * 子类的下拉列表不显示这一项；getItemInDataset按完整数据的下标取项。
 */
public abstract class CustomSpinnerBaseAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected int mSelectedIndex;

    public CustomSpinnerBaseAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public abstract T getItemInDataset(int position);
}
