package net.selvalor.itemflip;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.Material;
import org.bukkit.inventory.Inventory;
import org.junit.jupiter.api.Test;

/** One test a job of the plug-in, played from the stand-in server's console. */
class ItemFlipJobsTest extends ServerTest {

    @Test
    void disablingEndsFlipsInSetupAndPaysOutActiveOnes() {
        openFlip();
        stakeAndAccept();
        // 221 ticks pass the eleven 20-tick countdown steps, so Alice and Bob's flip is active;
        // Carol and Dave then start a second flip that stays in setup, with Carol's apple staked
        // in slot 5.
        run("wait 221", "join Carol", "join Dave", "Carol /icf Dave", "Dave /icf Carol", "wait 1", "Carol give apple", "Carol click-own 0");
        String out = run("Carol view");
        assertTrue(out.contains("5: 1x APPLE"), out);

        // Disabling pays the active flip into collect stores and gives Carol's staked apple back
        // to her slot 0.
        server.stop();
        out = run("Alice collect", "Bob collect", "Carol view");
        assertTrue(out.contains("'s ItemFlip Items"), out);
        assertTrue(out.contains("[Carol] view Inventory:\n  0: 1x APPLE"), out);
    }

    @Test
    void itemflipAloneShowsTheFiveHelpLines() {
        run("join Alice");
        assertEquals("[Alice] Item Flip Commands\n[Alice] /itemflip <player>\n"
                + "[Alice] Sends an item flip request to the specified <player>.\n"
                + "[Alice] Item Flips are similar to Coin Flips (/cf) but instead of money,\n"
                + "[Alice] you're wagering items.\n", run("Alice /itemflip"));
    }

    @Test
    void requestIsAnnouncedToBoth() {
        String out = run("join Alice", "join Bob", "Alice /itemflip Bob");
        assertTrue(out.contains("[Alice] (/ITEMFLIP) You sent an Item Flip Request to Bob!"), out);
        assertTrue(out.contains("[Bob] (/ITEMFLIP Alice) You have received a /itemflip request from Alice!"), out);
    }

    @Test
    void unansweredRequestExpiresAfterTenSeconds() {
        run("join Alice", "join Bob", "Alice /itemflip Bob");
        // A request lasts 200 ticks: nothing is printed at 199.
        assertEquals("", run("wait 199"));
        String out = run("wait 1");
        assertTrue(out.contains("[Alice] (/ITEMFLIP) Your Item Flip Request to Bob has expired!"), out);
        assertTrue(out.contains("[Bob] (/ITEMFLIP) Alice's Item Flip Request to you has expired!"), out);
        // After expiry, Bob's /itemflip Alice is a new request of his own, not an acceptance, so
        // nothing opens.
        out = run("Bob /itemflip Alice", "wait 1");
        assertTrue(out.contains("[Bob] (/ITEMFLIP) You sent an Item Flip Request to Alice!"), out);
        assertNull(open("Bob"));
    }

    @Test
    void acceptingOpensTheSameTradeInventoryForBothATickLater() {
        run("join Alice", "join Bob", "Alice /itemflip Bob", "Bob /itemflip Alice");
        assertNull(open("Bob"));
        run("wait 1");
        Inventory trade = open("Bob");
        // One Inventory object serves both players, so either sees what the other changes.
        assertSame(trade, open("Alice"));
        assertEquals(54, trade.getSize());
        assertEquals("\u00A77Item Flip Inventory", trade.getTitle());
        assertTrue(trade.getItem(0).toString().contains("Stakes Declined"));
        assertTrue(trade.getItem(8).toString().contains("Stakes Declined"));
        for (int slot : new int[] {4, 13, 22, 31, 36, 44}) assertEquals(Material.STAINED_GLASS_PANE, trade.getItem(slot).getType());
        // Bob, side 0, owns the blue wool at 45 and Alice the gray at 53; each lore holds the
        // owner's name in that colour's code.
        assertTrue(trade.getItem(45).toString().contains("Blue\" lore [\u00A79Bob]"), trade.getItem(45).toString());
        assertTrue(trade.getItem(53).toString().contains("Gray\" lore [\u00A77Alice]"), trade.getItem(53).toString());
    }

