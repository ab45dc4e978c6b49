/*
 * Builds the nine-slot view shown while a flip is running. Each player's head sits at an outer
 * slot (0 and 8), with their colour pane beside it (1 and 7). The colour currently active, if any,
 * appears as a glass block in the centre slot 4. ItemFlipLogicListener matches the exact title
 * string to cancel every click here, so the view is display-only.
 */
package net.selvalor.itemflip.inventory;

import net.selvalor.crankedutils.utils.CC;
import net.selvalor.crankedutils.utils.EconomyUtils;
import net.selvalor.crankedutils.utils.NumberUtils;
import net.selvalor.crankedutils.utils.items.ItemBuilder;
import net.selvalor.itemflip.data.ItemFlipData;
import net.selvalor.itemflip.data.ItemFlipPlayerData;
import net.selvalor.itemflip.enums.Color;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;

public class ItemFlipActiveInventory {

    public static Inventory getInventory(ItemFlipData data) {
        Inventory inventory = Bukkit.createInventory(null, 9, CC.Gray + "Active Item Flip");

        // Entries 0 and 1 of getData() are the two participants, so the list must hold at least
        // two or get(1) throws.
        inventory.setItem(0, getHead(data.getData().get(0).getColor(), data.getData().get(0).getPlayer()));
        inventory.setItem(8, getHead(data.getData().get(1).getColor(), data.getData().get(1).getPlayer()));

        inventory.setItem(1, getPane(data.getData().get(0).getColor(), data.getData().get(0).getPlayer()));
        inventory.setItem(7, getPane(data.getData().get(1).getColor(), data.getData().get(1).getPlayer()));

        // Until a colour is active, the centre slot is left empty.
        if (data.getActiveColor() != null) inventory.setItem(4, getActiveFlipPane(data.getActiveColor()));

        return inventory;
    }

    /**
     * The balance is read once, when the head is built, so it shows a snapshot that only changes
     * when the inventory is rebuilt.
     */
    private static ItemStack getHead(Color color, Player taker) {
        ItemStack item = new ItemBuilder(Material.SKULL_ITEM)
                .setDurability((short)3)
                .setName(CC.WhiteB + taker.getName())
                .setLore(CC.Green + "Balance: $" + NumberUtils.formatMoney(EconomyUtils.getBalance(taker)))
                .build();

        // The cast to SkullMeta relies on the builder having made a skull item. The meta is
        // written back with setItemMeta so the owner name is stored on the item and the head shows
        // that player.
        SkullMeta meta = (SkullMeta) item.getItemMeta();

        meta.setOwner(taker.getName());
        item.setItemMeta(meta);

        return item;
    }

    /**
     * Stained glass pane in the player's chosen colour, labelled as that player's pick.
     */
    private static ItemStack getPane(Color color, Player taker) {
        return new ItemBuilder(Material.STAINED_GLASS_PANE)
                .setDurability(color.getId())
                .setName(color.getPrefix() + CC.Bold + color.getName())
                .setDurability(color.getId())
                .setLore(CC.Gray + taker.getName() + "'s Color")
                .build();
    }

    /**
     * A full glass block rather than a pane, so the active colour stands apart from the two
     * players' panes.
     */
    private static ItemStack getActiveFlipPane(Color color) {
        return new ItemBuilder(Material.STAINED_GLASS)
                .setDurability(color.getId())
                .setName(color.getPrefix() + CC.Bold + color.getName())
                .setDurability(color.getId())
                .build();
    }

}
