/*
 * Strikes lightning at a named online player, or at the sender when no argument is given. Both the
 * sender and the struck player get a message, and an unknown name is reported as offline. Two or
 * more arguments do nothing and still return true.
 */
package com.lorvorix.Mizzen.cmds;

import com.lorvorix.Mizzen.cmd_manager.Command;
import com.lorvorix.Mizzen.cmd_manager.CommandManager;
import com.lorvorix.Mizzen.player.User;
import com.lorvorix.Mizzen.utils.Tools;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Lightning  extends Command {
    public Lightning(JavaPlugin plugin) {
        super(plugin);

        addAlias("/smite");
        setSyntax("/lightning");
        addRequirement(CommandManager.Requirement.PLAYER);
        setPermission("mi.command.lightning");
        setPlayerTab(true);
        setDescription("Spawns lightning at a player.");
    }

    public boolean execute(CommandSender sender, String[] args) {
        User user = new User((Player) sender, com.lorvorix.Mizzen.Mizzen.getInstance());

        if(args.length == 1) {
            // A null result covers any name that does not match an online player exactly.
            Player p = Bukkit.getPlayerExact(args[0]);

            if(p == null) {
                user.sendMessage("%prefix% &c" + args[0] + " is not online!");
                return true;
            }else {
                // The lightning hits the target's current location in the target's own world,
                // which need not be the sender's world.
                p.getWorld().strikeLightning(p.getLocation());
                p.sendMessage(Tools.c("%prefix% &7You've been smitted!"));
                user.sendMessage("%prefix% &7You've smitted &a" + p.getName() + "&7!");
                return true;
            }
        }else if(args.length == 0){
            // The self-strike uses the User wrapper's world and location rather than the Player's.
            user.getWorld().strikeLightning(user.getLocation());
            user.sendMessage("%prefix% &7Smite!");
        }

        return true;
    }

    public List<String> onTab(CommandSender sender, String[] args) {
        return null;
    }
}
