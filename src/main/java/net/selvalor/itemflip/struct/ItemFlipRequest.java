/*
 * Keeps pending item flip requests in one static list, messages both players when sent, and
 * schedules an expiry that drops the request and tells whoever is online.
 */
package net.selvalor.itemflip.struct;

import com.google.common.collect.Lists;

import java.util.List;

import net.selvalor.crankedutils.utils.CC;
import net.selvalor.itemflip.CrankedItemFlipPlugin;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class ItemFlipRequest {
	
	private static List<ItemFlipRequest> requests = Lists.newArrayList();

	private Player sender, receiver;
	
	// When the request was created.
	private long created;

	public ItemFlipRequest(Player sender, Player receiver) {
		this.sender = sender;
		this.receiver = receiver;
		
		requests.add(this);
	}

	public Player getSender() {
		return sender;
	}
	public Player getReceiver() {
		return receiver;
	}

	/**
	 * Milliseconds left of the 10 second window; sent at 1000 and checked at 4000 gives 1000 +
	 * 10000 - 4000 = 7000. Before send() sets created, it is 0.
	 */
	public long getTimeout() {
		return created + 10_000 - System.currentTimeMillis();
	}
	public boolean canTimeout() {
		return getTimeout() <= 0;
	}
	
	public void remove() { requests.remove(this); }
	
	public void send() {

		created = System.currentTimeMillis();

		sender.sendMessage("");
		sender.sendMessage(CC.GoldB + "(/ITEMFLIP) " + CC.Gold + "You sent an Item Flip Request to " + CC.Gray
				+ receiver.getName() + CC.Gold + "!");
		sender.sendMessage("");

		receiver.sendMessage("");
		receiver.sendMessage(CC.GoldB + "(/ITEMFLIP " + sender.getName() + ") " + CC.Gold
				+ "You have received a /itemflip request from " + CC.Gray + sender.getName() + CC.Gold + "!");
		receiver.sendMessage("");
		
		final ItemFlipRequest instance = this;
		
		// 200 ticks is 10 seconds at 20 ticks per second, the same window as getTimeout.
		Bukkit.getScheduler().runTaskLater(CrankedItemFlipPlugin.getInstance(), new BukkitRunnable() {
			public void run() {
				// A request already taken out by remove() is skipped, so it gets no expiry
				// messages.
				if (requests.contains(instance)) {
					requests.remove(instance);

					if (sender.isOnline()) {
						sender.sendMessage(CC.RedB + "(/ITEMFLIP) " + CC.Red + "Your Item Flip Request to "
								+ receiver.getName() + " has expired!");
					}

					if (receiver.isOnline()) {
						receiver.sendMessage(CC.RedB + "(/ITEMFLIP) " + CC.Red + sender.getName()
								+ "'s Item Flip Request to you has expired!");
					}
				}
			}
		}, 200L);
	}

	public static ItemFlipRequest findInstance(Player player) {
		for (ItemFlipRequest request : requests) {
			// Players are compared by reference and the oldest match wins; null means no request
			// involves the player.
			if (request.getReceiver() == player || request.getSender() == player) {
				return request;
			}
		}
		return null;
	}
}
