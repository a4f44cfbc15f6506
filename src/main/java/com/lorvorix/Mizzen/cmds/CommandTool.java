/*
 * Implements /commandtool (aliases /ct, /pt). It binds the joined arguments to the item the sender
 * holds, storing both through the User wrapper, or clears the binding when run with no arguments.
 * Text starting with "c:" is described as a chat message and anything else as a command. In both
 * cases the full text, prefix included, is what gets stored.
 */
package com.lorvorix.Mizzen.cmds;

import com.lorvorix.Mizzen.cmd_manager.Command;
import com.lorvorix.Mizzen.cmd_manager.CommandManager;
import com.lorvorix.Mizzen.player.User;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class CommandTool extends Command {

	public CommandTool(JavaPlugin m) {
		super(m);
		addAlias("/ct");
		addAlias("/pt");
		setSyntax("/commandtool");
		addRequirement(CommandManager.Requirement.PLAYER);
		setPlayerTab(false);
		setDescription("Sets your command tool.");
		setPermission("mi.command.commandtool");
	}

	public boolean execute(CommandSender sender, String[] args) {
		Player p = (Player)sender;
		User user = new User(p, com.lorvorix.Mizzen.Mizzen.getInstance());
		if(args.length == 0) {
			// Setting both the command and the item to null is how the disabled state is recorded.
			user.setCommandToolCmd(null);
			user.setCommandToolItem(null);
			user.sendMessage("%prefix% &7You've disabled your command tool.");
		} else {
			// An empty hand reports AIR, so this refuses a binding made with nothing held.
			if(p.getItemInHand().getType() == Material.AIR) {
				user.sendMessage("%prefix% &cYou cannot use AIR as your command tool!");
				return true;
			}
			// Example: "/ct c: hello there" stores "c: hello there", while the reply shows " hello
			// there", because substring(2) drops just the two-character prefix.
			String string = String.join(" ", args);
			user.setCommandToolCmd(string);
			user.setCommandToolItem(p.getItemInHand());
			if (string.startsWith("c:")) {
				user.sendMessage("%prefix% &7Set your command tool the chat message &a" + string.substring(2) + "&7 using the item &a" + p.getItemInHand().getType().toString().toUpperCase() + "&7.");
				return true;
			} else {
				user.sendMessage("%prefix% &7Set your command tool the command &a" + string + "&7 using the item &a" + p.getItemInHand().getType().toString().toUpperCase() + "&7.");
				return true;
			}
		}
		return true;
	}

	public List<String> onTab(CommandSender sender, String[] args) {
		return null;
	}

}
