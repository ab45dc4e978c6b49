// Stand-in for the Bukkit 1.8 server API: the base of a plug-in that the server enables and disables.
package org.bukkit.plugin.java;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;

public abstract class JavaPlugin {
    public void onEnable() {
    }

    public void onDisable() {
    }

    /** Null when plugin.yml declares no such command. */
    public Command getCommand(String name) {
        return Bukkit.getPluginCommand(name);
    }
}
