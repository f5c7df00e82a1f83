/*
 * Fills a grid menu. Each cell is inflated once from home_grid_item, and its icon and label views
 * are cached in a ViewHolder. On every bind both are set from the entity's icon resource id and
 * name. The entity list is held by reference, so the grid reflects changes after
 * notifyDataSetChanged.
 */
package com.seltero.clt.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltero.clt.R;
import com.seltero.clt.entity.GridViewEntity;

import java.util.ArrayList;

/**
 * 首页九宫格菜单的适配器，每项一个图标和名称
 */
public class GridViewAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<GridViewEntity> mDataList;
    private LayoutInflater mLayoutInflater;

    public GridViewAdapter(Context context, ArrayList<GridViewEntity> dataList) {
        this.mContext = context;
        this.mDataList = dataList;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // Reads the size directly, so the list given to the constructor must be non-null.
        return mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.home_grid_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.icon = (ImageView) convertView.findViewById(R.id.home_grid_item_icon);
            viewHolder.name = (TextView) convertView.findViewById(R.id.home_grid_item_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        GridViewEntity entity = mDataList.get(position);
        if (entity != null) {
            // getIconId must return a drawable resource id, because setImageResource loads it from
            // the app's resources.
            viewHolder.icon.setImageResource(entity.getIconId());
            viewHolder.name.setText(entity.getName());
        }
        return convertView;
    }

    class ViewHolder {
        ImageView icon;
        TextView name;
    }
}
