package com.seltero.clt.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.seltero.clt.R;
import com.seltero.clt.entity.CommunitySurveyEntity;

import java.util.List;

/**
 * 社区调查菜单列表（当前调查 / 历史调查），每行只显示标题
 */
public class CommunitySurveyListAdapter extends BaseAdapter {

    private Context mContext;
    private List<CommunitySurveyEntity> mList;

    public CommunitySurveyListAdapter(Context context, List<CommunitySurveyEntity> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        if (mList != null) {
            return mList.size();
        }
        return 0;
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
        ViewHolder vh = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.community_survey_list_item, parent, false);
            vh = new ViewHolder();
            vh.title = (TextView) convertView.findViewById(R.id.title);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        CommunitySurveyEntity entity = mList.get(position);
        if (entity != null) {
            vh.title.setText(entity.getTitle());
        }
        return convertView;
    }

    static class ViewHolder {
        TextView title;
    }
}
