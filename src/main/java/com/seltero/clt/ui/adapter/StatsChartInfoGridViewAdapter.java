/*
 * Shows statistics entries in a grid, one cell per entry, each with a round icon, a title and a
 * count. getView delegates to getExView, which inflates a cell only when no recycled view is given
 * and keeps the cell's views in a holder tagged on the cell. The count is wrapped in a coloured
 * HTML font tag and followed by a fixed unit character.
 */
package com.seltero.clt.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.seltero.clt.R;
import com.seltero.clt.entity.StatsChartInfoEntity;
import com.seltero.clt.ui.view.CircleImageView;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class StatsChartInfoGridViewAdapter extends BaseAdapter {

    private LayoutInflater layoutInflater;
    private Context mContext;
    private ArrayList<StatsChartInfoEntity> mDataList;

    public StatsChartInfoGridViewAdapter(Context context, ArrayList<StatsChartInfoEntity> dataList) {
        super();
        this.mContext = context;
        this.mDataList = dataList;
        layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    protected View getExView(int position, View convertView, ViewGroup parent, LayoutInflater layoutInflater) {
        StatsChartInfoEntity currentEntity = (StatsChartInfoEntity) getItem(position);
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.stats_info_chart_grid_item, null);
            viewHolder = new ViewHolder();
            viewHolder.grid_view_icon = (CircleImageView) convertView.findViewById(R.id.grid_view_icon);
            viewHolder.grid_view_title = (TextView) convertView.findViewById(R.id.grid_view_title);
            viewHolder.grid_view_content = (TextView) convertView.findViewById(R.id.grid_view_content);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // A null entry leaves the recycled cell's previous contents in place.
        if (currentEntity != null) {
            // For example, content 12 builds <font color="#0A9BEA" size="6">12</font> followed by
            // the unit character, which Html.fromHtml turns into styled text.
            StringBuffer sb = new StringBuffer();
            sb.append("<font color=\"#0A9BEA\" size=\"6\">");
            sb.append(currentEntity.getContent());
            sb.append("</font>");
            sb.append("人");
            // The entity's getColor value is passed as an image resource id, so it must name a
            // drawable.
            viewHolder.grid_view_icon.setImageResource(currentEntity.getColor());
            viewHolder.grid_view_title.setText(currentEntity.getTitle());
            viewHolder.grid_view_content.setText(Html.fromHtml(sb.toString()));
        }
        return convertView;
    }

    class ViewHolder {
        CircleImageView grid_view_icon;
        TextView grid_view_title;
        TextView grid_view_content;
    }


    @Override
    public int getCount() {
        // The list must not be null; an empty list gives an empty grid.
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
        return getExView(position, convertView, parent, layoutInflater);
    }
}
