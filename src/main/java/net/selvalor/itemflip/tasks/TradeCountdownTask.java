/*
 * Runs each period while a flip is being confirmed: while both players accept, it redraws the
 * shared trade inventory and counts down, starting the flip when the count passes zero; otherwise
 * it resets the count and stops.
 */
package net.selvalor.itemflip.tasks;

import net.selvalor.itemflip.CrankedItemFlipPlugin;
import net.selvalor.itemflip.data.ItemFlipData;
import net.selvalor.itemflip.data.ItemFlipPlayerData;
import net.selvalor.itemflip.inventory.ItemFlipTradeInventory;

import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.scheduler.BukkitRunnable;

public class TradeCountdownTask extends BukkitRunnable {

	private final ItemFlipData data;

	private final Inventory inventory;

	public TradeCountdownTask(ItemFlipData data, Inventory inventory) {
		this.data = data;
		this.inventory = inventory;
	}

	public void run() {
		if (!(ItemFlipData.isInMemory(data))) {
			cancel();
			return;
		}
		
		if (data.getData().get(0).isAccepted() && data.getData().get(1).isAccepted()) {
			Inventory refresh_inventory = ItemFlipTradeInventory.getInventory(this.data);
			
			// Slots are copied into the inventory both players already have open, so their view
			// updates without reopening.
			for (int i = 0; i < refresh_inventory.getSize(); i++) {
				inventory.setItem(i, refresh_inventory.getItem(i));
			}
			
			Player sender = data.getData().get(0).getPlayer();
			Player receiver = data.getData().get(1).getPlayer();
			
			sender.updateInventory();
			receiver.updateInventory();
			
			sender.playSound(sender.getLocation(), Sound.ORB_PICKUP, 25, 25);
			receiver.playSound(receiver.getLocation(), Sound.ORB_PICKUP, 25, 25);
			
			// Tick the countdown down; once it passes zero the flip starts.
			data.setCountdown(data.getCountdown() - 1);
			
			// E.g. from 2 the runs give 1, 0, -1, so the flip starts on the third run, repeating
			// every 5 ticks.
			if (data.getCountdown() <= -1) {
				new ItemFlipTask(data).runTaskTimer(CrankedItemFlipPlugin.getInstance(), 5L, 5L);
				
				cancel();
			}
			
			// Returning here keeps the countdown from the reset below.
			return;
		}
		
		// A player no longer accepts, so stop the countdown.
		data.setCountdown(-1);
		
		cancel();
	}
}
