/*
 * Nine colour choices, each pairing a display name, a chat colour prefix and a short id. The item
 * builders pass that id to setDurability to pick the colour of glass and wool items.
 */
package net.selvalor.itemflip.enums;

import org.bukkit.ChatColor;

public enum Color {

    BLUE("Blue", ChatColor.BLUE, 3),
    YELLOW("Yellow", ChatColor.YELLOW, 4),
    PURPLE("Purple", ChatColor.LIGHT_PURPLE, 10),
    RED("Red", ChatColor.RED, 14),
    GREEN("Green", ChatColor.GREEN, 13),
    BLACK("Black", ChatColor.BLACK, 15),
    ORANGE("Orange", ChatColor.GOLD, 1),
    WHITE("White", ChatColor.WHITE, 0),
    GRAY("Gray", ChatColor.GRAY, 7);

    //Fields
    private String name;
    private ChatColor prefix;
    private short id;

    //Constructor
    Color(String name, ChatColor prefix, int id) {
        this.name = name;
        this.prefix = prefix;
        // The int is narrowed to short because setDurability takes a short. Every id given above
        // lies between 0 and 15, so nothing is lost.
        this.id = (short) id;
    }

    //Methods
    public String getName() { return name; }
    public ChatColor getPrefix() { return prefix; }
    public short getId() { return id; }

    /**
     * Concatenation turns the ChatColor into its formatting code. For example, RED yields the red
     * code followed by "Red".
     */
    public String getPrefixedName() {
    	return getPrefix() + getName();
	}

}
