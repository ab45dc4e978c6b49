// Stand-in for the Bukkit 1.8 server API: a player on the stand-in server, who prints what they
// are sent, hear and open. Faction and balance are the stand-in's own, read by the replacements.
package org.bukkit.entity;

import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.inventory.Inventory;

public class Player implements CommandSender {
    private final String name;
    private final UUID uuid;
    private final PrintStream out;
    private final Inventory inventory = new Inventory(36, "Inventory");
    private Location location;
    private Inventory open;
    private boolean online = true;
    private String faction;
    private double balance;

    public Player(String name, Location location, PrintStream out) {
        this.name = name;
        this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        this.location = location;
        this.out = out;
    }

    public String getName() {
        return name;
    }

    public UUID getUniqueId() {
        return uuid;
    }

    public boolean isOnline() {
        return online;
    }

    public Location getLocation() {
        return location;
    }

    public Inventory getInventory() {
        return inventory;
    }

    /**
     * Null when nothing is open, unlike Bukkit, which always gives a view and shows the player's
     * own inventory when no other is open.
     */
    public Inventory getOpenInventory() {
        return open;
    }

    @Override
    public void sendMessage(String message) {
        print(message);
    }

    /**
     * The location, volume and pitch are ignored and only the sound's name is printed, while
     * Bukkit plays the sound to the player at that location.
     */
    public void playSound(Location location, Sound sound, float volume, float pitch) {
        print("sound " + sound);
    }

    /** Closes the inventory open before, if any, first. */
    public void openInventory(Inventory inventory) {
        closeInventory();
        open = inventory;
        print("opens " + inventory.getTitle());
    }

    public void closeInventory() {
        if (open == null) return;
        Inventory closed = open;
        open = null;
        Bukkit.getPluginManager().callEvent(new InventoryCloseEvent(this, closed));
    }

    /**
     * Does nothing in this stub, whereas Bukkit sends the player's inventory to the client again.
     */
    public void updateInventory() {
    }

    public void teleport(Location to) {
        PlayerTeleportEvent event = new PlayerTeleportEvent(this, to);
        Bukkit.getPluginManager().callEvent(event);
        if (!event.isCancelled()) location = to;
    }

    /** Leaves the server: the open inventory is closed before the quit event. */
    public void quit() {
        closeInventory();
        Bukkit.getPluginManager().callEvent(new PlayerQuitEvent(this));
        online = false;
    }

    public Spigot spigot() {
        return new Spigot();
    }

    public class Spigot {
        /** Prints the line's text, then what each part shows on hover. */
        public void sendMessage(BaseComponent... components) {
            StringBuilder line = new StringBuilder(TextComponent.toLegacyText(components));
            for (BaseComponent component : components) {
                if (component.getHoverEvent() != null) line.append(" [hover ").append(component.getHoverEvent().getContents()).append(']');
            }
            print(line.toString());
        }
    }

    public String getFaction() {
        return faction;
    }

    public void setFaction(String faction) {
        this.faction = faction;
    }

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    private void print(String text) {
        if (online) out.println("[" + name + "] " + text);
    }
}
