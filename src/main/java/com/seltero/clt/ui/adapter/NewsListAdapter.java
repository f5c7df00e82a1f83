/*
 * Feeds a list of news entities to a ListView, using one row layout for two kinds of row. getView
 * inflates a row only when no recycled view is given, and keeps the row's ButterKnife-bound
 * ViewHolder as the view's tag. Each entity's item type then picks which half of the row is
 * visible. One half is a title header with a name and an icon. The other is a content line with a
 * title and a short publish date.
 */
package com.seltero.clt.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.seltero.clt.R;
import com.seltero.clt.entity.DPFNewsEntity;
import com.seltero.clt.entity.DPFTitleEntity;
import com.seltero.clt.utils.TimeUtil;

import java.util.List;

/**
 * 消息列表Adapter
 */
public class NewsListAdapter extends BaseAdapter {
    private List<DPFNewsEntity> mList;
    private Context mContext;

    public NewsListAdapter(Context context, List<DPFNewsEntity> list) {
        this.mList = list;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return mList != null ?mList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so an item's id changes when items before it are added or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.news_list_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Null entities, and rows of a type other than the three handled below, keep the
        // visibility and text left in the recycled view.
        DPFNewsEntity entity = mList.get(position);
        if (entity != null) {
            DPFNewsEntity.NewsItemType type = entity.getItemType();
            if (type == DPFNewsEntity.NewsItemType.TYPE_TITLE) {
                holder.titleLayout.setVisibility(View.VISIBLE);
                holder.contentLayout.setVisibility(View.GONE);
                // Title rows must be DPFTitleEntity instances, because this cast relies on the
                // item type matching the class.
                DPFTitleEntity titleEntity = (DPFTitleEntity) entity;
                holder.titleNameTV.setText(titleEntity.getTITLE());
                Drawable drawable = ContextCompat.getDrawable(mContext, titleEntity.getIconId());
                // setCompoundDrawables draws nothing unless bounds are set, so the bounds take the
                // drawable's minimum size.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                holder.titleNameTV.setCompoundDrawables(drawable, null, null, null);
            } else if (type == DPFNewsEntity.NewsItemType.TYPE_ANN ||
                    type == DPFNewsEntity.NewsItemType.TYPE_TREND) {
                holder.titleLayout.setVisibility(View.GONE);
                holder.contentLayout.setVisibility(View.VISIBLE);
                holder.contentTitleTV.setText(entity.getTITLE());
                // The publish time arrives as yyyy-MM-dd HH:mm:ss and is shown as month and day
                // only.
                holder.contentTimeTV.setText(TimeUtil.formatDate(entity.getPUB_TIME(), "yyyy-MM-dd HH:mm:ss", "MM-dd"));
            }
        }
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.title_name)
        TextView titleNameTV;
        @Bind(R.id.time)
        TextView contentTimeTV;
        @Bind(R.id.title)
        TextView contentTitleTV;
        @Bind(R.id.title_layout)
        RelativeLayout titleLayout;
        @Bind(R.id.content_layout)
        RelativeLayout contentLayout;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
