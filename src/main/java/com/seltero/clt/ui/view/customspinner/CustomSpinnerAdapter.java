/*
 * Lists AreaEntity items in a spinner drop-down, leaving out the entry currently selected so only
 * the other choices appear. Each row is an inflated item layout whose title shows the entity's
 * getOUNAME() value.
 */
package com.seltero.clt.ui.view.customspinner;

import android.content.Context;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seltero.clt.R;
import com.seltero.clt.entity.AreaEntity;

import java.util.ArrayList;

/**
 * <p>Simple {@link CustomSpinnerBaseAdapter} implementation for {@link android.widget.Spinner}.</p>
 *
 */

public class CustomSpinnerAdapter<T> extends CustomSpinnerBaseAdapter {

    private final ArrayList<AreaEntity> mItems;

    public CustomSpinnerAdapter(Context context, ArrayList<AreaEntity> items) {
        super(context);
        mItems = items;
    }

    @Override
    public int getCount() {
        // One fewer than the list size, because the selected entry is not listed.
        return mItems.size() - 1;
    }

    // The currently selected item is skipped in the drop-down list
    @Override
    public AreaEntity getItem(int i) {
        // Positions at or after the inherited mSelectedIndex shift by one. With items A, B, C and
        // index 1, positions 0 and 1 return A and C.
        return i >= mSelectedIndex ? mItems.get(i + 1) : mItems.get(i);
    }


    @Override
    public View getView(int position, View view, ViewGroup viewgroup) {
        TextView textView;
        if (view == null) {
            view = View.inflate(this.mContext, R.layout.area_select_dialog_item, null);
            textView = (TextView) view.findViewById(R.id.title);
            // View.setBackground only exists from API 16.
            if (Build.VERSION.SDK_INT >= 16) {
                textView.setBackground(ContextCompat.getDrawable(this.mContext, R.drawable.selector));
            }
            view.setTag(new ViewHolder(textView));
        } else {
            // Recycled rows reuse the TextView cached in the tag instead of searching the layout
            // again.
            ViewHolder holder = (ViewHolder) view.getTag();
            textView = holder.textView;
        }
        textView.setText(getItem(position).getOUNAME());
        return view;
    }

    @Override
    public AreaEntity getItemInDataset(int position) {
        return mItems.get(position);
    }
}
