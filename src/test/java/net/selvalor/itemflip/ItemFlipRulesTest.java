package net.selvalor.itemflip;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

/** The rules the jobs rest on: refusals, taken colours, acceptance, the countdown, the table's size and the summary. */
class ItemFlipRulesTest extends ServerTest {

    @Test
    void requestIsRefusedWithItsMessage() {
        run("join Alice", "join Bob", "join Carol", "join Nova nebula", "join Ender the_end");
        // Each refusal prints its reason, then the usage line /itemflip.
        assertEquals("[Ender] You cannot icf in this world.\n[Ender] /itemflip\n", run("Ender /itemflip Bob"));
        assertEquals("[Alice] (!) That player is not online!\n[Alice] /itemflip\n", run("Alice /itemflip Zed"));
        // Nova joined in nebula, Alice in world.
        assertEquals("[Alice] You cannot icf this person. This person is in a different world.\n[Alice] /itemflip\n", run("Alice /itemflip Nova"));
        // Names match in any case, so alice is Alice herself.
        assertEquals("[Alice] (!) You cannot /itemflip yourself!\n[Alice] /itemflip\n", run("Alice /itemflip alice"));
        assertTrue(run("Nova /itemflip Carol").contains("[Nova] (/ITEMFLIP) You sent an Item Flip Request to Carol!"));
        // Nova's request to Carol is still pending, so a second one is refused.
        assertEquals("[Nova] (!) You currently have a pending /itemflip!\n[Nova] /itemflip\n", run("Nova /itemflip Bob"));

        List<String> told = new ArrayList<>();
        // told::add is a sender that only collects what it is sent; a non-player gets just the
        // usage, and execute returns false.
        assertFalse(server.getCommand("itemflip").execute(told::add, "itemflip", new String[] {"Bob"}));
        assertEquals(Arrays.asList("/itemflip"), told);
    }

    @Test
    void aColourEitherSideHoldsCannotBeTaken() {
        openFlip();
        // Clicks on the other side's wool or on one's own print nothing and change neither wool.
        assertEquals("", run("Bob click 53", "Alice click 45", "Alice click 53"));
        assertTrue(open("Bob").getItem(45).toString().contains("lore [\u00A79Bob]"));
        assertTrue(open("Bob").getItem(53).toString().contains("lore [\u00A77Alice]"));
    }

    @Test
    void acceptingNeedsAStakeAndOnesOwnPane() {
        openFlip();
        assertEquals("[Bob] sound ITEM_BREAK\n[Bob] (!) You must wager atleast one item!\n", run("Bob click 0"));
        run("Bob give diamond", "Bob click-own 0", "Bob click 8");
        // Bob clicking Alice's pane at 8 accepts for neither side.
        assertTrue(open("Bob").getItem(0).toString().contains("Stakes Declined"));
        assertTrue(open("Bob").getItem(8).toString().contains("Stakes Declined"));
        run("Bob click 0");
        assertTrue(open("Alice").getItem(0).toString().contains("Stakes Accepted"));
    }

    @Test
    void aWithdrawalOrAStakeChangeStopsTheCountdown() {
        openFlip();
        stakeAndAccept();
        // Bob withdraws after two steps; 300 more ticks bring no flip, and the count on Alice's
        // pane is back at 1.
        run("wait 40", "Bob click 0", "wait 300");
        assertEquals("\u00A77Item Flip Inventory", open("Bob").getTitle());
        assertEquals(1, open("Alice").getItem(8).getAmount());

        // A new stake from Alice after both had accepted halts the count the same way.
        run("Bob click 0", "wait 40", "Alice give apple", "Alice click-own 0", "wait 300");
        assertEquals("\u00A77Item Flip Inventory", open("Alice").getTitle());
        assertEquals(1, open("Bob").getItem(0).getAmount());
    }

    @Test
    void aSideHoldsFifteenStacksAtMost() {
        openFlip();
        for (int i = 0; i < 16; i++) run("Bob give dirt " + (i + 1));
        for (int i = 0; i < 16; i++) run("Bob click-own " + i);
        // Bob's side has fifteen slots, 1-3, 9-12, 18-21 and 27-30: the fifteenth stack fills 30
        // and the sixteenth stays in his slot 15.
        assertEquals("15x DIRT", open("Bob").getItem(30).toString());
        assertEquals("16x DIRT", server.getPlayer("Bob").getInventory().getItem(15).toString());
        assertEquals("1x STAINED_GLASS_PANE:7 \"\u00A77\u00A7l\"", open("Bob").getItem(31).toString());
    }

    @Test
    void summaryHasAHoverLineForEachStackWithItsColouredName() {
        openFlip();
        run("Bob give diamond_sword 1 &b&lSharp &cBlade", "Bob give apple 2 &6Golden", "Alice give gold_ingot 3",
                "Bob click-own 0", "Bob click-own 1", "Alice click-own 0", "Bob click 0", "Alice click 8");
        // 300 ticks carry the countdown and the rolls through to the summary.
        String out = raw("wait 300");
        assertTrue(out.contains("[Bob] \u00A77\u00A7l* \u00A7f\u00A7f1x \u00A7b\u00A7lS\u00A7b\u00A7lh\u00A7b\u00A7la\u00A7b\u00A7lr\u00A7b\u00A7lp "
                + "\u00A7cB\u00A7cl\u00A7ca\u00A7cd\u00A7ce\u00A7f  [hover [Item(id=minecraft:diamond_sword, count=1"), out);
        // Each line gives the count, the display name with its codes, and a hover with the item id
        // and count.
        assertTrue(out.contains("[Bob] \u00A77\u00A7l* \u00A7f\u00A7f2x \u00A76Golden\u00A7f  [hover"), out);
        // An unnamed stack shows its material name as words.
        assertTrue(out.contains("[Alice] \u00A77\u00A7l* \u00A7f\u00A7f3x Gold ingot\u00A7f  [hover [Item(id=minecraft:gold_ingot, count=3"), out);
    }
}
