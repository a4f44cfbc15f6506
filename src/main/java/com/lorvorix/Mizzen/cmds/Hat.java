/*
 * Implements /hat, which moves the sender's held item into a helmet slot, either the sender's own
 * or that of a named online player. The old helmet is read first and handed back to that same
 * player's inventory after the swap. Both branches refuse when the sender's hand is empty.
 */
package com.lorvorix.Mizzen.cmds;

import com.lorvorix.Mizzen.Mizzen;
import com.lorvorix.Mizzen.cmd_manager.Command;
import com.lorvorix.Mizzen.cmd_manager.CommandManager;
import com.lorvorix.Mizzen.player.User;
import com.lorvorix.Mizzen.utils.Capitalize;
import com.lorvorix.Mizzen.utils.Tools;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public class Hat extends Command {

    public Hat(JavaPlugin m) {
        super(m);

        setSyntax("/hat");
        addRequirement(CommandManager.Requirement.PLAYER);
        setPermission("mi.command.gamemode.hat");
        setPlayerTab(true);
        setDescription("Set a player's hat.");

    }

    @Override
    public boolean execute(CommandSender sender, String[] args) {

        // The User wrapper is used to send messages back to the sender, and the same sender is
        // also cast directly to Player for the inventory calls.
        User user = new User((Player) sender, Mizzen.getInstance());
        Player p = (Player) sender;

        if (args.length == 1) {

            Player p2 = Bukkit.getPlayerExact(args[0]);
            if (p2 == null) {
                user.sendMessage("%prefix% &c" + args[0] + " is not online!");
                // An offline target returns false here, while the empty-hand case below returns
                // true.
                return false;
            }

            // The item always comes from the sender's hand, even when the helmet being set belongs
            // to someone else.
            ItemStack hand = p.getItemInHand();
            ItemStack head = p2.getInventory().getHelmet();
            // A null or AIR hand stops before any inventory changes, so neither helmet is touched.
            if (hand == null || hand.getType() == Material.AIR) {
                user.sendMessage("%prefix% &cYou must have an item in your hand to equip it as a hat.");
                return true;
            }

            // The helmet is set before the held stack is taken from the sender's hand, and the
            // old helmet is read beforehand so it can be returned.
            p2.getInventory().setHelmet(hand);
            p.setItemInHand(null);

            if (head != null) {
                // The replaced helmet goes back to the target; if the target's inventory is
                // full, addItem does not place it.
                p2.getInventory().addItem(head);
            }

            // The material's enum name is lowercased and passed to Capitalize.capitalizeEveryWord
            // before it is shown; the target's message is built with Tools.c and sent straight to
            // the player rather than through User.
            user.sendMessage("%prefix% &7Set &a" + p2.getName() + "'s &7hat to &a" + Capitalize.capitalizeEveryWord(hand.getType().name().toLowerCase()) + "&7.");
            p2.sendMessage(Tools.c("%prefix% &7Someone set your hat to &a" + Capitalize.capitalizeEveryWord(hand.getType().name().toLowerCase()) + "&7."));

        } else if (args.length == 0) {

            // The self branch follows the same order as the target branch: read both stacks, check
            // the hand, set the helmet, clear the hand, then return the old helmet.
            ItemStack hand = p.getItemInHand();
            ItemStack head = p.getInventory().getHelmet();
            if (hand == null || hand.getType() == Material.AIR) {
                user.sendMessage("%prefix% &cYou must have an item in your hand to equip it as a hat.");
                return true;
            }

            p.getInventory().setHelmet(hand);
            p.setItemInHand(null);

            if (head != null) {
                p.getInventory().addItem(head);
            }

            user.sendMessage("%prefix% &7Set your hat to &a" + Capitalize.capitalizeEveryWord(hand.getType().name().toLowerCase()) + "&7.");

        } else {
            // Two or more arguments return false without a message or any inventory change.
            return false;
        }
        return true;
    }

    @Override
    public List<String> onTab(CommandSender sender, String[] args) {
        return null;
    }

}