    @Test
    void stakingMovesTheStackToTheFirstFreeSlotOfOnesSideAndWithdrawsAcceptance() {
        openFlip();
        // Bob stakes his slot-0 diamonds and accepts; Alice's apple goes to slot 5, the first free
        // slot of her side, and leaves Bob's acceptance standing.
        run("Bob give diamond 5", "Bob give emerald 2", "Bob click-own 0", "Bob click 0", "Alice give apple", "Alice click-own 0");
        assertTrue(open("Bob").getItem(0).toString().contains("Stakes Accepted"));
        // Bob's own new stake lands in slot 2, the next free slot on his side, and withdraws his
        // acceptance.
        run("Bob click-own 1");
        assertEquals("5x DIAMOND", open("Bob").getItem(1).toString());
        assertEquals("2x EMERALD", open("Bob").getItem(2).toString());
        assertEquals("1x APPLE", open("Bob").getItem(5).toString());
        assertNull(server.getPlayer("Bob").getInventory().getItem(1));
        assertTrue(open("Bob").getItem(0).toString().contains("Stakes Declined"));
    }

    @Test
    void unstakedStackIsBackTwentyTicksLater() {
        openFlip();
        run("Bob give diamond 5", "Bob click-own 0", "Bob click 1");
        // Unstaking empties the table slot at once but returns the stack to Bob's inventory only
        // 20 ticks later.
        assertNull(open("Bob").getItem(1));
        run("wait 19");
        assertNull(server.getPlayer("Bob").getInventory().getItem(0));
        run("wait 1");
        assertEquals("5x DIAMOND", server.getPlayer("Bob").getInventory().getItem(0).toString());
    }

    @Test
    void clickingAFreeWoolTakesThatColour() {
        openFlip();
        run("Bob click 48");
        // The taken red wool gets Bob's name and DURABILITY=10; the blue wool he held is freed and
        // keeps only its item_flip_color tag.
        assertTrue(open("Alice").getItem(48).toString().contains("Red\" lore [\u00A7cBob] {DURABILITY=10}"));
        assertTrue(open("Alice").getItem(45).toString().endsWith("Blue\" {item_flip_color=BLUE}"));
    }

    @Test
    void bothAcceptingStartsTheCountdownShownAsThePanesAmount() {
        openFlip();
        stakeAndAccept();
        run("wait 20");
        // Each 20-tick step lowers the count by one on both panes: 10 after 20 ticks, 9 after 40.
        assertEquals(10, open("Bob").getItem(0).getAmount());
        run("wait 20");
        assertEquals(9, open("Alice").getItem(8).getAmount());
    }

    @Test
    void flipRollsSixteenTimesThenPaysThePotToTheLastColoursSide() {
        openFlip();
        // A shared faction gives both names the MEMBER relation's colour, GREEN (§a).
        run("Bob faction Red", "Alice faction Red", "Alice balance 1234.5");
        stakeAndAccept();
        run("wait 221");
        Inventory view = open("Alice");
        assertSame(view, open("Bob"));
        assertEquals("\u00A77Active Item Flip", view.getTitle());
        assertTrue(view.getItem(0).toString().contains("head of Bob"));
        assertTrue(view.getItem(8).toString().contains("Balance: $1,234.50"));
        assertTrue(view.getItem(1).toString().contains("Bob's Color"));

        String out = raw("wait 79");
        // Alice hears one ORB_PICKUP per roll, so sixteen sounds mean sixteen rolls.
        assertEquals(16, out.split("\\[Alice\\] sound ORB_PICKUP").length - 1);
        boolean aliceWon = out.contains("[Alice] \u00A77\u00A7l(!) \u00A77You have won the item flip!");
        String winner = aliceWon ? "Alice" : "Bob", loser = aliceWon ? "Bob" : "Alice";
        // Slot 4 ends on the winner's colour, and the loser's line opens in that colour's code: §7
        // for Alice's gray, §9 for Bob's blue.
        assertTrue(view.getItem(4).toString().contains(aliceWon ? "Gray" : "Blue"));
        assertTrue(out.contains("[" + loser + "] \u00A7" + (aliceWon ? "7" : "9") + "\u00A7l(!)"), out);
        assertTrue(out.contains("\u00A7a" + winner + "\u00A77 has defeated "), out);
        assertTrue(out.contains("\u00A7a" + loser + "\u00A77 in an /itemflip:"), out);
        // Cutting each line at ': ' must leave exactly one entry, the winner's, named after the
        // loser.
        assertEquals("[" + winner + "] collect ITEMFLIP " + loser + "'s ItemFlip Items",
                run(winner + " collect", loser + " collect").replaceAll(": .*", "").trim());
        // The pot holds both stakes, Bob's first; listing again still shows it.
        assertTrue(run(winner + " collect").endsWith(": [5x DIAMOND, 3x GOLD_INGOT]\n"));
    }

