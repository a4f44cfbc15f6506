/*
 * Implements /feed: with no argument it fills the sender's hunger bar, and with one it fills the
 * bar of the online player with that exact name and messages both sides.
 */
package com.lorvorix.Mizzen.cmds;

import com.lorvorix.Mizzen.cmd_manager.Command;
import com.lorvorix.Mizzen.cmd_manager.CommandManager;
import com.lorvorix.Mizzen.player.User;
import com.lorvorix.Mizzen.utils.Tools;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Feed extends Command {

	public Feed(JavaPlugin m) {
		super(m);
		setSyntax("/feed");
		addRequirement(CommandManager.Requirement.PLAYER);
		setPermission("mi.command.feed");
		setPlayerTab(true);
		setDescription("Feed yourself or another player.");
	}
	
	public boolean execute(CommandSender sender, String[] args) {
		User user = new User((Player) sender, com.lorvorix.Mizzen.Mizzen.getInstance());
		if(args.length == 1) {
			Player p = Bukkit.getPlayerExact(args[0]);
			if(p == null) {
				user.sendMessage("%prefix% &c" + args[0] + " is not online!");
				return true;
			}
			// 20 is a full hunger bar; saturation is not touched here.
			p.setFoodLevel(20);
			p.sendMessage(Tools.c("%prefix% &7You've been fed!"));
			user.sendMessage("%prefix% &7You've fed &a" + p.getName() + "&7!");
		} else if(args.length == 0) {
			user.getPlayer().setFoodLevel(20);
			user.sendMessage("%prefix% &7You've fed yourself!");		
		}
		// With two or more arguments neither branch runs, so no one is fed and no message is sent.
		return true;
	}

	public List<String> onTab(CommandSender sender, String[] args) {
		return null;
	}

}
