// Replacement of NBT-API: string tags on a copy of an item stack, kept on the stand-in ItemStack.
package de.tr7zw.nbtapi;

import org.bukkit.inventory.ItemStack;

public class NBTItem {
    private final ItemStack item;

    public NBTItem(ItemStack item) {
        this.item = item.clone();
    }

    public void setString(String key, String value) {
        item.getNbtTags().put(key, value);
    }

    public String getString(String key) {
        return item.getNbtTags().get(key);
    }

    public boolean hasKey(String key) {
        return item.getNbtTags().containsKey(key);
    }

    /** The tagged copy; the stack given at first stays untagged. */
    public ItemStack getItem() {
        return item.clone();
    }
}
