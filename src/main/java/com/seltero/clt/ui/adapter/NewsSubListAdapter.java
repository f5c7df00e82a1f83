/*
 * Shows the full news or notice list, one row per entry, with its title and publish date cut to
 * the day. Rows use news_list_item with only the content part showing. Dates are converted by
 * TimeUtil.formatDate from the full timestamp pattern to the day pattern. The list is held by
 * reference, as the constructor notes.
 */
package com.seltero.clt.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltero.clt.R;
import com.seltero.clt.entity.DPFNewsEntity;
import com.seltero.clt.utils.TimeUtil;

import java.util.ArrayList;

/**
 * 动态、公告完整列表的Adapter：每行标题和发布日期
 */
public class NewsSubListAdapter extends BaseAdapter {
    private ArrayList<DPFNewsEntity> mList;
    private Context mContext;

    /**
     * Keeps the caller's list by reference, so pages added to it show after notifyDataSetChanged.
     */
    public NewsSubListAdapter(Context context, ArrayList<DPFNewsEntity> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView shows nothing instead of failing.
        return mList != null ? mList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids shift when pages are added ahead of a row.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The row layout is shared with NewsListAdapter; these lists hold news rows only, so the
        // section header part stays hidden.
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.news_list_item, parent, false);
            holder = new ViewHolder();
            holder.titleLayout = (RelativeLayout) convertView.findViewById(R.id.title_layout);
            holder.contentLayout = (RelativeLayout) convertView.findViewById(R.id.content_layout);
            holder.contentTitleTV = (TextView) convertView.findViewById(R.id.title);
            holder.contentTimeTV = (TextView) convertView.findViewById(R.id.time);
            // Visibility is set only when a row is inflated. A recycled row keeps it because
            // getView never changes it afterwards.
            holder.titleLayout.setVisibility(View.GONE);
            holder.contentLayout.setVisibility(View.VISIBLE);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Each bind overwrites both texts, so a recycled row never shows the previous entry's
        // title or date.
        DPFNewsEntity entity = mList.get(position);
        if (entity != null) {
            holder.contentTitleTV.setText(entity.getTITLE());
            // The full lists reach back over years, so the whole date is shown, e.g.
            // "2015-03-07 09:15:00" gives "2015-03-07".
            holder.contentTimeTV.setText(TimeUtil.formatDate(entity.getPUB_TIME(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"));
        }
        return convertView;
    }

    static class ViewHolder {
        RelativeLayout titleLayout;
        RelativeLayout contentLayout;
        TextView contentTitleTV;
        TextView contentTimeTV;
    }
}
