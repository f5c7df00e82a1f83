/*
 * Holds one string of canceled ids, set and read unchanged. No parsing or validation happens here.
 */
package com.seltero.clt.entity.eventmsg;

/**
 * 传递已经取消下载的残障人士id序列
 */

public class CancelDownloadStatusMsg {
    private String mCanceledHandicappedIdStr;

    public String getCanceledHandicappedIdStr() {
        return mCanceledHandicappedIdStr;
    }

    public void setCanceledHandicappedIdStr(String mCanceledHandicappedIdStr) {
        this.mCanceledHandicappedIdStr = mCanceledHandicappedIdStr;
    }
}
