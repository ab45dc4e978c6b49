// Replacement of the Factions plug-in: relations between players, each with its colour.
package com.massivecraft.factions.perms;

import org.bukkit.ChatColor;

public enum Relation {
    MEMBER(ChatColor.GREEN), NEUTRAL(ChatColor.WHITE);

    private final ChatColor color;

    Relation(ChatColor color) {
        this.color = color;
    }

    public ChatColor getColor() {
        return color;
    }
}
