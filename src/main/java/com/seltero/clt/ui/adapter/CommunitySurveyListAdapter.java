/*
 * Binds each community survey entry's title into the shared title_list_item row. Inflation, reuse
 * and null entries are all handled by TitleListAdapter.
 */
package com.seltero.clt.ui.adapter;

import android.content.Context;

import com.seltero.clt.R;
import com.seltero.clt.entity.CommunitySurveyEntity;

import java.util.List;

/**
 * 社区调查菜单列表（当前调查 / 历史调查），每行只显示标题
 */
public class CommunitySurveyListAdapter extends TitleListAdapter<CommunitySurveyEntity> {

    public CommunitySurveyListAdapter(Context context, List<CommunitySurveyEntity> list) {
        super(context, list, R.layout.title_list_item, R.id.title);
    }

    @Override
    protected String getTitle(CommunitySurveyEntity item) {
        return item.getTitle();
    }
}
