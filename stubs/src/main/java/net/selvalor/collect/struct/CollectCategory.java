// Replacement of the maker's collect plug-in: one labelled batch of items in a collect store.
package net.selvalor.collect.struct;

import java.util.Arrays;

import org.bukkit.inventory.ItemStack;

public class CollectCategory {
    private final CollectType type;
    private final ItemStack[] items;
    private final String name;

    /** The time is not kept: nothing here reads it. */
    public CollectCategory(CollectType type, ItemStack[] items, String name, long time) {
        this.type = type;
        this.items = items;
        this.name = name;
    }

    @Override
    public String toString() {
        return type + " " + name + ": " + Arrays.toString(items);
    }
}
