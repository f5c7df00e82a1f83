/*
 * Binds each statistics category's title into stats_info_list_item through its stats_info_title
 * TextView. Inflation, row reuse and null entries are handled by TitleListAdapter.
 */
package com.seltero.clt.ui.adapter;

import android.content.Context;

import com.seltero.clt.R;
import com.seltero.clt.entity.StatsInfoEntity;

import java.util.ArrayList;

/**
 * 统计类别列表的适配器，每行一个类别名称
 */
public class StatsInfoAdapter extends TitleListAdapter<StatsInfoEntity> {

    public StatsInfoAdapter(Context context, ArrayList<StatsInfoEntity> list) {
        super(context, list, R.layout.stats_info_list_item, R.id.stats_info_title);
    }

    @Override
    protected String getTitle(StatsInfoEntity item) {
        return item.getTitle();
    }
}
