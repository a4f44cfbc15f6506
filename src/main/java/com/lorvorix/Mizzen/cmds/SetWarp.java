/*
 * Creates a named warp at the sender's current location through WarpManager and confirms. Only the
 * first argument is used as the name, and a missing name gets a usage message and a false return.
 */
package com.lorvorix.Mizzen.cmds;

import com.lorvorix.Mizzen.cmd_manager.Command;
import com.lorvorix.Mizzen.cmd_manager.CommandManager;
import com.lorvorix.Mizzen.player.User;
import com.lorvorix.Mizzen.warps_manager.WarpManager;

import java.util.List;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class SetWarp extends Command {
    public SetWarp(JavaPlugin plugin) {
        super(plugin);

        setSyntax("/setwarp");
        addRequirement(CommandManager.Requirement.PLAYER);
        setPermission("mi.command.setwarp");
        setPlayerTab(false);
        setDescription("Sets a warp to your current location.");
    }

    public boolean execute(CommandSender sender, String[] args) {
        Player p = (Player) sender;
        User user = new User(p, com.lorvorix.Mizzen.Mizzen.getInstance());

        if(args.length == 0) {
            user.sendMessage("%prefix% &cUsage: /setwarp <warp>");
            return false;
        }

        // Extra words are ignored, so "/setwarp my base" creates a warp named "my".
        String name = args[0];
        Location loc = p.getLocation();

        // Pitch and yaw are cast to int, which truncates toward zero: a yaw of 91.7 becomes 91 and
        // a pitch of -12.9 becomes -12. Pitch is passed before yaw.
        WarpManager.createWarp(name, loc.getWorld().getName(), loc.getX(), loc.getY(), loc.getZ(), (int)loc.getPitch(), (int)loc.getYaw());
        user.sendMessage("%prefix% &7Successfully set the warp &a" + args[0] + "&7.");

        return true;
    }

    public List<String> onTab(CommandSender sender, String[] args) {
        return null;
    }
}
