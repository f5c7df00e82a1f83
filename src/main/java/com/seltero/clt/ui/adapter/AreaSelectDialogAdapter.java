/*
 * Feeds area entries to TitleListAdapter with its own area_select_dialog_item layout, showing each
 * entry's OUNAME. View reuse and null items are handled by the base class.
 */
package com.seltero.clt.ui.adapter;

import android.content.Context;

import com.seltero.clt.R;
import com.seltero.clt.entity.AreaEntity;

import java.util.ArrayList;

/**
 * 行政区划选择对话框的适配器，每行一个区划名称
 */
public class AreaSelectDialogAdapter extends TitleListAdapter<AreaEntity> {

    public AreaSelectDialogAdapter(Context context, ArrayList<AreaEntity> list) {
        super(context, list, R.layout.area_select_dialog_item, R.id.title);
    }

    @Override
    protected String getTitle(AreaEntity item) {
        return item.getOUNAME();
    }
}
