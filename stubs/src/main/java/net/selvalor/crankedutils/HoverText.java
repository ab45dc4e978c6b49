// Replacement of the maker's utility library: text for a hover line, with the colours it ends in.
package net.selvalor.crankedutils;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;

public class HoverText {
    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /** The colour and formats in force at the end of the text, colour first; empty when none. */
    public List<ChatColor> getLastColors() {
        List<ChatColor> colors = new ArrayList<>();
        for (int i = 0; i < text.length() - 1; i++) {
            ChatColor code = text.charAt(i) == ChatColor.COLOR_CHAR ? ChatColor.getByChar(text.charAt(i + 1)) : null;
            if (code == null) continue;
            if (code.ordinal() < ChatColor.MAGIC.ordinal() || code == ChatColor.RESET) colors.clear();
            if (code != ChatColor.RESET) colors.add(code);
        }
        return colors;
    }
}
