/*
 * Base class for adapters that show one text per row. A subclass passes the row layout and the id
 * of its TextView to the constructor, and getTitle supplies each item's text. getView inflates a
 * row only when no recycled view is offered, keeps the TextView itself as the row's tag, and
 * rewrites the text on every bind.
 */
package com.seltero.clt.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * 每行只显示一段文字的列表适配器：条目布局layoutId里id为textViewId的TextView显示getTitle(item)
 */
public abstract class TitleListAdapter<T> extends BaseAdapter {
    /**
     * Held by reference, so changes made by the caller show after notifyDataSetChanged. A null
     * list makes the adapter empty.
     */
    private List<T> mList;
    private Context mContext;
    private int mLayoutId;
    private int mTextViewId;

    public TitleListAdapter(Context context, List<T> list, int layoutId, int textViewId) {
        this.mList = list;
        this.mContext = context;
        this.mLayoutId = layoutId;
        this.mTextViewId = textViewId;
    }

    /**
     * @return item这一行显示的文字
     */
    protected abstract String getTitle(T item);

    @Override
    public int getCount() {
        return mList != null ? mList.size() : 0;
    }

    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView title;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(mLayoutId, parent, false);
            title = (TextView) convertView.findViewById(mTextViewId);
            // The tag holds the TextView directly. Any recycled view passed back must therefore be
            // a row this adapter inflated, or the cast below fails.
            convertView.setTag(title);
        } else {
            title = (TextView) convertView.getTag();
        }
        T item = mList.get(position);
        // A null entry shows an empty row without calling getTitle, so subclasses never receive
        // null.
        title.setText(item != null ? getTitle(item) : "");
        return convertView;
    }
}
