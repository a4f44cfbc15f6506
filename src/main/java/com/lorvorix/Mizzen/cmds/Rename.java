/*
 * Renames the item held in the sender's main hand to the words given as arguments, joined by
 * single spaces. It refuses when the hand is empty and prints usage when there are no arguments.
 * Before renaming it works out a readable old name for the confirmation message. The updated meta
 * is written back to the stack, and the stack is put back into the hand.
 */
package com.lorvorix.Mizzen.cmds;

import com.lorvorix.Mizzen.cmd_manager.Command;
import com.lorvorix.Mizzen.cmd_manager.CommandManager;
import com.lorvorix.Mizzen.player.User;
import com.lorvorix.Mizzen.utils.Capitalize;
import com.lorvorix.Mizzen.utils.Tools;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class Rename extends Command {
    public Rename(JavaPlugin plugin) {
        super(plugin);

        addAlias("/rn");
        setSyntax("/rename");
        addRequirement(CommandManager.Requirement.PLAYER);
        setPermission("mi.command.rename");
        setPlayerTab(false);
        setDescription("Rename an item.");
    }

    public boolean execute(CommandSender sender, String[] args) {
        User user = new User((Player) sender, com.lorvorix.Mizzen.Mizzen.getInstance());

        if(args.length > 0) {
            // Air has no item meta, so this check must come before any getItemMeta() call below.
            if(user.getPlayer().getItemInHand().getType() == Material.AIR) {
                user.sendMessage("%prefix% &cYou cannot do this with air!");
                return true;
            }

            // All arguments form the name, for example ["Big", "Axe"] becomes "Big Axe".
            String name = String.join(" ", args);
            ItemStack item = user.getPlayer().getItemInHand();

            String oldName;

            // With no custom display name, the old name comes from the material instead, so
            // DIAMOND_SWORD becomes "diamond sword" before being passed to
            // Capitalize.capitalizeEveryWord.
            if(user.getPlayer().getItemInHand().getItemMeta().getDisplayName() != null) {
                oldName = Tools.c(user.getPlayer().getItemInHand().getItemMeta().getDisplayName());
            }else {
                oldName = Capitalize.capitalizeEveryWord(Tools.c(user.getPlayer().getItemInHand().getType().name().toLowerCase().replaceAll("_", " ")));
            }

            ItemMeta im = item.getItemMeta();
            // The "&f" prefix is added in front of the user's text before Tools.c runs.
            im.setDisplayName(Tools.c("&f" + name));

            // getItemMeta() returns a copy, so the change only reaches the stack through
            // setItemMeta.
            item.setItemMeta(im);

            user.sendMessage("%prefix% &7Renamed your item from &r" + oldName + "&7 to " + Tools.c(name) + "&7.");

            // Writing the stack back into the hand makes sure the held item carries the new meta.
            user.getPlayer().setItemInHand(item);
        }else {
            user.sendMessage("%prefix% &cUsage: /rename <name>");
        }

        return true;
    }

    public List<String> onTab(CommandSender sender, String[] args) {
        return null;
    }
}
