/*
 * Describes one chat command as an abstract base. Subclasses set syntax, permission, description,
 * tab mode, aliases and requirements through the setters, usually in their constructor, and
 * implement execute and onTab. The plugin instance passed in is kept in pl for them.
 * hasRequirement checks a sender against one requirement: PLAYER is met only by a Player, CONSOLE
 * only by any other sender.
 */
package com.lorvorix.Mizzen.cmd_manager;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * A chat command: its syntax, aliases, permission and requirements, run by CommandEvent.
 */
public abstract class Command {

	private String syntax = null;
	private String permission = null;
	private String description = null;
	private boolean playerTab = false;
	private List<String> aliases = new ArrayList<>();
	private List<CommandManager.Requirement> requirements = new ArrayList<>();
	protected JavaPlugin pl;

	public Command(JavaPlugin m) {
		pl = m;
	}

	public abstract boolean execute(CommandSender sender, String[] args) throws Exception;

	public abstract List<String> onTab(CommandSender sender, String[] args);

	public boolean hasRequirement(CommandSender sender, CommandManager.Requirement r) {
		switch(r) {
			case PLAYER:
				return sender instanceof Player;
			case CONSOLE:
				return !(sender instanceof Player);
		}
		// Reached for a requirement the switch has no case for, which then counts as not met.
		return false;
	}

	//getters & setters
	public String getSyntax() {
		return syntax;
	}

	public void setSyntax(String syntax) {
		this.syntax = syntax;
	}

	public List<String> getAliases() {
		// The live list is returned, so a caller that changes it changes this command's aliases.
		return aliases;
	}

	public void addAlias(String alias) {
		aliases.add(alias);
	}

	public String getPermission() {
		return permission;
	}

	public void setPermission(String permission) {
		this.permission = permission;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public boolean getPlayerTab() {
		return playerTab;
	}

	public void setPlayerTab(boolean playerTab) {
		this.playerTab = playerTab;
	}

	public List<CommandManager.Requirement> getRequirements() {
		return requirements;
	}

	public void addRequirement(CommandManager.Requirement r) {
		requirements.add(r);
	}
}
