/*
 * Groups one subset of questionnaire fields: its sort order, its name and the list of question
 * entities that belong to it, with plain accessors and no checks.
 */
package com.seltero.clt.entity;

import com.seltero.clt.db.db_module.HandicappedQuestionEntity;

import java.util.List;

/**
 * 残疾人问卷
 */

public class HandicappedQuestionnaireEntity {
    /**
     * 子集编号
     */
    private int META_GR_SORT_ORDER;
    /**
     * 子集名称
     */
    private String META_GR_TYPE_NAME;
    /**
     * 表信息
     */
    private List<HandicappedQuestionEntity> META_FIELDS;

    /**
     * The order is an int, so a group whose order was never set reads as 0 and sorts ahead of any
     * positive order.
     */
    public void setMETA_GR_SORT_ORDER(int META_GR_SORT_ORDER) {
        this.META_GR_SORT_ORDER = META_GR_SORT_ORDER;
    }

    public void setMETA_GR_TYPE_NAME(String META_GR_TYPE_NAME) {
        this.META_GR_TYPE_NAME = META_GR_TYPE_NAME;
    }

    /**
     * The list is stored by reference, not copied, so later changes to the caller's list show
     * through getMETA_FIELDS.
     */
    public void setMETA_FIELDS(List<HandicappedQuestionEntity> META_FIELDS) {
        this.META_FIELDS = META_FIELDS;
    }

    public int getMETA_GR_SORT_ORDER() {
        return META_GR_SORT_ORDER;
    }

    public String getMETA_GR_TYPE_NAME() {
        return META_GR_TYPE_NAME;
    }

    public List<HandicappedQuestionEntity> getMETA_FIELDS() {
        return META_FIELDS;
    }
}
