/*
 * Builds the 54-slot trading screen from the current ItemFlipData. The listener rebuilds it after
 * every change and copies it slot by slot into the open inventory. The first player's wager fills
 * a 15-slot grid on the left, the second player's a grid on the right, with a grey column and row
 * dividing them. Accept toggles sit in the top corners, and the bottom row offers one wool per
 * Color. Each wool carries an NBT tag naming its Color so a click can be mapped back to it.
 */
package net.selvalor.itemflip.inventory;

import de.tr7zw.nbtapi.NBTItem;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import net.selvalor.crankedutils.utils.CC;
import net.selvalor.crankedutils.utils.items.ItemBuilder;
import net.selvalor.itemflip.data.ItemFlipData;
import net.selvalor.itemflip.data.ItemFlipPlayerData;
import net.selvalor.itemflip.enums.Color;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemFlipTradeInventory {

    public static Inventory getInventory(ItemFlipData flip) {
        ItemFlipPlayerData data = flip.getData().get(0);
        ItemFlipPlayerData other = flip.getData().get(1);

        Inventory inventory = Bukkit.createInventory(null, 54, CC.Gray + "Item Flip Inventory");

        // The stack size of the accept pane shows the countdown. When the countdown is zero or
        // negative (the listener uses -1 when none runs), it falls back to 1, since a stack needs
        // at least one item.
        inventory.setItem(0, getStakeAcceptPane(flip.getCountdown() > 0 ? flip.getCountdown() : 1, data.isAccepted()));
        inventory.setItem(8, getStakeAcceptPane(flip.getCountdown() > 0 ? flip.getCountdown() : 1, other.isAccepted()));

        // The bottom row starts at slot 45 (54 - 9). There are nine colours for nine slots, so
        // each Color fills one slot in declaration order.
        Iterator<Color> colors = Arrays.asList(Color.values()).iterator();
        for (int i = inventory.getSize() - 9; i < inventory.getSize() && colors.hasNext(); i++) {
            Color color = colors.next();

            // A wool is labelled with its owner only when one of the two players holds that
            // colour; otherwise taker is null.
            inventory.setItem(i, getColorPane(color, data.getColor() == color ? data.getPlayer() : other.getColor() == color ? other.getPlayer() : null));
        }

        ItemStack pane = new ItemBuilder(Material.STAINED_GLASS_PANE)
                .setDurability((short)7)
                .setName(CC.GrayB)
                .build();

        // Fills column 4 with dividers: slots 4, 13, 22 and 31. It stops before 36, the row filled
        // next.
        for (int i = 4; i < inventory.getSize() - 18; i+= 9) {
            inventory.setItem(i, pane);
        }

        // Row 36–44 separates the wager grids from the colour row.
        for (int i = 36; i < 45; i++) {
            inventory.setItem(i, pane);
        }

        // Left grid, skipping slot 0 (the accept pane). These positions must match the list the
        // listener uses to detect clicks on a player's own items. A wager may hold at most 15
        // items, or slots.get(i) throws.
        List<Integer> slots = Arrays.asList(1, 2, 3, 9, 10, 11, 12, 18, 19, 20, 21, 27, 28, 29, 30);
        for (int i = 0; i < data.getItems().size(); i++) {
            inventory.setItem(slots.get(i), data.getItems().get(i));
        }

        // Right grid, skipping slot 8 (the second accept pane).
        slots = Arrays.asList(5, 6, 7, 14, 15, 16, 17, 23, 24, 25, 26, 32, 33, 34, 35);

        for (int i = 0; i < other.getItems().size(); i++) {
            inventory.setItem(slots.get(i), other.getItems().get(i));
        }


        return inventory;
    }

    /**
     * The durability, name and lore all switch on the accepted flag, so one click target shows
     * both states.
     */
    private static ItemStack getStakeAcceptPane(int amount, boolean accepted) {
        return new ItemBuilder(Material.STAINED_GLASS_PANE)
                .setDurability((short)(accepted ? 5 : 14))
                .setName(accepted ? (CC.Green + "Stakes Accepted") : (CC.Red + "Stakes Declined"))
                .setLore(accepted ? (CC.Gray + "Modify the stakes to cancel.") : (CC.Gray + "Click to accept the stake."))
                .setAmount(amount)
                .build();
    }

    private static ItemStack getColorPane(Color color, Player taker) {
        ItemBuilder builder = new ItemBuilder(Material.WOOL)
                .setDurability(color.getId())
                .setName(color.getPrefix() + CC.Bold + color.getName());

        if (taker != null) {
            builder.setLore(color.getPrefix() + taker.getName());
        }

        ItemStack item = builder.build();

        // The tag stores the enum constant name, which the listener passes to Color.valueOf. The
        // tagged stack is taken back through getItem.
        NBTItem n_item = new NBTItem(item);
        n_item.setString("item_flip_color", color.name());
        item = n_item.getItem();

        if (taker != null) addGlow(item);

        return item;
    }

    private static ItemStack setAmount(ItemStack item, int amount) {
        item.setAmount(amount);
        return item;
    }

    /**
     * Adds DURABILITY at level 10; the true flag lets the level exceed the normal maximum. The
     * enchantment glint marks a wool colour as already taken.
     */
    public static void addGlow(ItemStack item) {
        ItemMeta meta = item.getItemMeta();
        meta.addEnchant(Enchantment.DURABILITY, 10, true);
        item.setItemMeta(meta);
    }

}
