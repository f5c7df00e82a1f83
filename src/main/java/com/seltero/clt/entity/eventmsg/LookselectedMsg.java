/*
 * Carries a set of selected LookEntity objects. The set's membership and duplicates follow
 * LookEntity's equals and hashCode, and the stored reference is shared with the sender.
 */
package com.seltero.clt.entity.eventmsg;

import com.seltero.clt.entity.LookEntity;

import java.util.HashSet;

public class LookselectedMsg {
    private HashSet<LookEntity> selectedHandicappedSet;

    public HashSet<LookEntity> getSelectedHandicappedSet() {
        return selectedHandicappedSet;
    }

    public void setSelectedHandicappedSet(HashSet<LookEntity> selectedHandicappedSet) {
        this.selectedHandicappedSet = selectedHandicappedSet;
    }
}
