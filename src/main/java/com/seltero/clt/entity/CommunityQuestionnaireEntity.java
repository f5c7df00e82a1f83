/*
 * Groups a list of CommunityQuestionEntity items under a type name and an int sort order, all
 * stored and returned as given.
 */
package com.seltero.clt.entity;

import com.seltero.clt.db.db_module.CommunityQuestionEntity;

import java.util.List;

public class CommunityQuestionnaireEntity {

    // 序号
    private int META_GR_SORT_ORDER;
    // 大类别名
    private String META_GR_TYPE_NAME;
    // 子实体类集合
    private List<CommunityQuestionEntity> META_FIELDS;

    public void setMETA_GR_SORT_ORDER(int mETA_GR_SORT_ORDER) {
        META_GR_SORT_ORDER = mETA_GR_SORT_ORDER;
    }

    public void setMETA_GR_TYPE_NAME(String mETA_GR_TYPE_NAME) {
        META_GR_TYPE_NAME = mETA_GR_TYPE_NAME;
    }

    /**
     * Keeps the caller's list reference, not a copy, so later changes to that list show through
     * getMETA_FIELDS; an unset list reads as null.
     */
    public void setMETA_FIELDS(List<CommunityQuestionEntity> mETA_FIELDS) {
        META_FIELDS = mETA_FIELDS;
    }

    public int getMETA_GR_SORT_ORDER() {
        return META_GR_SORT_ORDER;
    }

    public String getMETA_GR_TYPE_NAME() {
        return META_GR_TYPE_NAME;
    }

    public List<CommunityQuestionEntity> getMETA_FIELDS() {
        return META_FIELDS;
    }

}
