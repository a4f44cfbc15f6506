/*
 * Implements /delwarp (aliases /deletewarp, /removewarp, /remwarp). It looks up the warp named by
 * the first argument through the static WarpManager and deletes it. The sender gets a usage line
 * when no name is given and an error when the lookup returns null.
 */
package com.lorvorix.Mizzen.cmds;

import com.lorvorix.Mizzen.cmd_manager.Command;
import com.lorvorix.Mizzen.cmd_manager.CommandManager;
import com.lorvorix.Mizzen.player.User;
import com.lorvorix.Mizzen.warps_manager.WarpManager;

import java.util.List;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class DelWarp extends Command {

	public DelWarp(JavaPlugin m) {
		super(m);
		addAlias("/deletewarp");
		addAlias("/removewarp");
		setSyntax("/delwarp");
		addAlias("/remwarp");
		addRequirement(CommandManager.Requirement.PLAYER);
		setPermission("mi.command.delwarp");
		setPlayerTab(false);
		setDescription("Removes/Deletes a warp.");
	}
	
	public boolean execute(CommandSender sender, String[] args) {
		Player p = (Player)sender;
		User user = new User(p, com.lorvorix.Mizzen.Mizzen.getInstance());
		if(args.length == 0) {
			user.sendMessage("%prefix% &cUsage: /delwarp <warp>");
			// Both failure paths here return false; only a successful delete returns true.
			return false;
		}
		// Only the first argument is used, so a warp name cannot contain spaces and any extra
		// words are ignored.
		String name = args[0];
		if(WarpManager.getWarp(name) == null) {
			user.sendMessage("%prefix% &cThe warp " + name + " does not exist!");
			return false;
		}
		WarpManager.deleteWarp(name);
		user.sendMessage("%prefix% &7Successfully deleted the warp &a" + args[0] + "&7.");
		return true;
	}

	public List<String> onTab(CommandSender sender, String[] args) {
		return null;
	}
}
