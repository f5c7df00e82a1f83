/*
 * Spinner form of the survey mode list. It shows the same SURVEY_WAY_NAME text as
 * SurveyModeDialogAdapter, but its rows use spinner_title_item.
 */
package com.seltero.clt.ui.adapter;

import android.content.Context;

import com.seltero.clt.R;
import com.seltero.clt.entity.SurveyModeEntity;

import java.util.List;

/**
 * 调查方式筛选下拉列表的适配器
 */
public class SurveyWaySpinnerAdapter extends TitleListAdapter<SurveyModeEntity> {

    public SurveyWaySpinnerAdapter(Context context, List<SurveyModeEntity> list) {
        super(context, list, R.layout.spinner_title_item, R.id.title);
    }

    @Override
    protected String getTitle(SurveyModeEntity item) {
        return item.getSURVEY_WAY_NAME();
    }
}
