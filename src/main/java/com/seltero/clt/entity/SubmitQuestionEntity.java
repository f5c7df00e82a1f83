/*
 * Pairs two String values with plain getters and setters. Both are null until set, and the class
 * is not Serializable.
 */
package com.seltero.clt.entity;

public class SubmitQuestionEntity {

    private String META_VALUE_ID   ;
    private String META_NUM   ;

    public String getMETA_NUM() {
        return META_NUM;
    }

    public void setMETA_NUM(String META_NUM) {
        this.META_NUM = META_NUM;
    }

    public String getMETA_VALUE_ID() {
        return META_VALUE_ID;
    }

    public void setMETA_VALUE_ID(String META_VALUE_ID) {
        this.META_VALUE_ID = META_VALUE_ID;
    }
}