    @Test
    void closingDuringSetupEndsTheFlipAndReturnsEachSidesStakes() {
        openFlip();
        run("Bob give diamond 5", "Alice give gold_ingot 3", "Bob click-own 0", "Alice click-own 0");
        // Alice closing ends setup for both: Bob's view closes and each stake returns to its
        // owner's slot 0.
        String out = run("Alice close");
        assertTrue(out.contains("[Bob] (!) Alice has closed out of the Item Flip Inventory!"), out);
        assertTrue(out.contains("[Alice] (!) You have closed out of the item flip inventory!"), out);
        assertNull(open("Bob"));
        assertEquals("5x DIAMOND", server.getPlayer("Bob").getInventory().getItem(0).toString());
        assertEquals("3x GOLD_INGOT", server.getPlayer("Alice").getInventory().getItem(0).toString());
    }

    @Test
    void quittingPaysAnActiveFlipDropsARequestAndEndsASetup() {
        openFlip();
        stakeAndAccept();
        run("wait 230");
        // Quitting during the active stage settles the flip at once.
        String out = run("Bob quit");
        assertTrue(out.contains("has won the item flip"), out);
        assertTrue((run("Alice collect") + run("join Bob", "Bob collect")).contains("'s ItemFlip Items: [5x DIAMOND, 3x GOLD_INGOT]"));

        // Carol's request to Alice ends with her quit, so Alice may ask Bob.
        run("join Carol", "Carol /itemflip Alice", "Carol quit");
        assertTrue(run("Alice /itemflip Bob").contains("You sent an Item Flip Request to Bob"));

        run("Bob /itemflip Alice", "wait 1", "Alice give apple", "Alice click-own 0");
        out = run("Alice quit");
        assertTrue(out.contains("[Bob] (!) Alice has closed out of the Item Flip Inventory!"), out);
        assertNull(open("Bob"));
    }

    @Test
    void teleportingAwayDropsAPendingRequest() {
        run("join Alice", "join Bob", "Alice /itemflip Bob");
        // The asking side moving between worlds prints nothing; Bob, the asked side, moving to
        // another world ends the request for both.
        assertEquals("", run("Alice tp flat", "Alice tp world"));
        String out = run("Bob tp nebula");
        assertTrue(out.contains("[Alice] (/ITEMFLIP) Your Item Flip Request to Bob has expired!"), out);
        assertTrue(out.contains("[Bob] (/ITEMFLIP) Alice's Item Flip Request to you has expired!"), out);
        run("Bob tp world", "Bob /itemflip Alice", "wait 1");
        assertNull(open("Alice"));
    }

    @Test
    void activeViewIsReadOnly() {
        openFlip();
        stakeAndAccept();
        // Clicks in the active view are cancelled: the cards and colour slot stay, and Bob's slot
        // 0, emptied by his stake, receives nothing.
        run("wait 221", "Alice click 0", "Bob click 8", "Bob click 1");
        assertTrue(open("Alice").getItem(0).toString().contains("head of Bob"));
        assertTrue(open("Alice").getItem(8).toString().contains("head of Alice"));
        assertTrue(open("Alice").getItem(1).toString().contains("Bob's Color"));
        assertNull(server.getPlayer("Bob").getInventory().getItem(0));
    }
}
