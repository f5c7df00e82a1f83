/*
 * Announcement item that inherits everything from DPFNewsEntity except getItemType, which reports
 * NewsItemType.TYPE_ANN.
 */
package com.seltero.clt.entity;

/**
 * 公告
 *
 */
public class DPFAnnEntity extends DPFNewsEntity {


    @Override
    public NewsItemType getItemType() {
        return NewsItemType.TYPE_ANN;
    }

}
