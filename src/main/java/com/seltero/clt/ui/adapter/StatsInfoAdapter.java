package com.seltero.clt.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.seltero.clt.R;
import com.seltero.clt.entity.StatsInfoEntity;

import java.util.ArrayList;

/**
 * 统计类别列表的适配器，每行一个类别名称
 */
public class StatsInfoAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<StatsInfoEntity> mDataList;
    private LayoutInflater mLayoutInflater;

    public StatsInfoAdapter(Context context, ArrayList<StatsInfoEntity> dataList) {
        this.mContext = context;
        this.mDataList = dataList;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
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
            convertView = mLayoutInflater.inflate(R.layout.stats_info_list_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.title = (TextView) convertView.findViewById(R.id.stats_info_title);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        StatsInfoEntity entity = mDataList.get(position);
        if (entity != null) {
            viewHolder.title.setText(entity.getTitle());
        }
        return convertView;
    }

    class ViewHolder {
        TextView title;
    }
}
