/*
 * Clears the storm either in the sender's current world or in a world named by the only argument,
 * and replies with the outcome. The argument count picks the branch, and two or more arguments get
 * the usage line.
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

public class Sun extends Command {

    public Sun(JavaPlugin plugin) {
        super(plugin);

        setSyntax("/sun");
        addRequirement(CommandManager.Requirement.PLAYER);
        setPermission("mi.command.sun");
        setPlayerTab(false);

        setDescription("Set the weather to sunny!");
    }

    @Override
    public boolean execute(CommandSender sender, String[] args) {
        User user = new User((Player) sender, Mizzen.getInstance());

        // No argument means the world the sender is standing in.
        if(args.length == 0) {
            user.getWorld().setStorm(false);
            user.sendMessage("%prefix% &7You've set the weather to &asunny&7 in your current world.");
            return true;
        } else if(args.length == 1) {
            // Null here means no loaded world has that name; the reply then echoes the argument as
            // typed.
            World world = Bukkit.getWorld(args[0]);
            if(world == null) {
                user.sendMessage("%prefix% &c%w% is not a world!".replace("%w%", args[0]));
                return false;
            }

            // Passing false to setStorm is the only difference from the matching branch of the
            // storm command.
            world.setStorm(false);
            user.sendMessage("%prefix% &7You've set the weather to &asunny&7 in the world " + world.getName() + "&7.");
            return true;
        } else {
            user.sendMessage("%prefix% &cUsage: /sun [<world>]");
            return false;
        }
    }

    @Override
    public List<String> onTab(CommandSender sender, String[] args) {
        return null;
    }
}
