/*
 * Parses all three arguments as doubles before moving the player, so any bad argument stops the
 * command with a message and no teleport. The player keeps their current yaw and pitch.
 */
package com.lorvorix.Mizzen.cmds;

import com.lorvorix.Mizzen.Mizzen;
import com.lorvorix.Mizzen.cmd_manager.Command;
import com.lorvorix.Mizzen.cmd_manager.CommandManager;
import com.lorvorix.Mizzen.player.User;

import java.util.List;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Command "/tppos <x> <y> <z>": teleports the sender to those coordinates in their world.
 */
public class Tppos extends Command {

    public Tppos(JavaPlugin plugin) {
        super(plugin);

        setSyntax("/tppos");
        addRequirement(CommandManager.Requirement.PLAYER);
        setPermission("mi.command.tppos");
        setPlayerTab(false);
        setDescription("Teleport to coordinates.");
    }

    @Override
    public boolean execute(CommandSender sender, String[] args) {
        Player p = (Player) sender;
        User user = new User(p, Mizzen.getInstance());

        // Any count other than three shows the usage line and returns false; nothing is parsed.
        if(args.length != 3) {
            user.sendMessage("%prefix% &cUsage: /tppos <x> <y> <z>");
            return false;
        }
        double[] pos = new double[3];
        // Arguments are parsed in order and the first bad one ends the command. For "/tppos 10 abc
        // 5", the player is told "abc is not a number!" and stays put.
        for(int i = 0; i < 3; i++) {
            try {
                pos[i] = Double.parseDouble(args[i]);
            } catch (NumberFormatException ex) {
                user.sendMessage("%prefix% &c" + args[i] + " is not a number!");
                return false;
            }
        }
        Location loc = p.getLocation();
        p.teleport(new Location(p.getWorld(), pos[0], pos[1], pos[2], loc.getYaw(), loc.getPitch()));
        // The message echoes the arguments as typed, not the parsed values, so "1e2" is shown as
        // written even though the player lands at 100.
        user.sendMessage("%prefix% &7Teleported to &a" + args[0] + " " + args[1] + " " + args[2] + "&7.");
        return true;
    }

    @Override
    public List<String> onTab(CommandSender sender, String[] args) {
        return null;
    }
}
