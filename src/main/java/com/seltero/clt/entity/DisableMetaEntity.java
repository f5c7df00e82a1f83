/*
 * Pairs the field id to hide in a sub-program with the main-program field id it refers to; both
 * strings are stored and returned as given, with no check that either is set.
 */
package com.seltero.clt.entity;

/**
 * 逻辑隐藏的对象
 */

public class DisableMetaEntity {
    /**
     * 不可见的子程序字段名
     */
    private String DISABLED_META_ID;
    /**
     * 所引用的主程序字段名
     */
    private String META_DEFAULT_ID;

    public String getDISABLED_META_ID() {
        return DISABLED_META_ID;
    }

    public void setDISABLED_META_ID(String DISABLED_META_ID) {
        this.DISABLED_META_ID = DISABLED_META_ID;
    }

    public String getMETA_DEFAULT_ID() {
        return META_DEFAULT_ID;
    }

    public void setMETA_DEFAULT_ID(String META_DEFAULT_ID) {
        this.META_DEFAULT_ID = META_DEFAULT_ID;
    }
}
