/*
 * Gives a spinner one row per community, with text from OUNAME, using spinner_title_item.
 * TitleListAdapter's getView also serves the drop-down rows.
 */
package com.seltero.clt.ui.adapter;

import android.content.Context;

import com.seltero.clt.R;
import com.seltero.clt.db.db_module.CommunityEntity;

import java.util.List;

/**
 * 社区筛选下拉列表的适配器，显示社区名称
 */
public class SearchSpinnerAdapter extends TitleListAdapter<CommunityEntity> {

    public SearchSpinnerAdapter(Context context, List<CommunityEntity> list) {
        super(context, list, R.layout.spinner_title_item, R.id.title);
    }

    @Override
    protected String getTitle(CommunityEntity item) {
        return item.getOUNAME();
    }
}
