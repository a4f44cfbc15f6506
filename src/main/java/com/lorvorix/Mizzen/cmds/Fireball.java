/*
 * Runs /fireball for player senders only: it wraps the sender in a User, launches a Fireball
 * projectile from that player, and sends a confirmation through the User.
 */
package com.lorvorix.Mizzen.cmds;

import com.lorvorix.Mizzen.cmd_manager.Command;
import com.lorvorix.Mizzen.cmd_manager.CommandManager;
import com.lorvorix.Mizzen.player.User;

import java.util.List;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Launches a fireball from the sender the way they look.
 */
public class Fireball extends Command {
    public Fireball(JavaPlugin plugin) {
        super(plugin);

        setSyntax("/fireball");
        addRequirement(CommandManager.Requirement.PLAYER);
        setPermission("mi.command.fireball");
        setPlayerTab(false);
        setDescription("Launch a fireball.");
    }

    public boolean execute(CommandSender sender, String[] args) {
        // The cast holds only when the sender is a Player, which is what the PLAYER requirement
        // added in the constructor declares.
        User user = new User((Player) sender, com.lorvorix.Mizzen.Mizzen.getInstance());
        user.getPlayer().launchProjectile(org.bukkit.entity.Fireball.class);
        user.sendMessage("%prefix% &7Fire!");
        return true;
    }

    public List<String> onTab(CommandSender sender, String[] args) {
        // No tab suggestions are given for this command.
        return null;
    }
}
