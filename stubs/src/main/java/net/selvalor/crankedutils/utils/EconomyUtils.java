// Replacement of the maker's utility library: a player's balance, as the stand-in server holds it.
package net.selvalor.crankedutils.utils;

import org.bukkit.entity.Player;

public class EconomyUtils {
    public static double getBalance(Player player) {
        return player.getBalance();
    }
}
