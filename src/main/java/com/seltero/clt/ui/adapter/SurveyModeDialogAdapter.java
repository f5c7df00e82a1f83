/*
 * Shows survey modes as one-line title_list_item rows with text from SURVEY_WAY_NAME. It uses the
 * same entity and text as SurveyWaySpinnerAdapter, but a list-row layout instead of a spinner one.
 */
package com.seltero.clt.ui.adapter;

import android.content.Context;

import com.seltero.clt.R;
import com.seltero.clt.entity.SurveyModeEntity;

import java.util.List;

/**
 * 调查方式选择列表的适配器，显示调查方式名称
 */
public class SurveyModeDialogAdapter extends TitleListAdapter<SurveyModeEntity> {

    public SurveyModeDialogAdapter(Context context, List<SurveyModeEntity> list) {
        super(context, list, R.layout.title_list_item, R.id.title);
    }

    @Override
    protected String getTitle(SurveyModeEntity item) {
        return item.getSURVEY_WAY_NAME();
    }
}
