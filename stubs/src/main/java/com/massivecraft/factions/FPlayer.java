// Replacement of the Factions plug-in: a player's faction, and how it stands to another's.
package com.massivecraft.factions;

import com.massivecraft.factions.perms.Relation;

public class FPlayer {
    private final String faction;

    public FPlayer(String faction) {
        this.faction = faction;
    }

    public Relation getRelationTo(FPlayer other) {
        return faction != null && faction.equals(other.faction) ? Relation.MEMBER : Relation.NEUTRAL;
    }
}
