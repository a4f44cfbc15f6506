/*
 * Implements /delspawn (aliases /removespawn, /deletespawn): it calls the static delSpawn on the
 * Spawn utility and always reports success, ignoring any arguments.
 */
package com.lorvorix.Mizzen.cmds;

import com.lorvorix.Mizzen.cmd_manager.Command;
import com.lorvorix.Mizzen.cmd_manager.CommandManager;
import com.lorvorix.Mizzen.player.User;

import java.util.List;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class DelSpawn extends Command {

	public DelSpawn(JavaPlugin m) {
		super(m);
		addAlias("/removespawn");
		addAlias("/deletespawn");
		setSyntax("/delspawn");
		addRequirement(CommandManager.Requirement.PLAYER);
		setPermission("mi.command.delspawn");
		setPlayerTab(false);
		setDescription("Deletes/removes the spawn.");
	}
	
	public boolean execute(CommandSender sender, String[] args) {
		Player p = (Player)sender;
		User user = new User(p, com.lorvorix.Mizzen.Mizzen.getInstance());
		// Nothing here checks whether a spawn existed, so the success message is sent either way.
		com.lorvorix.Mizzen.utils.Spawn.delSpawn();
		user.sendMessage("%prefix% &7Successfully deleted.");
		return true;
	}

	public List<String> onTab(CommandSender sender, String[] args) {
		return null;
	}
}
