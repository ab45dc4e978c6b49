// Stand-in for the Bukkit 1.8 server API: the meta of a head, with the player it shows.
package org.bukkit.inventory.meta;

public class SkullMeta extends ItemMeta {
    private String owner;

    public boolean setOwner(String owner) {
        this.owner = owner;
        return true;
    }

    @Override
    public String toString() {
        return (super.toString() + (owner != null ? " head of " + owner : "")).trim();
    }
}
