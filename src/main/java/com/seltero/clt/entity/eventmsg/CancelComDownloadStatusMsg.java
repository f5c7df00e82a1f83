/*
 * Holds one string of canceled community ids, stored and returned unchanged through a setter and
 * getter.
 */
package com.seltero.clt.entity.eventmsg;

public class CancelComDownloadStatusMsg {
    private String mCanceledCommunityIdStr;

    public void setCanceledCommunityIdStr(String canceledCommunityIdStr) {
        mCanceledCommunityIdStr = canceledCommunityIdStr;
    }

    public String getCanceledCommunityIdStr() {
        return mCanceledCommunityIdStr;
    }
}
