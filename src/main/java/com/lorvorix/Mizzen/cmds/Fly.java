/*
 * Implements /fly (alias /flight): with no argument it toggles the sender's flight, and with one
 * it toggles flight for the online player with that exact name. Each toggle sets the allow-flight
 * flag and the flying state together, so enabling flight also puts the player into flying at once.
 * Disabling does both in reverse, which drops a player who is in the air.
 */
package com.lorvorix.Mizzen.cmds;

import com.lorvorix.Mizzen.cmd_manager.Command;
import com.lorvorix.Mizzen.cmd_manager.CommandManager;
import com.lorvorix.Mizzen.utils.Messages;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Toggles flight for the sender or a named player, based on whether they may fly right now.
 */
public class Fly extends Command {

	public Fly(JavaPlugin m) {
		super(m);
		addAlias("/flight");
		setSyntax("/fly");
		addRequirement(CommandManager.Requirement.PLAYER);
		setPermission("mi.command.fly");
		setPlayerTab(true);
		setDescription("Change a player's fly mode.");
	}

	public boolean execute(CommandSender sender, String[] args) {
		Player p = (Player)sender;
		if(args.length == 0) {
			// Keys on getAllowFlight, so a player who may fly but is on the ground gets flight
			// turned off.
			if (p.getAllowFlight()) {
				p.setAllowFlight(false);
				p.setFlying(false);
				Messages.sendMessage(p, "%prefix% &7Disabled flight.");
			} else if (!p.getAllowFlight()) {
				p.setAllowFlight(true);
				p.setFlying(true);
				Messages.sendMessage(p, "%prefix% &7Enabled flight.");		
			}
		} else if(args.length == 1) {
			String arg1 = args[0];
			Player p2 = Bukkit.getPlayerExact(arg1);
			if(p2 == null) {
				// The name is echoed as typed, since there is no player object to take a name
				// from.
				Messages.sendMessage(p, "%prefix% &c%p% is not online.".replace("%p%", arg1));
				return true;
			}
			// Only the disable branch messages the target; enabling someone's flight informs just
			// the sender.
			if(!p2.getAllowFlight()) {
				p2.setAllowFlight(true);
				p2.setFlying(true);
				Messages.sendMessage(p, "%prefix% &7Enabled flight for {player}.".replace("{player}", p2.getName()));
				
			} else if(p2.getAllowFlight()) {
				p2.setAllowFlight(false);
				p2.setFlying(false);
				Messages.sendMessage(p, "%prefix% &7Disabled flight for {player}.".replace("{player}", p2.getName()));
				Messages.sendMessage(p2, "%prefix% &7Someone has disabled your flight!");
			}
		}
		// The method returns false on every path, after both success and the unknown-player error.
		return false;
	}

	public List<String> onTab(CommandSender sender, String[] args) {
		return null;
	}

}
