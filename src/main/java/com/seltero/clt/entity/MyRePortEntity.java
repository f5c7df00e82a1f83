/*
 * Report entry that pairs a display name with the relative web address of the report. Both are
 * plain strings set by the caller.
 */
package com.seltero.clt.entity;

/**
 * 报表：名称和网页的相对地址
 */
public class MyRePortEntity {

    /**
     * 报表名称
     */
    private String name;
    /**
     * 报表网页的相对地址，打开时接在网页服务地址之后
     */
    private String url;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
