/*
 * Holds a KEY_ID and HAS_DOWNLOAD string pair, plus two int constants 1 and 2, with no logic
 * beyond accessors.
 */
package com.seltero.clt.entity;

import java.io.Serializable;

public class SyncStatusJsonListEntity implements Serializable {
    public static final int SYNC_STATUS_HANDICAPPED = 1;
    public static final int SYNC_STATUS_COMMUNITY = 2;

    private String KEY_ID;
    private String HAS_DOWNLOAD;

    public String getKEY_ID() {
        return KEY_ID;
    }

    public void setKEY_ID(String KEY_ID) {
        this.KEY_ID = KEY_ID;
    }

    public String getHAS_DOWNLOAD() {
        return HAS_DOWNLOAD;
    }

    public void setHAS_DOWNLOAD(String HAS_DOWNLOAD) {
        this.HAS_DOWNLOAD = HAS_DOWNLOAD;
    }
}
