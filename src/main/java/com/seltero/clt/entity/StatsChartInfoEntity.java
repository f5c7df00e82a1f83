/*
 * One row of the table under a statistics chart: a name, a count kept as a string, and a color
 * resource id. All fields are plain, with no checks on any of them.
 */
package com.seltero.clt.entity;

/**
 * 统计图下方表格的一项：名称、人数和对应饼块的颜色
 */
public class StatsChartInfoEntity {

    /**
     * 名称
     */
    private String title;
    /**
     * 人数
     */
    private String content;
    /**
     * 颜色的资源id（R.color.*），与饼图中该项的颜色相同
     */
    private int color;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }
}
