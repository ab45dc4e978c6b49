package net.selvalor.itemflip;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import org.bukkit.StandInServer;
import org.bukkit.inventory.Inventory;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

/** Loads the plug-in from plugin.yml on a stand-in server, as the console does, and drives it by console lines. */
abstract class ServerTest {
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    StandInServer server;

    @BeforeEach
    void start() throws Exception {
        server = new StandInServer(new PrintStream(printed, true, "UTF-8"));
        server.start();
    }

    @AfterEach
    void stop() {
        server.stop();
    }

    /** Runs the lines and returns what they printed, colour codes left out. */
    String run(String... lines) {
        return raw(lines).replaceAll("\u00A7.", "");
    }

    String raw(String... lines) {
        printed.reset();
        for (String line : lines) server.run(line);
        return new String(printed.toByteArray(), StandardCharsets.UTF_8);
    }

    /** Alice asks Bob, who accepts: Bob is side 0 (slot 0, BLUE), Alice side 1 (slot 8, GRAY). */
    String openFlip() {
        return run("join Alice", "join Bob", "Alice /itemflip Bob", "Bob /itemflip Alice", "wait 1");
    }

    /** Both stake what they hold in their first slots and accept; the flip starts 11 countdown steps later. */
    void stakeAndAccept() {
        run("Bob give diamond 5", "Alice give gold_ingot 3", "Bob click-own 0", "Alice click-own 0", "Bob click 0", "Alice click 8");
    }

    Inventory open(String name) {
        return server.getPlayer(name).getOpenInventory();
    }
}
