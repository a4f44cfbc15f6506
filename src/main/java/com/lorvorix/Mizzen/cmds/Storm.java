/*
 * Turns on a storm either in the sender's current world or in a world named by the only argument,
 * and replies with the outcome. The argument count selects the branch, and two or more arguments
 * get the usage line.
 */
package com.lorvorix.Mizzen.cmds;

import com.lorvorix.Mizzen.Mizzen;
import com.lorvorix.Mizzen.cmd_manager.Command;
import com.lorvorix.Mizzen.cmd_manager.CommandManager;
import com.lorvorix.Mizzen.player.User;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Storm extends Command {

    public Storm(JavaPlugin plugin) {
        super(plugin);

        setSyntax("/storm");
        addRequirement(CommandManager.Requirement.PLAYER);
        setPermission("mi.command.storm");
        setPlayerTab(false);

        setDescription("Set the weather to stormy.");
    }

    @Override
    public boolean execute(CommandSender sender, String[] args) {
        User user = new User((Player) sender, Mizzen.getInstance());

        // With no arguments the target is the world the sender is standing in.
        if(args.length == 0) {
            user.getWorld().setStorm(true);
            user.sendMessage("%prefix% &7You've set the weather to &astormy&7 in your current world.");
            return true;
        } else if(args.length == 1) {
            // Bukkit.getWorld looks the world up by name and gives null when no loaded world has
            // it, which the next check reports.
            World world = Bukkit.getWorld(args[0]);
            if(world == null) {
                // The %w% token is filled with the name as typed, since no world was found to take
                // a name from.
                user.sendMessage("%prefix% &c%w% is not a world!".replace("%w%", args[0]));
                return false;
            }

            world.setStorm(true);
            user.sendMessage("%prefix% &7You've set the weather to &astormy&7 in the world " + world.getName() + ".");
            return true;
        } else {
            user.sendMessage("%prefix% &cUsage: /storm [<world>]");
            return false;
        }
    }

    @Override
    public List<String> onTab(CommandSender sender, String[] args) {
        return null;
    }
}
