package com.seltero.clt.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.seltero.clt.R;
import com.seltero.clt.entity.AreaEntity;

import java.util.ArrayList;

/**
 * 行政区划选择对话框的适配器，每行一个区划名称
 */
public class AreaSelectDialogAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<AreaEntity> mDataList;
    private LayoutInflater mLayoutInflater;

    public AreaSelectDialogAdapter(Context context, ArrayList<AreaEntity> dataList) {
        this.mContext = context;
        this.mDataList = dataList;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    /**
     * Callers cast the result to AreaEntity.
     */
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
            convertView = mLayoutInflater.inflate(R.layout.area_select_dialog_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.title = (TextView) convertView.findViewById(R.id.title);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        AreaEntity entity = mDataList.get(position);
        if (entity != null) {
            viewHolder.title.setText(entity.getOUNAME());
        }
        return convertView;
    }

    class ViewHolder {
        TextView title;
    }
}
