/*
 * Holds one participant's state in a flip: the player, their assigned colour, a changeable list of
 * wagered items that getItems returns directly, and an accepted flag that starts false.
 * ItemFlipData.remove() reads the colour and the items to pick the winner and pay out.
 */
package net.selvalor.itemflip.data;

import com.google.common.collect.Lists;

import java.util.List;

import net.selvalor.itemflip.enums.Color;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class ItemFlipPlayerData {

    private Player player;
    private Color color;
    private List<ItemStack> items;
    private boolean accepted;

    public ItemFlipPlayerData(Player player, Color color) {
        this.player = player;
        this.color = color;
        this.items = Lists.newArrayList();
    }

    public Player getPlayer() {
        return player;
    }

    public Color getColor() {
        return color;
    }

    public void setAccepted(boolean accepted) {
        this.accepted = accepted;
    }

    public void setColor(Color color) {
        this.color = color;
    }

    public boolean isAccepted() {
        return accepted;
    }

    public List<ItemStack> getItems() {
        return items;
    }
}
