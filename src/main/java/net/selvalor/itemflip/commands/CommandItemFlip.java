/*
 * Handles /itemflip for players standing in the two allowed worlds. With no argument it prints
 * usage. With a target name it does one of three things: refuses (target offline, in another
 * world, the caller themself, or the caller already has a pending request), accepts a pending
 * request when the caller is its receiver and names its sender, or creates and sends a new
 * request. Acceptance removes the request and, one tick later, builds an ItemFlipData with the
 * players on the first and last Color values and opens one shared trade inventory to both.
 */
package net.selvalor.itemflip.commands;

import net.selvalor.crankedutils.utils.CC;
import net.selvalor.itemflip.CrankedItemFlipPlugin;
import net.selvalor.itemflip.data.ItemFlipData;
import net.selvalor.itemflip.data.ItemFlipPlayerData;
import net.selvalor.itemflip.enums.Color;
import net.selvalor.itemflip.inventory.ItemFlipTradeInventory;
import net.selvalor.itemflip.struct.ItemFlipRequest;

import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.scheduler.BukkitRunnable;

public class CommandItemFlip implements CommandExecutor {

    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

        // A non-player sender gets false, which Bukkit treats as a failed command and answers with
        // the usage text.
        if (!(sender instanceof Player)) return false;

        if (!((Player) sender).getLocation().getWorld().getName().equals("world") && !((Player) sender).getLocation().getWorld().getName().equals("nebula")) {
            sender.sendMessage(CC.translate("&cYou cannot icf in this world."));
            return false;
        }

        Player player = (Player) sender;

        if (args.length >= 1) {

            Player target = Bukkit.getPlayer(args[0]);

            if (target == null || !target.isOnline()) {
                player.sendMessage(CC.RedB + "(!) " + CC.Red + "That player is not online!");
                return false;
            }

            // The target must be in "world" specifically; "nebula" is accepted only for the
            // sender.
            if (!target.getLocation().getWorld().getName().equals("world")) {
                sender.sendMessage(CC.translate("&cYou cannot icf this person. This person is in a different world."));
                return false;
            }

            if (target == player) {
                player.sendMessage(CC.RedB + "(!) " + CC.Red + "You " + CC.Underline + "cannot" + CC.Red + " /itemflip yourself!");
                return false;
            }

            // The request found for the caller is checked below in both roles, as sender and as
            // receiver.
            ItemFlipRequest request = ItemFlipRequest.findInstance(player);

            // A caller who already sent a request cannot start another, whoever the new target is.
            if (request != null && request.getSender() == player) {
                player.sendMessage(CC.RedB + "(!) " + CC.Red + "You currently have a pending /itemflip!");
                return false;
            }

            // The receiver accepts by running the command with the sender's name
            if (request != null && request.getReceiver() == player) {
                // Names are compared ignoring case. Naming anyone other than the sender while a
                // request is pending returns false without sending a new request.
                if (args[0].equalsIgnoreCase(request.getSender().getName())) {

                    Player original_sender = request.getSender();

                    original_sender.closeInventory();
                    request.remove();

                    // Opening is delayed by one tick (1L), so both players are checked again for
                    // being online, since either may leave in that gap.
                    Bukkit.getScheduler().runTaskLater(CrankedItemFlipPlugin.getInstance(), new BukkitRunnable() {

                        @Override
                        public void run() {

                            if (!original_sender.isOnline() || !player.isOnline()) return;

                            // The accepter takes the first Color constant and the original sender
                            // the last. The ItemFlipData constructor adds the flip to the global
                            // list straight away.
                            ItemFlipPlayerData data_one = new ItemFlipPlayerData(player, Color.values()[0]);
                            ItemFlipPlayerData data_two = new ItemFlipPlayerData(original_sender, Color.values()[Color.values().length - 1]);
                            ItemFlipData data = new ItemFlipData(data_one, data_two);

                            // Both players are shown the same Inventory object, so a change made
                            // by one is seen by the other.
                            Inventory inventory = ItemFlipTradeInventory.getInventory(data);

                            player.openInventory(inventory);
                            original_sender.openInventory(inventory);

                            player.playSound(player.getLocation(), Sound.CHEST_OPEN, 0.75F, 2F);
                            original_sender.playSound(original_sender.getLocation(), Sound.CHEST_OPEN, 0.75F, 2F);

                        }
                    }, 1L);

                    return true;
                }

                return false;

            }

            // This is reached when the caller is neither the sender nor the receiver of a found
            // request.
            request = new ItemFlipRequest(player, target);
            request.send();


        } else {

            player.sendMessage(CC.GoldB + CC.Underline + "Item Flip Commands");
            player.sendMessage(CC.Gold + "/itemflip <player>");
            player.sendMessage(CC.Gray + "Sends an item flip request to the specified <player>.");
            player.sendMessage(CC.Gray + "Item Flips are similar to Coin Flips (/cf) but instead of money,");
            player.sendMessage(CC.Gray + "you're wagering items.");
        }

        // Both the usage branch and a newly sent request return true.
        return true;
    }



}
