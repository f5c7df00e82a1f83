/*
 * Binds report names into report_list_item rows through TitleListAdapter, using the report_name
 * TextView as the text view it fills. Reuse and null entries are handled there.
 */
package com.seltero.clt.ui.adapter;

import android.content.Context;

import com.seltero.clt.R;
import com.seltero.clt.entity.MyRePortEntity;

import java.util.ArrayList;

/**
 * 报表列表的适配器，每行一个报表名称
 */
public class RePortListAdapter extends TitleListAdapter<MyRePortEntity> {

    public RePortListAdapter(Context context, ArrayList<MyRePortEntity> list) {
        super(context, list, R.layout.report_list_item, R.id.report_name);
    }

    @Override
    protected String getTitle(MyRePortEntity item) {
        return item.getName();
    }
}
