// Stand-in for the Bukkit 1.8 server API: the sounds the plug-in plays.
package org.bukkit;

public enum Sound {
    CHEST_OPEN, LEVEL_UP, ANVIL_LAND, ORB_PICKUP, ITEM_BREAK
}
