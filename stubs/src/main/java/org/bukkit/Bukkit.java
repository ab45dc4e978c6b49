// Stand-in for the Bukkit 1.8 server API: static access to the running stand-in server.
package org.bukkit;

import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {
    static StandInServer server;

    public static PluginManager getPluginManager() {
        return server.getPluginManager();
    }

    public static BukkitScheduler getScheduler() {
        return server.getScheduler();
    }

    public static Player getPlayer(String name) {
        return server.getPlayer(name);
    }

    public static Command getPluginCommand(String name) {
        return server.getCommand(name);
    }

    public static Inventory createInventory(Object holder, int size, String title) {
        // The holder is ignored here; Bukkit keeps it as the inventory's holder.
        return new Inventory(size, title);
    }
}
