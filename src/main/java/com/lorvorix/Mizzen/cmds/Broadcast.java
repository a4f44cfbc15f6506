/*
 * Implements /broadcast and its aliases /alert, /bc and /announce. All arguments are joined with
 * single spaces and sent to the whole server behind a fixed Alert tag, and the sender gets an
 * error when no text was given.
 */
package com.lorvorix.Mizzen.cmds;

import com.lorvorix.Mizzen.cmd_manager.Command;
import com.lorvorix.Mizzen.cmd_manager.CommandManager;
import com.lorvorix.Mizzen.player.User;
import com.lorvorix.Mizzen.utils.Tools;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Broadcast extends Command {

	public Broadcast(JavaPlugin m) {
		super(m);
		addAlias("/alert");
		addAlias("/bc");
		addAlias("/announce");
		setSyntax("/broadcast");
		setPlayerTab(false);
		addRequirement(CommandManager.Requirement.PLAYER);
		setDescription("Broadcasts a message.");
		setPermission("mi.command.broadcast");
	}

	public boolean execute(CommandSender sender, String[] args) {
		User user = new User((Player) sender, com.lorvorix.Mizzen.Mizzen.getInstance());
		if(args.length > 0) {
			List<String> list = new ArrayList<>();
			// Arguments keep their order, so ["server","restart","soon"] becomes "server restart
			// soon"; any extra spacing the sender typed between words is not kept.
			for(String arg : args) {
				list.add(arg);
			}
			String broadcastMsg = String.join(" ", list);
			// The sender's text passes through Tools.c together with the tag, so it gets the same
			// formatting treatment as the built-in codes.
			Bukkit.broadcastMessage(Tools.c("&8[&a&lAlert&8] &7" + broadcastMsg));
		} else {
			user.sendMessage("%prefix% &cPlease supply something to broadcast!");
		}
		return true;
	}

	public List<String> onTab(CommandSender sender, String[] args) {
		return null;
	}
}
