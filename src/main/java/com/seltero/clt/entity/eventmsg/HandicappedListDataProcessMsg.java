/*
 * Carries a list of HandicappedEntity. The setter stores the given list reference without copying
 * it, so later changes to that list are visible through the getter.
 */
package com.seltero.clt.entity.eventmsg;

import com.seltero.clt.entity.HandicappedEntity;

import java.util.ArrayList;

public class HandicappedListDataProcessMsg {

    private ArrayList<HandicappedEntity> mHandicappedList;

    public ArrayList<HandicappedEntity> getmHandicappedList() {
        return mHandicappedList;
    }

    public void setmHandicappedList(ArrayList<HandicappedEntity> mHandicappedList) {
        this.mHandicappedList = mHandicappedList;
    }
}
