/*
 * Stores the sender's current location as the server spawn through the utils Spawn helper, then
 * confirms. Arguments are ignored.
 */
package com.lorvorix.Mizzen.cmds;

import com.lorvorix.Mizzen.cmd_manager.Command;
import com.lorvorix.Mizzen.cmd_manager.CommandManager;
import com.lorvorix.Mizzen.player.User;

import java.util.List;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class SetSpawn extends Command {
    public SetSpawn(JavaPlugin plugin) {
        super(plugin);

        setSyntax("/setspawn");
        addRequirement(CommandManager.Requirement.PLAYER);
        setPermission("mi.command.setspawn");
        setPlayerTab(false);
        setDescription("Sets the spawn to your current location.");
    }

    public boolean execute(CommandSender sender, String[] args) {
        Player p = (Player) sender;
        User user = new User(p, com.lorvorix.Mizzen.Mizzen.getInstance());
        // The full location is passed, including world, position, pitch and yaw, and it replaces
        // any spawn set before.
        com.lorvorix.Mizzen.utils.Spawn.setSpawn(p.getLocation());

        // The confirmation is sent unconditionally; nothing here checks whether the save
        // succeeded.
        user.sendMessage("%prefix% &7Successfully set the spawn.");

        return true;
    }

    public List<String> onTab(CommandSender sender, String[] args) {
        return null;
    }
}
