/*
 * Menu item for community surveys: a title plus a COMMUNITY_SURVEY_TYPE value that tells current
 * surveys from history surveys. Both fields are plain and start null.
 */
package com.seltero.clt.entity;

/**
 * 社区调查菜单项：标题和类型（当前调查 / 历史调查）
 */

public class CommunitySurveyEntity {

    private String title;
    private COMMUNITY_SURVEY_TYPE type;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public COMMUNITY_SURVEY_TYPE getType() {
        return type;
    }

    public void setType(COMMUNITY_SURVEY_TYPE type) {
        this.type = type;
    }

    /**
     * 菜单项类型
     */
    public enum COMMUNITY_SURVEY_TYPE {
        SURVEY_CURRENT,
        HISTORY_SURVEY
    }
}
