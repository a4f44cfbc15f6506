/*
 * Abstract holder for one blocked command name, kept in step with the BlockedCommands list in the
 * settings file. Every add or remove reads the list, changes it and saves the file at once. The
 * constructor already persists the name, so creating an instance is enough to store it.
 */
package com.lorvorix.Mizzen.blockedcmd_manager;

import com.lorvorix.Mizzen.files.Files;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public abstract class BlockedCommand {
	
	private String command;
	protected JavaPlugin pl;

	public BlockedCommand(JavaPlugin plugin, String name) {
		pl = plugin;
		command = name;
		addCommand();
	}
	
	public String getCommand() {
		return command;
	}

	public void addCommand() {
		List<String> list = new ArrayList<>();
		if(Files.settingsFile.getConfig().contains("BlockedCommands")) {
			list = Files.settingsFile.getConfig().getStringList("BlockedCommands");
		}
		// This check keeps a name from being stored twice when both the constructor and
		// addBlockedCmd call this method.
		if(!list.contains(command)) {
			list.add(command);
		}
		Files.settingsFile.getConfig().set("BlockedCommands", list);
		Files.settingsFile.save();
	}
	
	public void removeCommand() {
		List<String> list = new ArrayList<>();
		if(Files.settingsFile.getConfig().contains("BlockedCommands")) {
			list = Files.settingsFile.getConfig().getStringList("BlockedCommands");
		}
		// Removes only an exact, case-sensitive match, and only its first occurrence.
		list.remove(command);
		Files.settingsFile.getConfig().set("BlockedCommands", list);
		Files.settingsFile.save();
	}
	
}
