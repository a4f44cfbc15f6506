/*
 * Implements /clear (aliases /ci, /clearinv, /clearinventory). With no argument it empties the
 * sender's inventory, and with one it empties the inventory of the online player whose name
 * matches exactly. Tab completion offers player names for that first argument.
 */
package com.lorvorix.Mizzen.cmds;

import com.lorvorix.Mizzen.cmd_manager.Command;
import com.lorvorix.Mizzen.cmd_manager.CommandManager;
import com.lorvorix.Mizzen.player.User;

import java.util.Collections;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Clear extends Command {
	
	public Clear(JavaPlugin m) {
		super(m);
		setSyntax("/clear");
		addAlias("/ci");
		addAlias("/clearinv");
		addAlias("/clearinventory");
		addRequirement(CommandManager.Requirement.PLAYER);
		setPermission("mi.command.clear");
		setPlayerTab(true);
		setDescription("Clear a player's inventory.");
	}
	
	public boolean execute(CommandSender sender, String[] args) {
		User user = new User((Player) sender, com.lorvorix.Mizzen.Mizzen.getInstance());
		if(args.length == 1) {
			// getPlayerExact needs the full name, so a partial name such as "Ste" for "Steve" is
			// reported as not online.
			Player p = Bukkit.getPlayerExact(args[0]);
			if(p == null) {
				user.sendMessage("%prefix% &c" + args[0] + " is not online!");
				return true;
			}
			// Only the sender is told; the player whose inventory was emptied gets no message.
			p.getInventory().clear();
			user.sendMessage("%prefix% &7You've cleared &a" + p.getName() + "'s &7inventory.");
		} else if(args.length == 0) {
			user.getPlayer().getInventory().clear();
			user.sendMessage("%prefix% &7You've cleared your inventory!");
		}
		// With two or more arguments neither branch runs, so nothing is cleared and no message is
		// sent.
		return true;
	}

	public List<String> onTab(CommandSender sender, String[] args) {
		if(args.length == 1) {
			return com.lorvorix.Mizzen.Mizzen.getAllPlayersString();
		}
		return Collections.emptyList();
	}
}
