package com.seltero.clt.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.seltero.clt.R;
import com.seltero.clt.entity.SurveyStatusEntity;

import java.util.List;

/**
 * 调查状态筛选下拉列表的适配器
 */
public class SurveyStatusSpinnerAdapter extends BaseAdapter {
    private List<SurveyStatusEntity> mList;
    private Context mContext;

    public SurveyStatusSpinnerAdapter(Context context, List<SurveyStatusEntity> list) {
        this.mList = list;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return mList != null ? mList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.survey_status_spinner_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SurveyStatusEntity item = mList.get(position);
        holder.title.setText(item != null ? item.getTitle() : "");
        return convertView;
    }

    static class ViewHolder {
        TextView title;

        ViewHolder(View view) {
            title = (TextView) view.findViewById(R.id.title);
        }
    }
}
