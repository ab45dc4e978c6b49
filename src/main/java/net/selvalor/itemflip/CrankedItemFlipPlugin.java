/*
 * Bukkit plugin entry point. On enable it stores itself in a static field, then registers the flip
 * listener and the itemflip command executor. On disable it closes the inventories of online
 * participants of every open flip and calls remove() on each one, which pays out any active flip,
 * before clearing the static reference.
 */
package net.selvalor.itemflip;

import net.selvalor.itemflip.commands.CommandItemFlip;
import net.selvalor.itemflip.data.ItemFlipData;
import net.selvalor.itemflip.data.ItemFlipPlayerData;
import net.selvalor.itemflip.listeners.ItemFlipLogicListener;

import org.bukkit.Bukkit;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class CrankedItemFlipPlugin extends JavaPlugin {

    private static CrankedItemFlipPlugin GalacticItemFlipPlugin;


    public void onEnable() {

        // This must be set before registering, because registerListener passes this static field
        // to the plugin manager.
        GalacticItemFlipPlugin = this;

        registerListeners();
        registerCommands();

    }

    public void onDisable() {
        // The loop walks backwards because data.remove() deletes the entry from the same list
        // being indexed, and a forward walk would skip elements.
        for ( int i = ItemFlipData.getFlipData().size() - 1; i >= 0; i--) {

            ItemFlipData data = ItemFlipData.getFlipData().get(i);

            if ( data.getData().get(0).getPlayer().isOnline()){

                data.getData().get(0).getPlayer().closeInventory();
            }

            if ( data.getData().get(1).getPlayer().isOnline()){
                data.getData().get(1).getPlayer().closeInventory();
            }

            data.remove();

        }

        GalacticItemFlipPlugin = null;

    }

    private void registerListeners() {
        registerListener(new ItemFlipLogicListener());
    }

    private void registerCommands() {
        getCommand("itemflip").setExecutor(new CommandItemFlip());
    }

    public static CrankedItemFlipPlugin getInstance() { return GalacticItemFlipPlugin; }

    /**
     * This depends on onEnable having already stored the instance.
     */
    public static void registerListener(Listener listener) {
        Bukkit.getPluginManager().registerEvents(listener, GalacticItemFlipPlugin);
    }




}
