/*
 * Holds two String fields and one int field through plain getters and setters; the class is not
 * Serializable.
 */
package com.seltero.clt.entity;

public class QuestionnaireSimpleEntity {

    private String META_GR_TYPE_ID;
    private String META_GR_TYPE_NAME;
    /**
     * Because this field is an int, it reads 0 when never set and compares numerically, unlike the
     * String fields, which start null.
     */
    private int META_GR_SORT_ORDER;


    public String getMETA_GR_TYPE_NAME() {
        return META_GR_TYPE_NAME;
    }

    public void setMETA_GR_TYPE_NAME(String META_GR_TYPE_NAME) {
        this.META_GR_TYPE_NAME = META_GR_TYPE_NAME;
    }

    public int getMETA_GR_SORT_ORDER() {
        return META_GR_SORT_ORDER;
    }

    public void setMETA_GR_SORT_ORDER(int META_GR_SORT_ORDER) {
        this.META_GR_SORT_ORDER = META_GR_SORT_ORDER;
    }

    public String getMETA_GR_TYPE_ID() {
        return META_GR_TYPE_ID;
    }

    public void setMETA_GR_TYPE_ID(String META_GR_TYPE_ID) {
        this.META_GR_TYPE_ID = META_GR_TYPE_ID;
    }
}
