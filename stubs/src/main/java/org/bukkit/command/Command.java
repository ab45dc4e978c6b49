// Stand-in for the Bukkit 1.8 server API: a command that plugin.yml declares, run by its executor.
package org.bukkit.command;

public class Command {
    private final String name;
    private CommandExecutor executor;

    public Command(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    /** As on a Bukkit server, a false answer means wrong usage and prints the usage line, "/name" when plugin.yml gives none. */
    public boolean execute(CommandSender sender, String label, String[] args) {
        boolean success = executor.onCommand(sender, this, label, args);
        if (!success) sender.sendMessage("/" + name);
        return success;
    }
}
