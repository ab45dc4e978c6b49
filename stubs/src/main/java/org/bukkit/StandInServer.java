// The stand-in server: plays the host for the plug-in. It loads the plug-in that plugin.yml names,
// reads one action a line (see the README) and prints what each player is sent, hears and opens.
package org.bukkit;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.selvalor.collect.CollectPlugin;
import net.selvalor.collect.struct.CollectCategory;

import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class StandInServer {
    private final PrintStream out;
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final Map<String, Player> players = new HashMap<>();
    private final Map<String, Command> commands = new HashMap<>();
    private JavaPlugin plugin;

    public StandInServer(PrintStream out) {
        this.out = out;
    }

    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer(System.out);
        server.start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("stop"); ) {
            try {
                server.run(line);
            } catch (RuntimeException e) {
                e.printStackTrace(System.out);
            }
        }
        server.stop();
    }

    /** Loads plugin.yml from the class path, registers its commands and aliases, and enables its main class. */
    @SuppressWarnings("unchecked")
    public void start() throws ReflectiveOperationException {
        Bukkit.server = this;
        new CollectPlugin();
        Map<String, Object> description = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
        Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) description.get("commands");
        for (Map.Entry<String, Map<String, Object>> entry : declared.entrySet()) {
            Command command = new Command(entry.getKey());
            commands.put(entry.getKey().toLowerCase(), command);
            Object aliases = entry.getValue() == null ? null : entry.getValue().get("aliases");
            for (Object alias : aliases instanceof List ? (List<Object>) aliases : aliases == null ? Arrays.asList() : Arrays.asList(aliases)) {
                commands.put(alias.toString().toLowerCase(), command);
            }
        }
        // There is no onLoad call and no dependency order: the main class is built and enabled at
        // once, unlike on a real server.
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.onEnable();
        out.println("Enabled " + description.get("name") + " " + description.get("version"));
    }

    public void stop() {
        plugin.onDisable();
        out.println("Disabled");
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public Player getPlayer(String name) {
        // Exact name in any case; Bukkit's getPlayer also finds a player by a unique start of the
        // name.
        return players.get(name.toLowerCase());
    }

    public Command getCommand(String name) {
        return commands.get(name.toLowerCase());
    }

    /** Runs one console line. */
    public void run(String line) {
        String[] words = line.trim().split(" +");
        if (words[0].isEmpty() || words[0].startsWith("#")) return;
        if (words[0].equals("wait")) {
            // Ticks run back to back at once, where a real server runs one every 50 ms.
            for (int i = Integer.parseInt(words[1]); i > 0; i--) scheduler.tick();
            return;
        }
        if (words[0].equals("join")) {
            players.put(words[1].toLowerCase(), new Player(words[1], new Location(new World(words.length > 2 ? words[2] : "world")), out));
            out.println(words[1] + " joined");
            return;
        }
        Player player = getPlayer(words[0]);
        if (player == null || words.length < 2) {
            out.println("No player " + words[0] + " online, or no action");
            return;
        }
        if (words[1].startsWith("/")) {
            Command command = getCommand(words[1].substring(1));
            if (command == null) player.sendMessage("Unknown command.");
            else command.execute(player, words[1].substring(1), Arrays.copyOfRange(words, 2, words.length));
            return;
        }
        switch (words[1]) {
            case "give":
                boolean counted = words.length > 3 && words[3].matches("\\d+");
                ItemStack item = new ItemStack(Material.valueOf(words[2].toUpperCase()), counted ? Integer.parseInt(words[3]) : 1);
                int named = counted ? 4 : 3;
                if (words.length > named) {
                    ItemMeta meta = item.getItemMeta();
                    meta.setDisplayName(net.md_5.bungee.api.ChatColor.translateAlternateColorCodes('&', String.join(" ", Arrays.copyOfRange(words, named, words.length))));
                    item.setItemMeta(meta);
                }
                player.getInventory().addItem(item);
                break;
            case "click":
            case "click-own":
                click(player, words[1].equals("click") ? player.getOpenInventory() : player.getInventory(), Integer.parseInt(words[2]));
                break;
            case "close":
                player.closeInventory();
                break;
            case "quit":
                player.quit();
                players.remove(words[0].toLowerCase());
                out.println(player.getName() + " left");
                break;
            case "tp":
                player.teleport(new Location(new World(words[2])));
                break;
            case "view":
                for (Inventory inventory : new Inventory[] {player.getOpenInventory(), player.getInventory()}) {
                    if (inventory == null) continue;
                    out.println("[" + player.getName() + "] view " + inventory.getTitle() + ":");
                    for (int slot = 0; slot < inventory.getSize(); slot++) {
                        if (inventory.getItem(slot) != null) out.println("  " + slot + ": " + inventory.getItem(slot));
                    }
                }
                break;
            case "faction":
                player.setFaction(words[2]);
                break;
            case "balance":
                player.setBalance(Double.parseDouble(words[2]));
                break;
            case "collect":
                for (CollectCategory category : CollectPlugin.getInstance().getCollectManager().getOrCreate(player.getUniqueId().toString())) {
                    out.println("[" + player.getName() + "] collect " + category);
                }
                break;
            default:
                out.println("Unknown action " + words[1]);
        }
    }

    /** A click that no handler cancels moves the stack to the other inventory, as a shift-click does. */
    private void click(Player player, Inventory clicked, int slot) {
        Inventory top = player.getOpenInventory();
        if (top == null) {
            out.println("[" + player.getName() + "] has no inventory open");
            return;
        }
        InventoryClickEvent event = new InventoryClickEvent(player, top, clicked, slot);
        pluginManager.callEvent(event);
        ItemStack item = event.getCurrentItem();
        // A plain click on a real client picks the stack up onto the cursor; here any uncancelled
        // click moves it as a shift-click would.
        if (!event.isCancelled() && item != null) {
            clicked.setItem(slot, null);
            (clicked == top ? player.getInventory() : top).addItem(item);
        }
    }
}
