/*
 * Shows one title-only row per activity entry. TitleListAdapter handles inflation, view reuse and
 * null entries; this subclass only picks INQU_NAME as each row's text.
 */
package com.seltero.clt.ui.adapter;

import android.content.Context;

import com.seltero.clt.R;
import com.seltero.clt.entity.ActiveInfoEntity;

import java.util.List;

/**
 * 登记活动列表的适配器，显示活动名称
 */
public class ActiveInfoAdapter extends TitleListAdapter<ActiveInfoEntity> {

    public ActiveInfoAdapter(Context context, List<ActiveInfoEntity> list) {
        super(context, list, R.layout.title_list_item, R.id.title);
    }

    @Override
    protected String getTitle(ActiveInfoEntity item) {
        return item.getINQU_NAME();
    }
}
