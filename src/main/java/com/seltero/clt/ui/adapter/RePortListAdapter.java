package com.seltero.clt.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.seltero.clt.R;
import com.seltero.clt.entity.MyRePortEntity;

import java.util.ArrayList;

/**
 * 报表列表的适配器，每行一个报表名称
 */
public class RePortListAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<MyRePortEntity> mDataList;
    private LayoutInflater mLayoutInflater;

    public RePortListAdapter(Context context, ArrayList<MyRePortEntity> dataList) {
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
            convertView = mLayoutInflater.inflate(R.layout.report_list_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.name = (TextView) convertView.findViewById(R.id.report_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        MyRePortEntity entity = mDataList.get(position);
        if (entity != null) {
            viewHolder.name.setText(entity.getName());
        }
        return convertView;
    }

    class ViewHolder {
        TextView name;
    }
}
