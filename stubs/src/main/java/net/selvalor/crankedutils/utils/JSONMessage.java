// Replacement of the maker's utility library: one chat line whose item parts show their item on hover.
package net.selvalor.crankedutils.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.HoverEvent;
import net.md_5.bungee.api.chat.ItemTag;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.chat.hover.content.Item;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class JSONMessage {
    private final List<BaseComponent> parts = new ArrayList<>();

    public JSONMessage(String text) {
        parts.addAll(Arrays.asList(TextComponent.fromLegacyText(text)));
    }

    /** Adds text in the given colour that shows the item on hover. */
    public JSONMessage addItem(ItemStack item, String text, ChatColor color) {
        TextComponent part = new TextComponent(TextComponent.fromLegacyText(text, net.md_5.bungee.api.ChatColor.getByChar(color.toString().charAt(1))));
        String tag = item.hasItemMeta() && item.getItemMeta().hasDisplayName() ? "{display:{Name:\"" + item.getItemMeta().getDisplayName() + "\"}}" : "{}";
        part.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_ITEM, new Item("minecraft:" + item.getType().name().toLowerCase(), item.getAmount(), ItemTag.ofNbt(tag))));
        parts.add(part);
        return this;
    }

    public void sendToPlayer(Player player) {
        player.spigot().sendMessage(parts.toArray(new BaseComponent[0]));
    }
}
