/*
 * Lists reasons with a name and a check box on each row. getView reuses rows through a ViewHolder
 * and resets both views from the entity on every bind, so a recycled row does not keep another
 * row's checked state. Because the list is held by reference, changing an entity's isChosen and
 * calling notifyDataSetChanged redraws its box.
 */
package com.seltero.clt.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.seltero.clt.R;
import com.seltero.clt.entity.LostVisitReasonEntity;

import java.util.List;

/**
 * 失访原因列表适配器
 * Each row shows DICT_NAME with a check box mirroring isChosen; the choice itself is made by the
 * list's item click in the activity.
 */
public class ChooseReasonAdapter extends BaseAdapter {

    private List<LostVisitReasonEntity> mList;
    private Context mContext;

    public ChooseReasonAdapter(Context context, List<LostVisitReasonEntity> entities) {
        mList = entities;
        mContext = context;
    }

    @Override
    public int getCount() {
        if (mList != null) {
            return mList.size();
        }
        // A null list shows as an empty list rather than failing.
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order and change when entries are
        // inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.choose_reason_list_item, parent, false);
            vh = new ViewHolder();
            vh.name = (TextView) convertView.findViewById(R.id.reason_name);
            vh.checkBox = (CheckBox) convertView.findViewById(R.id.reason_check_box);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        LostVisitReasonEntity entity = mList.get(position);
        if (entity != null) {
            vh.name.setText(entity.getDICT_NAME());
            vh.checkBox.setChecked(entity.isChosen());
        }
        return convertView;
    }

    /**
     * Caches the two child views in the row's tag, so findViewById runs only when a row is first
     * inflated.
     */
    static class ViewHolder {
        TextView name;
        CheckBox checkBox;
    }
}
