package net.selvalor.itemflip.tasks;

import net.selvalor.itemflip.CrankedItemFlipPlugin;
import net.selvalor.itemflip.data.ItemFlipData;
import net.selvalor.itemflip.data.ItemFlipPlayerData;
import net.selvalor.itemflip.enums.Color;
import net.selvalor.itemflip.inventory.ItemFlipActiveInventory;

import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Runs on a timer. Each run picks one player's colour at random and redraws the shared inventory.
 * After 16 runs it removes the flip data.
 */
public class ItemFlipTask extends BukkitRunnable {

	private final ItemFlipData data;

	private int runs;

	private final Inventory inventory;

	public ItemFlipTask(ItemFlipData data) {
		this.data = data;
		runs = 0;

		// One inventory is opened by both players, so each run updates this instance in place
		// instead of opening a new one.
		inventory = ItemFlipActiveInventory.getInventory(this.data);
		
		this.data.setActive(true);
		
		// Close both inventories before opening a new one.
		this.data.getData().get(0).getPlayer().closeInventory();
		this.data.getData().get(1).getPlayer().closeInventory();
		
		// Reopen the inventories one tick later.
		Bukkit.getScheduler().runTaskLater(CrankedItemFlipPlugin.getInstance(), new BukkitRunnable() {
			public void run() {
				// The data may have been removed during the one tick wait; then neither player
				// gets the inventory.
				if (!(ItemFlipData.isInMemory(data))) {
					return;
				}

				// Open the flip inventory for both players.
				data.getData().get(0).getPlayer().openInventory(inventory);
				data.getData().get(1).getPlayer().openInventory(inventory);
			}
		}, 1L);
	}

	/**
	 * Refreshes the inventory with a new color palette based on which player is
	 * randomly selected.
	 */
	public void run() {
		if (!(ItemFlipData.isInMemory(data))) {
			cancel();
			return;
		}
		
		Color color_one = data.getData().get(0).getColor();
		Color color_two = data.getData().get(1).getColor();

		// Randomly select one of the two colors.
		Color new_color = Math.random() < 0.5 ? color_one : color_two;

		data.setActiveColor(new_color);

		Player sender = data.getData().get(0).getPlayer();
		Player receiver = data.getData().get(1).getPlayer();

		// Play the flip sound.
		sender.playSound(sender.getLocation(), Sound.ORB_PICKUP, 25, 25);
		receiver.playSound(receiver.getLocation(), Sound.ORB_PICKUP, 25, 25);

		// Refresh the cached inventory.
		Inventory refresh_inventory = ItemFlipActiveInventory.getInventory(data);

		// Copying slot by slot keeps the open view in place for both players.
		for (int i = 0; i < refresh_inventory.getSize(); i++) {
			inventory.setItem(i, refresh_inventory.getItem(i));
		}

		// Refresh player inventory for changes.
		sender.updateInventory();
		receiver.updateInventory();

		runs++;

		// Started with a 5 tick period, 16 runs span 80 ticks, or 4 seconds.
		if (runs >= 16) {
			cancel();

			data.remove();

			return;
		}
	}
}
