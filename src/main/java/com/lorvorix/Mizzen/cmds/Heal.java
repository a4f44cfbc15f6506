/*
 * Implements /heal, which sets a player's health to that player's maximum. With no arguments it
 * heals the sender; with one argument it heals the named online player and confirms to both.
 */
package com.lorvorix.Mizzen.cmds;

import com.lorvorix.Mizzen.Mizzen;
import com.lorvorix.Mizzen.cmd_manager.Command;
import com.lorvorix.Mizzen.cmd_manager.CommandManager;
import com.lorvorix.Mizzen.player.User;
import com.lorvorix.Mizzen.utils.Tools;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Heal extends Command {

    public Heal(JavaPlugin m) {
        super(m);

        setSyntax("/heal");
        addRequirement(CommandManager.Requirement.PLAYER);
        setPermission("mi.command.heal");
        setPlayerTab(true);
        setDescription("Heal a player.");

    }

    @Override
    public boolean execute(CommandSender sender, String[] args) {

        User user = new User((Player) sender, Mizzen.getInstance());

        if (args.length == 1) {

            // The name must match an online player's full name; an offline name gives null and
            // only a notice is sent.
            Player p = Bukkit.getPlayerExact(args[0]);
            if (p == null) {
                user.sendMessage("%prefix% &c" + args[0] + " is not online!");
                return true;
            }

            // Health is set to the player's own getMaxHealth value, so a player whose maximum has
            // been raised or lowered is filled to that value.
            p.setHealth(p.getMaxHealth());

            p.sendMessage(Tools.c("%prefix% &7You've been healed!"));
            user.sendMessage("%prefix% &7You've healed &a" + p.getName() + "&7!");

        } else if (args.length == 0) {
            user.getPlayer().setHealth(user.getPlayer().getMaxHealth());
            user.sendMessage("%prefix% &7You've healed yourself!");
        }

        // Returns true on every path, including two or more arguments, where nothing is healed and
        // no message is sent.
        return true;

    }

    @Override
    public List<String> onTab(CommandSender sender, String[] args) {
        return null;
    }

}
