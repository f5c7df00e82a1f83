/*
 * Header row of the news list. It extends DPFNewsEntity and overrides getItemType, so it reports
 * the title item type whichever group it heads. iconId and titleType are plain fields filled by
 * the caller, and titleType tells which group the header opens.
 */
package com.seltero.clt.entity;

/**
 * 新闻列表中的分组标题行（残联动态、通知公告）
 */
public class DPFTitleEntity extends DPFNewsEntity {

    /**
     * 标题左侧图标的资源id
     */
    private int iconId;
    /**
     * 标题所属的分组，点击后据此打开对应的完整列表
     */
    private TitleType titleType;

    /**
     * A title row is always TYPE_TITLE, whatever its titleType.
     */
    @Override
    public NewsItemType getItemType() {
        return NewsItemType.TYPE_TITLE;
    }

    public int getIconId() {
        return iconId;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public TitleType getTitleType() {
        return titleType;
    }

    public void setTitleType(TitleType titleType) {
        this.titleType = titleType;
    }

    public static enum TitleType {
        /**
         * 动态
         */
        TITLE_TYPE_TREND,
        /**
         * 公告
         */
        TITLE_TYPE_ANN
    }
}
