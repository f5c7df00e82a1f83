/*
 * Carries a set of selected HandicappedEntity objects. Duplicate detection follows
 * HandicappedEntity's equals and hashCode, and the setter keeps the caller's set reference
 * uncopied.
 */
package com.seltero.clt.entity.eventmsg;

import com.seltero.clt.entity.HandicappedEntity;

import java.util.HashSet;

public class SelectHandicappedMsg {
    private HashSet<HandicappedEntity> selectedHandicappedSet;

    public HashSet<HandicappedEntity> getSelectedHandicappedSet() {
        return selectedHandicappedSet;
    }

    public void setSelectedHandicappedSet(HashSet<HandicappedEntity> selectedHandicappedSet) {
        this.selectedHandicappedSet = selectedHandicappedSet;
    }
}
