/*
 * Drives the trade screen. Clicks move items between a player's inventory and their wager grid,
 * pick a colour, or toggle acceptance. Each change rebuilds the layout through
 * ItemFlipTradeInventory and resends it to both players. Item changes clear the clicker's accepted
 * flag and set the countdown to -1. Once both players accept, a TradeCountdownTask starts with the
 * countdown at 10. Closing the screen before the flip is active cancels the trade and returns both
 * wagers. Quitting, or teleporting outside the listed worlds, drops flips or pending requests.
 */
package net.selvalor.itemflip.listeners;

import de.tr7zw.nbtapi.NBTItem;

import java.util.Arrays;
import java.util.List;

import net.selvalor.crankedutils.utils.CC;
import net.selvalor.itemflip.CrankedItemFlipPlugin;
import net.selvalor.itemflip.data.ItemFlipData;
import net.selvalor.itemflip.data.ItemFlipPlayerData;
import net.selvalor.itemflip.enums.Color;
import net.selvalor.itemflip.inventory.ItemFlipTradeInventory;
import net.selvalor.itemflip.struct.ItemFlipRequest;
import net.selvalor.itemflip.tasks.TradeCountdownTask;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class ItemFlipLogicListener implements Listener {

	@EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
	public void onClick(InventoryClickEvent event) {
		// The running-flip view is display-only, so every click in it is cancelled.
		if (event.getInventory().getTitle().equals(CC.Gray + "Active Item Flip")) {
			event.setCancelled(true);
			return;
		}

		if (event.getInventory().getTitle().contentEquals(CC.Gray + "Item Flip Inventory")) event.setCancelled(true);

		Player player = (Player) event.getWhoClicked();

			// Finds the flip this player belongs to. A player without one, clicking in any other
			// inventory, passes through untouched.
			ItemFlipData data = ItemFlipData.findItemFlipData(player);

		if (data == null) return;

		// From here every click by a participant is cancelled, even in their own inventory, and
		// all item moves are done by hand below.
		event.setCancelled(true);

		// Once the flip is active, the stakes are frozen.
		if (data.isActive()) return;

		int slot = event.getSlot();
		Inventory inventory = event.getInventory();
		ItemStack item = event.getCurrentItem();

		// Each player edits only their own grid. These slot lists match those in
		// ItemFlipTradeInventory.
		List<Integer> slots; List<ItemStack> items;
		if (data.getData().get(0).getPlayer() == player) {
			slots = Arrays.asList(1, 2, 3, 9, 10, 11, 12, 18, 19, 20, 21, 27, 28, 29, 30);
			items = data.getData().get(0).getItems();
		} else {
			slots = Arrays.asList(5, 6, 7, 14, 15, 16, 17, 23, 24, 25, 26, 32, 33, 34, 35);
			items = data.getData().get(1).getItems();
		}

		// A click outside the top inventory, i.e. in the player's own inventory, offers that item
		// as a wager.
		if (inventory != event.getClickedInventory()) {
			if (item == null || item.getType() == Material.AIR) return;

			// The first empty grid slot only proves there is room; the item is appended to the
			// wager list and the rebuilt layout places it. If all 15 slots are full, the click
			// does nothing.
			for (int pos : slots) {
				if (inventory.getItem(pos) == null || inventory.getItem(pos).getType() == Material.AIR) {
					player.playSound(player.getLocation(), Sound.ORB_PICKUP, 50, 50);
					// A clone is kept because the original stack is then cleared from the player's
					// slot.
					items.add(event.getCurrentItem().clone());
					event.setCurrentItem(null);

					ItemFlipPlayerData flip_data = player == data.getData().get(0).getPlayer() ? data.getData().get(0) : data.getData().get(1);
					flip_data.setAccepted(false);
					// Changing stakes withdraws the clicker's acceptance and stops any countdown
					// by setting it to -1. The other player's flag stays as it was.
					data.setCountdown(-1);

					Inventory refresh_inventory = ItemFlipTradeInventory.getInventory(data);
					// Copying slot by slot updates the already open inventory object instead of
					// opening a new one.
					for (int i = 0; i < refresh_inventory.getSize(); i++) {
						inventory.setItem(i, refresh_inventory.getItem(i));
					}

					data.getData().get(0).getPlayer().updateInventory();
					data.getData().get(1).getPlayer().updateInventory();
					break;
				}
			}
		} else {
			// A click on one of the player's own grid slots takes that item back out of the wager.
			if (item != null && item.getType() != Material.AIR && slots.contains(slot)) {
				// List.remove matches by equals, so the first equal stack in the wager list is
				// removed.
				items.remove(item);
				event.setCurrentItem(null);

				Inventory refresh_inventory = ItemFlipTradeInventory.getInventory(data);

				// The item goes back to the player 20 ticks after the click, not during the event.
				Bukkit.getScheduler().runTaskLater(CrankedItemFlipPlugin.getInstance(), () -> {
					player.getInventory().addItem(item);
				}, 20L);

				ItemFlipPlayerData flip_data = player == data.getData().get(0).getPlayer() ? data.getData().get(0) : data.getData().get(1);
				flip_data.setAccepted(false);
				data.setCountdown(-1);

				player.playSound(player.getLocation(), Sound.ORB_PICKUP, 50, 50);

				for (int i = 0; i < refresh_inventory.getSize(); i++) {
					inventory.setItem(i, refresh_inventory.getItem(i));
				}

				data.getData().get(0).getPlayer().updateInventory();
				data.getData().get(1).getPlayer().updateInventory();
			} else if (item != null && item.getType() != Material.AIR && new NBTItem(item).hasKey("item_flip_color")) {
				Color color = Color.valueOf(new NBTItem(item).getString("item_flip_color"));
				ItemFlipPlayerData flip_data = player == data.getData().get(0).getPlayer() ? data.getData().get(0) : data.getData().get(1);

				// A colour already held by either player cannot be picked, so re-clicking one's
				// own colour does nothing. Picking a colour leaves acceptance untouched.
				if (color == data.getData().get(0).getColor() || color == data.getData().get(1).getColor()) {
					return;
				}

				flip_data.setColor(color);

				Inventory refresh_inventory = ItemFlipTradeInventory.getInventory(data);
				for (int i = 0; i < refresh_inventory.getSize(); i++) {
					inventory.setItem(i, refresh_inventory.getItem(i));
				}

				data.getData().get(0).getPlayer().updateInventory();
				data.getData().get(1).getPlayer().updateInventory();
			} else if ((slot == 0 && player == data.getData().get(0).getPlayer()) || (slot == 8 && player == data.getData().get(1).getPlayer())) {
				// Toggling is allowed when the countdown is -1, or when both have accepted. In the
				// second case the code below resets the countdown. For example, a click at
				// countdown 7 sets it to -1 and un-accepts the clicker.
				if (data.getCountdown() != -1 && !(data.getData().get(0).isAccepted() && data.getData().get(1).isAccepted())) return;

				ItemFlipPlayerData flip_data = player == data.getData().get(0).getPlayer() ? data.getData().get(0) : data.getData().get(1);

				// A player with no items staked cannot toggle.
				if (flip_data.getItems().size() == 0) {
					player.playSound(player.getLocation(), Sound.ITEM_BREAK, 0.75f, 2f);
					player.sendMessage(CC.RedB + "(!) " + CC.Red + "You must wager atleast one item!");
					return;
				}

				if (data.getData().get(0).isAccepted() && data.getData().get(1).isAccepted()) data.setCountdown(-1);

				flip_data.setAccepted(!flip_data.isAccepted());
				player.playSound(player.getLocation(), Sound.ORB_PICKUP, 25, 25);


				Inventory refresh_inventory = ItemFlipTradeInventory.getInventory(data);
				for (int i = 0; i < refresh_inventory.getSize(); i++) {
					inventory.setItem(i, refresh_inventory.getItem(i));
				}

				data.getData().get(0).getPlayer().updateInventory();
				data.getData().get(1).getPlayer().updateInventory();

				// If both flags are true after this click, a task is scheduled to run first after
				// 20 ticks and then every 20 ticks, with the countdown starting at 10.
				if (data.getData().get(0).isAccepted() && data.getData().get(1).isAccepted()) {
					data.setCountdown(10);

					new TradeCountdownTask(data, inventory).runTaskTimer(CrankedItemFlipPlugin.getInstance(), 20L, 20L);
				}
			}
		}
	}

	@EventHandler
	public void onLeave(PlayerQuitEvent event) {
		Player player = event.getPlayer();

		ItemFlipData data = ItemFlipData.findItemFlipData(player);

		// On quit, only an active flip is removed here.
		if (data != null && data.isActive()) {
			data.remove();
		}
	}

	@EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
	public void onInventoryClose(InventoryCloseEvent event) {
		Player player = (Player) event.getPlayer();

		ItemFlipData data = ItemFlipData.findItemFlipData(player);

		// Closing the trade screen before the flip starts cancels it for both players.
		if (data != null && !data.isActive()) {
			Player other = player == data.getData().get(0).getPlayer() ? data.getData().get(1).getPlayer() : data.getData().get(0).getPlayer();

			data.remove();

			other.sendMessage(CC.RedB + "(!) " + CC.Red + player.getName() + " has closed out of the Item Flip Inventory!");
			player.sendMessage(CC.RedB + "(!) " + CC.Red + "You have closed out of the item flip inventory!");
			other.closeInventory();

			// Both wagers are handed back after removal, each to the player who staked it.
			data.getData().get(0).getItems().forEach(item -> data.getData().get(0).getPlayer().getInventory().addItem(item));
			data.getData().get(1).getItems().forEach(item -> data.getData().get(1).getPlayer().getInventory().addItem(item));
		}
	}

	@EventHandler
	public void onFlipRequestLogout(PlayerQuitEvent event) {
		Player player = event.getPlayer();

		ItemFlipRequest request = ItemFlipRequest.findInstance(player);

		if (request != null) request.remove();
	}

	@EventHandler
	public void onTeleport(PlayerTeleportEvent e) {
		// Teleports ending in the worlds named world or flat keep the request; any other
		// destination cancels it.
		if (e.getTo().getWorld().getName().equals("world") || e.getTo().getWorld().getName().equals("flat")) return;

		Player player = e.getPlayer();

		ItemFlipRequest request = ItemFlipRequest.findInstance(player);

		if (request == null) return;

		Player sender = request.getSender();
		Player receiver = request.getReceiver();

		request.remove();

		// Either side may have gone offline, so each message goes only to a player who is still
		// online.
		if (sender.isOnline()) sender.sendMessage(CC.RedB + "(/ITEMFLIP) " + CC.Red + "Your Item Flip Request to " + receiver.getName() + " has expired!");
		if (receiver.isOnline()) receiver.sendMessage(CC.RedB + "(/ITEMFLIP) " + CC.Red + sender.getName() + "'s Item Flip Request to you has expired!");
	}
}
