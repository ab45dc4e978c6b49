// Stand-in for the Bukkit 1.8 server API: the menu's blocks and a few items a player can stake.
package org.bukkit;

public enum Material {
    AIR, SKULL_ITEM, STAINED_GLASS, STAINED_GLASS_PANE, WOOL,
    DIAMOND, DIAMOND_SWORD, GOLD_INGOT, IRON_INGOT, EMERALD, DIRT, APPLE
}
