/*
 * Lets a spinner show DownloadStatusEntity choices using spinner_title_item, with each entry's
 * title as the text. BaseAdapter's default drop-down view reuses the same getView.
 */
package com.seltero.clt.ui.adapter;

import android.content.Context;

import com.seltero.clt.R;
import com.seltero.clt.entity.DownloadStatusEntity;

import java.util.List;

/**
 * 下载状态筛选下拉列表的适配器
 */
public class DownloadStatusSpinnerAdapter extends TitleListAdapter<DownloadStatusEntity> {

    public DownloadStatusSpinnerAdapter(Context context, List<DownloadStatusEntity> list) {
        super(context, list, R.layout.spinner_title_item, R.id.title);
    }

    @Override
    protected String getTitle(DownloadStatusEntity item) {
        return item.getTitle();
    }
}
