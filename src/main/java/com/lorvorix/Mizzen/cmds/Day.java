/*
 * Implements /day: it sets the time to 1000 in the sender's world when given no argument, or in
 * the named world when given one. An unknown world name gets an error.
 */
package com.lorvorix.Mizzen.cmds;

import com.lorvorix.Mizzen.cmd_manager.Command;
import com.lorvorix.Mizzen.cmd_manager.CommandManager;
import com.lorvorix.Mizzen.player.User;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Day extends Command {

	public Day(JavaPlugin m) {
		super(m);
		setSyntax("/day");
		addRequirement(CommandManager.Requirement.PLAYER);
		setPermission("mi.command.day");
		setDescription("Sets the time to day.");
		setPlayerTab(false);
	}
	
	public boolean execute(CommandSender sender, String[] args) {
		User user = new User((Player) sender, com.lorvorix.Mizzen.Mizzen.getInstance());
		
		if(args.length == 1) {
			final World world = Bukkit.getWorld(args[0]);
			
			if(world == null) {
				user.sendMessage("%prefix% &c" + args[0] + " is not a world!");
				return true;
			}
			
			// setTime works on the time of day, so 1000 lands in early morning whatever day the
			// world is on.
			world.setTime(1000L);
			user.sendMessage("%prefix% &7You've set the time to &aday&7 in the world &a" + world.getName() + " &7.");	
			
		} else if(args.length == 0) {
			user.getWorld().setTime(1000L);
			user.sendMessage("%prefix% &7You've set the time to &aday&7 in your current world.");
			
		}
		
		// With two or more arguments neither branch runs, so the time is unchanged and no message
		// is sent.
		return true;
	}

	public List<String> onTab(CommandSender sender, String[] args) {
		return null;
	}

}
