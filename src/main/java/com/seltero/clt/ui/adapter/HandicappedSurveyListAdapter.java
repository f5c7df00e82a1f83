/*
 * Binds HandicappedSurveyEntity titles into title_list_item rows through TitleListAdapter. The
 * base class also handles row reuse, null entries and a null list.
 */
package com.seltero.clt.ui.adapter;

import android.content.Context;

import com.seltero.clt.R;
import com.seltero.clt.entity.HandicappedSurveyEntity;

import java.util.List;

/**
 * 残疾人调查入口列表（当前调查、历史调查）的适配器
 */
public class HandicappedSurveyListAdapter extends TitleListAdapter<HandicappedSurveyEntity> {

    public HandicappedSurveyListAdapter(Context context, List<HandicappedSurveyEntity> list) {
        super(context, list, R.layout.title_list_item, R.id.title);
    }

    @Override
    protected String getTitle(HandicappedSurveyEntity item) {
        return item.getTitle();
    }
}
