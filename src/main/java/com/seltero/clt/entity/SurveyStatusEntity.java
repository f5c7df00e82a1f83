/*
 * Builds filter options for survey status as pairs of a localized title and a string value.
 * getAllSurveyStatus returns either the full option list or only the submitted option.
 * getAllSurveyStatusEntity returns just the "all" option.
 */
package com.seltero.clt.entity;

import android.content.Context;

import com.seltero.clt.R;

import java.util.ArrayList;

/**
 * 调查状态实体类
 */

public class SurveyStatusEntity {

    private String title;
    private String value;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * FromLook is unboxed by the comparison, so null throws NullPointerException. When it is
     * false, the list has four entries: "" (all), "0", "100" and "1,2". When it is true, only the
     * "1,2" entry is returned.
     */
    public static ArrayList<SurveyStatusEntity> getAllSurveyStatus(Context context, Boolean FromLook) {
        ArrayList<SurveyStatusEntity> surveyStatusList = new ArrayList<>();
        if(FromLook!=true){
            SurveyStatusEntity surveyStatusEntity_three = new SurveyStatusEntity();
            surveyStatusEntity_three.setTitle(context.getString(R.string.all));
            surveyStatusEntity_three.setValue("");
            surveyStatusList.add(surveyStatusEntity_three);

            SurveyStatusEntity surveyStatusEntity_three_two = new SurveyStatusEntity();
            surveyStatusEntity_three_two.setTitle(context.getString(R.string.not_survey));
            surveyStatusEntity_three_two.setValue("0");
            surveyStatusList.add(surveyStatusEntity_three_two);

            SurveyStatusEntity surveyStatusEntity_three_three = new SurveyStatusEntity();
            surveyStatusEntity_three_three.setTitle(context.getString(R.string.not_submit));
            surveyStatusEntity_three_three.setValue("100");
            surveyStatusList.add(surveyStatusEntity_three_three);
        }
        SurveyStatusEntity surveyStatusEntity_three = new SurveyStatusEntity();
        surveyStatusEntity_three.setTitle(context.getString(R.string.submitted));
        // One option carries two status codes, 1 and 2, separated by a comma.
        surveyStatusEntity_three.setValue("1,2");
        surveyStatusList.add(surveyStatusEntity_three);
        return surveyStatusList;
    }

    /**
     * Matches the first entry that getAllSurveyStatus adds when FromLook is false.
     */
    public static SurveyStatusEntity getAllSurveyStatusEntity (Context context) {
        SurveyStatusEntity surveyStatusEntity = new SurveyStatusEntity();
        surveyStatusEntity.setTitle(context.getString(R.string.all));
        surveyStatusEntity.setValue("");
        return surveyStatusEntity;
    }
}
