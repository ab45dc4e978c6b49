// Stand-in for the Bukkit 1.8 server API: the enchantment the plug-in adds for a glow.
package org.bukkit.enchantments;

public enum Enchantment {
    DURABILITY
}
