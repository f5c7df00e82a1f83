/*
 * Statistics category that holds a display title and the model string used when its statistics are
 * requested. Both are plain fields.
 */
package com.seltero.clt.entity;

/**
 * 统计类别：名称和请求统计数据时用的model
 */
public class StatsInfoEntity {

    /**
     * 类别名称
     */
    private String title;
    /**
     * 统计分析模式，"1"到"10"
     */
    private String model;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }
}
