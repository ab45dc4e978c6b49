// Replacement of the maker's utility library: chat colour strings and & code translation.
package net.selvalor.crankedutils.utils;

import org.bukkit.ChatColor;

public class CC {
    public static final String Gray = ChatColor.GRAY.toString(), GrayB = Gray + ChatColor.BOLD;
    public static final String Gold = ChatColor.GOLD.toString(), GoldB = Gold + ChatColor.BOLD;
    public static final String Red = ChatColor.RED.toString(), RedB = Red + ChatColor.BOLD;
    public static final String Green = ChatColor.GREEN.toString(), WhiteB = ChatColor.WHITE.toString() + ChatColor.BOLD;
    public static final String Bold = ChatColor.BOLD.toString(), Underline = ChatColor.UNDERLINE.toString();

    public static String translate(String text) {
        return net.md_5.bungee.api.ChatColor.translateAlternateColorCodes('&', text);
    }
}
