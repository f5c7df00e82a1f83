/*
 * Pairs the main-program field number with this program's field id for carrying over on a jump;
 * both strings are stored and returned unchanged, with no checks.
 */
package com.seltero.clt.entity;

/**
 * 跳转带入的对象
 */

public class HandicappedNextEntity {
    /**
     * 主程序字段
     */
    private String HIDDEN_META_NUM;
    /**
     * 本程序字段
     */
    private String META_DEFAULT_ID;

    public void setHIDDEN_META_NUM(String HIDDEN_META_NUM) {
        this.HIDDEN_META_NUM = HIDDEN_META_NUM;
    }

    public void setMETA_DEFAULT_ID(String META_DEFAULT_ID) {
        this.META_DEFAULT_ID = META_DEFAULT_ID;
    }

    public String getHIDDEN_META_NUM() {
        return HIDDEN_META_NUM;
    }

    public String getMETA_DEFAULT_ID() {
        return META_DEFAULT_ID;
    }
}
