/*
 * Entry of the disabled-person survey list: a title and a HANDICAPPED_SURVEY_TYPE that separates
 * current from history surveys. The enum has the same constant names as COMMUNITY_SURVEY_TYPE but
 * is a separate type.
 */
package com.seltero.clt.entity;

/**
 * 残疾人调查入口列表的条目（当前调查 / 历史调查）
 */
public class HandicappedSurveyEntity {

    /**
     * 条目类型：当前调查、历史调查
     */
    public enum HANDICAPPED_SURVEY_TYPE {
        SURVEY_CURRENT,
        HISTORY_SURVEY
    }

    private String title;
    private HANDICAPPED_SURVEY_TYPE type;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public HANDICAPPED_SURVEY_TYPE getType() {
        return type;
    }

    public void setType(HANDICAPPED_SURVEY_TYPE type) {
        this.type = type;
    }
}
