/*
 * Keeps a static registry of blocked commands. Adding or removing an entry also updates the
 * BlockedCommands list in the settings file through the command's own methods. Lookup is a linear,
 * case-insensitive search that returns null when nothing matches.
 */
package com.lorvorix.Mizzen.blockedcmd_manager;

import java.util.ArrayList;

import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class BlockedCmdManager implements Listener {

	public static ArrayList<BlockedCommand> blockedCommands;
	private JavaPlugin pl;
	
	public BlockedCmdManager(JavaPlugin plugin) {
		pl = plugin;
		// Each construction discards every previously registered blocked command.
		blockedCommands = new ArrayList<BlockedCommand>();
	}
	
	public static void addBlockedCmd(BlockedCommand c) {
		blockedCommands.add(c);
		c.addCommand();
	}
	
	public static void removeBlockedCmd(BlockedCommand c) {
		c.removeCommand();
		blockedCommands.remove(c);
	}
	
	public static BlockedCommand getBlockedCommand(String cmd2) {
		for(BlockedCommand cmd : blockedCommands) {
			if(cmd.getCommand().equalsIgnoreCase(cmd2)) {
				return cmd;
			}
		}
		return null;
	}
	
	public static ArrayList<BlockedCommand> getBlockedCmds() {
		return blockedCommands;
	}
	
}
