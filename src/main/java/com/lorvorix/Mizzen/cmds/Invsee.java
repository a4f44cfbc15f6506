/*
 * Handles a player command that opens another online player's inventory in the sender's own
 * inventory view. It takes exactly one argument, the target's name. It refuses when the target is
 * offline or is the sender, and otherwise opens the target's inventory and confirms. Each failure
 * sends a message and still returns true.
 */
package com.lorvorix.Mizzen.cmds;

import com.lorvorix.Mizzen.cmd_manager.Command;
import com.lorvorix.Mizzen.cmd_manager.CommandManager;
import com.lorvorix.Mizzen.player.User;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.java.JavaPlugin;

public class Invsee extends Command {
    public Invsee(JavaPlugin plugin) {
        super(plugin);

        addAlias("/ivsee");
        setSyntax("/invsee");
        addRequirement(CommandManager.Requirement.PLAYER);
        setPermission("mi.command.invsee");
        setPlayerTab(true);
        setDescription("See a player's inventory. You can also edit it.");
    }

    public boolean execute(CommandSender sender, String[] args) {
        // The cast assumes the sender is a player; any other sender would throw ClassCastException
        // at this point.
        User user = new User((Player) sender, com.lorvorix.Mizzen.Mizzen.getInstance());

        // Zero or two or more arguments all fall through to the usage message.
        if(args.length == 1) {
            String targetName = args[0];

            Player target = Bukkit.getPlayerExact(targetName);

            if(target == null) {
                user.sendMessage("%prefix% &c" + targetName + " is not online!");
                return true;
            }else if(target == user.getPlayer()) {
                user.sendMessage("%prefix% &cYou cannot invsee yourself!");
                return true;
            }else {
                // The target's own inventory object is what gets opened, so the view shows its
                // current contents rather than a snapshot.
                Inventory inv = target.getInventory();
                user.getPlayer().openInventory(inv);
                user.sendMessage("%prefix% &7Opened &a" + targetName + "'s&7 inventory.");
                return true;
            }
        }else {
            user.sendMessage("%prefix% &cUsage: /invsee <player>");
            return true;
        }
    }

    public List<String> onTab(CommandSender sender, String[] args) {
        return null;
    }
}
