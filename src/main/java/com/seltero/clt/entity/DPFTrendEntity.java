/*
 * Concrete news entry that keeps every inherited field and always reports its kind as TYPE_TREND.
 */
package com.seltero.clt.entity;

public class DPFTrendEntity extends DPFNewsEntity {
    @Override
    public NewsItemType getItemType() {
        return NewsItemType.TYPE_TREND;
    }
}
