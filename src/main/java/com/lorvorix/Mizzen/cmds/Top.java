/*
 * Teleports the sender upward in the same block column, keeping the direction they face. execute
 * builds a location at the column's block X and Z at the world's maximum height, hands it to
 * LocationUtil.getSafeDestination, and teleports to whatever that returns with the COMMAND cause.
 * Any argument gets only the usage line.
 */
package com.lorvorix.Mizzen.cmds;

import com.lorvorix.Mizzen.Mizzen;
import com.lorvorix.Mizzen.cmd_manager.Command;
import com.lorvorix.Mizzen.cmd_manager.CommandManager;
import com.lorvorix.Mizzen.player.User;
import com.lorvorix.Mizzen.utils.LocationUtil;

import java.util.List;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class Top extends Command {

    public Top(JavaPlugin plugin) {
        super(plugin);

        setSyntax("/top");
        addRequirement(CommandManager.Requirement.PLAYER);
        setPermission("mi.command.top");
        setPlayerTab(false);
        setDescription("Telpeort yourself to the top of the world at your current Y level.");
    }

    @Override
    public boolean execute(CommandSender sender, String[] args) {
        User user = new User((Player) sender, Mizzen.getInstance());

        if(args.length == 0) {
            // Block coordinates are used, so X and Z give the whole-number column the player
            // stands in, not their exact position.
            int topX = user.getLocation().getBlockX();
            int topZ = user.getLocation().getBlockZ();
            float pitch = user.getLocation().getPitch();
            float yaw = user.getLocation().getYaw();
            // Yaw and pitch are carried into the new Location so the player faces the same way
            // after teleporting.
            Location loc = LocationUtil.getSafeDestination(new Location(user.getWorld(), topX, user.getWorld().getMaxHeight(), topZ, yaw, pitch));
            user.getPlayer().teleport(loc, PlayerTeleportEvent.TeleportCause.COMMAND);
            user.sendMessage("%prefix% &7Teleporting to the top.");
            return true;
        } else {
            user.sendMessage("%prefix% &cUsage: /top");
            return true;
        }
    }

    @Override
    public List<String> onTab(CommandSender sender, String[] args) {
        return null;
    }
}
