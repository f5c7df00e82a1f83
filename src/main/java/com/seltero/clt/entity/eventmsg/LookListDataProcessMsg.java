/*
 * Carries a list of LookEntity, despite the field's name. The setter keeps the caller's list
 * reference, so sender and reader share one list.
 */
package com.seltero.clt.entity.eventmsg;

import com.seltero.clt.entity.LookEntity;

import java.util.ArrayList;

public class LookListDataProcessMsg {
    private ArrayList<LookEntity> mHandicappedList;

    public ArrayList<LookEntity> getmHandicappedList() {
        return mHandicappedList;
    }

    public void setmHandicappedList(ArrayList<LookEntity> mHandicappedList) {
        this.mHandicappedList = mHandicappedList;
    }
}
