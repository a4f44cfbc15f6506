/*
 * Implements /back (alias /bck): it wraps the sender in a User and teleports them to the stored
 * back position if one is set, and otherwise tells them no position exists.
 */
package com.lorvorix.Mizzen.cmds;

import com.lorvorix.Mizzen.cmd_manager.Command;
import com.lorvorix.Mizzen.cmd_manager.CommandManager;
import com.lorvorix.Mizzen.player.User;

import java.util.List;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Back extends Command {

	public Back(JavaPlugin m) {
		super(m);
		addAlias("/bck");
		setPlayerTab(false);
		setSyntax("/back");
		addRequirement(CommandManager.Requirement.PLAYER);
		setDescription("Teleports you to your last location.");
		setPermission("mi.command.back");
	}
	
	public boolean execute(CommandSender sender, String[] args) {
		// The cast assumes a player sender, which is what the PLAYER requirement declares; a fresh
		// User wrapper is built on every call.
		User user = new User((Player) sender, com.lorvorix.Mizzen.Mizzen.getInstance());
		if (user.backPosSet()) {
			user.getPlayer().teleport(user.getBackPos());
			user.sendMessage("%prefix% &7Returning to a previous location.");
		} else {
			user.sendMessage("%prefix% &cYou don't have a back position set!");
		}
		return true;
	}

	public List<String> onTab(CommandSender sender, String[] args) {
		return null;
	}
}
