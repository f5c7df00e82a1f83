/*
 * Feeds SurveyStatusEntity titles to a spinner through spinner_title_item. TitleListAdapter
 * supplies the selected view and, through BaseAdapter's default drop-down, the list rows.
 */
package com.seltero.clt.ui.adapter;

import android.content.Context;

import com.seltero.clt.R;
import com.seltero.clt.entity.SurveyStatusEntity;

import java.util.List;

/**
 * 调查状态筛选下拉列表的适配器
 */
public class SurveyStatusSpinnerAdapter extends TitleListAdapter<SurveyStatusEntity> {

    public SurveyStatusSpinnerAdapter(Context context, List<SurveyStatusEntity> list) {
        super(context, list, R.layout.spinner_title_item, R.id.title);
    }

    @Override
    protected String getTitle(SurveyStatusEntity item) {
        return item.getTitle();
    }
}
