/*
 * Keeps every open item flip in a static list. Each instance pairs two participants, adds itself
 * to the list when constructed, and leaves the list through remove(). Lookups scan that list to
 * find the flip, or the per-player record, for a given player. remove() settles an active flip:
 * the side whose colour matches the active colour wins, all wagered items from both sides go to
 * the winner's collect storage, and both players get a summary with one hoverable line per item.
 * The countdown, active flag and active colour are plain fields set by callers.
 */
package net.selvalor.itemflip.data;

import com.google.common.collect.Lists;
import com.massivecraft.factions.FPlayer;
import com.massivecraft.factions.perms.Relation;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.selvalor.collect.CollectPlugin;
import net.selvalor.collect.struct.CollectCategory;
import net.selvalor.collect.struct.CollectType;
import net.selvalor.crankedutils.HoverText;
import net.selvalor.crankedutils.utils.CC;
import net.selvalor.crankedutils.utils.FactionUtils;
import net.selvalor.crankedutils.utils.JSONMessage;
import net.selvalor.itemflip.enums.Color;

import org.apache.commons.lang3.StringUtils;
import org.bukkit.ChatColor;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class ItemFlipData {

    /**
     * getFlipData returns this list as is, so callers see and can change the live list.
     */
    private final static List<ItemFlipData> flips;

    static {
        flips = Lists.newArrayList();
    }

    private int countdown;
    private final List<ItemFlipPlayerData> data;
    private boolean active;
    private Color active_color;

    public ItemFlipData(ItemFlipPlayerData data, ItemFlipPlayerData other) {
        countdown = -1;
        this.data = Lists.newArrayList();

        // Index 0 holds the first argument and index 1 the second; remove() and the plugin's
        // shutdown loop read exactly these two entries.
        this.data.add(data);
        this.data.add(other);

        // A new instance is visible to findItemFlipData at once and stays there until remove() is
        // called.
        flips.add(this);

    }

    public ItemFlipPlayerData findPlayer(Player player) {

        // Returns the first participant whose Player is the same object (reference comparison), or
        // null if neither matches.
        final Iterator<ItemFlipPlayerData> iterator = data.iterator();

        ItemFlipPlayerData data;

        do {

            if (!iterator.hasNext()) {
                return null;
            }

        } while ((data = iterator.next()).getPlayer() != player);

        return data;

    }

    public List<ItemFlipPlayerData> getData() {
        return data;
    }

    public int getCountdown() {
        return countdown;
    }

    public boolean isActive() {
        return active;
    }

    public Color getActiveColor() {
        return active_color;
    }

    public void setCountdown(int countdown) {
        this.countdown = countdown;
    }

    public void setActiveColor(Color active_color) {
        this.active_color = active_color;
    }

    public void remove() {

        if (isActive()) {

            // Before the first roll there is no active colour yet, so side 1's is taken.
            final Color color = getActiveColor() != null ? getActiveColor() : getData().get(1).getColor();


            // Example: side 0 has colour A, side 1 has B, and the active colour is B. Then
            // other_color is A, the winner is side 1's player and the loser is side 0's player.
            final Color other_color = getData().get(0).getColor() == color ? getData().get(1).getColor() : getData().get(0).getColor();
            final Player winner = color == getData().get(0).getColor() ? getData().get(0).getPlayer() : getData().get(1).getPlayer();
            final Player loser = winner == getData().get(0).getPlayer() ? getData().get(1).getPlayer() : getData().get(0).getPlayer();

            final List<ItemStack> items = Lists.newArrayList();

            // Side 0's items come before side 1's, and this order is used both in the collect
            // entry and in the chat lines.
            items.addAll(getData().get(0).getItems());
            items.addAll(getData().get(1).getItems());

            // The winner's collect record is fetched or created by UUID string. It receives all
            // items as one ITEMFLIP category, labelled with the loser's name and stamped with the
            // current time.
            CollectPlugin.getInstance().getCollectManager().getOrCreate(winner.getUniqueId().toString()).add(new CollectCategory(CollectType.ITEMFLIP, items.toArray(new ItemStack[0]), CC.RedB + loser.getName() + "'s ItemFlip Items", System.currentTimeMillis()));

            loser.sendMessage(color.getPrefix() + CC.Bold + "(!) " + color.getPrefix() + winner.getName() + " has won the item flip with " + CC.Bold + color.getName() + "!");

            winner.sendMessage(color.getPrefix() + CC.Bold + "(!) " + color.getPrefix() + "You have won the item flip!");
            winner.playSound(winner.getLocation(), Sound.LEVEL_UP, 1.25F, 2.0F);
            winner.playSound(winner.getLocation(), Sound.ANVIL_LAND, 1.25F, 2.0F);

            FPlayer f_winner = FactionUtils.getFPlayer(winner);
            FPlayer f_loser = FactionUtils.getFPlayer(loser);

            // Both participants get the same summary, with each name coloured by the viewer's
            // faction relation to the winner and to the loser.
            for (ItemFlipPlayerData data : getData()) {

                Player player = data.getPlayer();

                FPlayer fp = FactionUtils.getFPlayer(player);

                Relation rel_one = fp.getRelationTo(f_winner);
                Relation rel_two = fp.getRelationTo(f_loser);


                player.sendMessage(CC.GrayB + "** " + color.getPrefix() + "\u25A0 " + rel_one.getColor() + winner.getName() + CC.Gray + " has defeated " + other_color.getPrefix() + "\u25A0 " + rel_two.getColor() + loser.getName() + CC.Gray + " in an /itemflip:");

                // Each item is sent as its own JSON message, so a flip with five items sends five
                // lines to each player.
                for (ItemStack item : items) {

                    JSONMessage msg = new JSONMessage(CC.GrayB + "* ");
                    msg = addItemToMessage(msg, item);
                    msg.sendToPlayer(player);

                }
            }

            winner.sendMessage("");

            winner.sendMessage(CC.translate("&3&l(&b&lCOLLECT&3&l)&b The ItemFlip Items from &f" + loser.getName() + "&b have been put into your &f/collect&b."));
            winner.sendMessage("");

        }

        // This runs whether or not the flip was active; an inactive flip leaves the list with no
        // payout or messages here.
        flips.remove(this);

    }

    public void setActive(boolean active) {
        this.active = active;
    }

    /**
     * A linear scan over all flips that returns the first one containing the player, or null.
     */
    public static ItemFlipData findItemFlipData(Player player) {

        for (ItemFlipData itemFlipData : flips) {

            ItemFlipPlayerData data = itemFlipData.findPlayer(player);

            if (data != null) {

                return itemFlipData;

            }

        }
        return null;
    }

    /**
     * List.contains uses equals, and no equals is defined here, so this compares by identity.
     */
    public static boolean isInMemory(ItemFlipData data) {
        return flips.contains(data);
    }

    public static ItemFlipPlayerData findItemFlipPlayerData(Player player) {

        ItemFlipData data = findItemFlipData(player);

        return data != null ? data.findPlayer(player) : null;
    }

    /**
     * Builds one item line: the amount, then either the display name with colours repeated per
     * letter or the material name. The material name is lower-cased, underscores become spaces,
     * and the first letter is capitalised, so DIAMOND_SWORD becomes "Diamond sword". The colour
     * passed to addItem is the first of the HoverText's last colours if there are any, otherwise
     * white.
     */
    @SuppressWarnings("deprecation")
    private static JSONMessage addItemToMessage(JSONMessage msg, ItemStack is) {

        HoverText text = is.hasItemMeta() && is.getItemMeta().hasDisplayName() ? formatColors(is.getItemMeta().getDisplayName()) : null;
        msg.addItem(is, "" + ChatColor.WHITE + is.getAmount() + "x " + (text != null ? ChatColor.RESET + text.getText() : StringUtils.capitalize(is.getType().name().toLowerCase().replace("_", " "))) + ChatColor.WHITE + " ", text != null && !text.getLastColors().isEmpty() ? text.getLastColors().get(0) : ChatColor.WHITE);
        return msg;
    }

    // Repeats the active colour codes before every letter so each word keeps its colours
    private static HoverText formatColors(String s) {
        HoverText text = new HoverText();
        StringBuilder main = new StringBuilder();
        // A name with no space is passed through unchanged, colour codes included.
        if (s.contains(" ")) {
            // letterColors lives across words, so a colour set in one word carries into later
            // words. For example, "§cRed Sword" becomes every letter of both words preceded by §c.
            List<ChatColor> letterColors = new ArrayList<>();
            String[] words = s.split(" ");
            for (String word : words) {
                boolean foundColorChar = false;
                boolean lastLetterLegit = true;
                StringBuilder newWord = new StringBuilder();
                for (char c : word.toCharArray()) {
                    // The section sign and the character after it are both dropped, even when
                    // that character is not a valid code.
                    if (c == ChatColor.COLOR_CHAR) {
                        foundColorChar = true;
                        // Each word starts as if it followed a letter, so its first code starts a
                        // fresh set, while codes in a row such as §l§c add up.
                        if (lastLetterLegit) {
                            letterColors.clear();
                            lastLetterLegit = false;
                        }
                        continue;
                    }
                    if (foundColorChar) {
                        ChatColor color = ChatColor.getByChar(c);
                        if (color != null) {
                            letterColors.add(color);
                        }
                        foundColorChar = false;
                        continue;
                    }
                    for (ChatColor color : letterColors) {
                        if (color != null) {
                            newWord.append(color);
                        }
                    }
                    newWord.append(c);
                    lastLetterLegit = true;
                }
                newWord.append(" ");
                main.append(newWord);
            }
        } else {
            main.append(s);
        }
        text.setText(main.toString().trim());
        return text;
    }

    public static List<ItemFlipData> getFlipData() {
        return flips;
    }

}
