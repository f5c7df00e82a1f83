/*
 * Carries a set of selected CommunityEntity objects. Duplicate detection follows CommunityEntity's
 * equals and hashCode, and the setter keeps the caller's set reference uncopied.
 */
package com.seltero.clt.entity.eventmsg;

import com.seltero.clt.db.db_module.CommunityEntity;

import java.util.HashSet;

public class SelectCommunityMsg {
    private HashSet<CommunityEntity> selectedCommunitySet;

    public HashSet<CommunityEntity> getSelectedCommunitySet() {
        return selectedCommunitySet;
    }

    public void setSelectedCommunitySet(HashSet<CommunityEntity> selectedCommunitySet) {
        this.selectedCommunitySet = selectedCommunitySet;
    }
}
