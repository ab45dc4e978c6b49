// Replacement of the maker's utility library: a player's factions record.
package net.selvalor.crankedutils.utils;

import com.massivecraft.factions.FPlayer;

import org.bukkit.entity.Player;

public class FactionUtils {
    public static FPlayer getFPlayer(Player player) {
        return new FPlayer(player.getFaction());
    }
}
