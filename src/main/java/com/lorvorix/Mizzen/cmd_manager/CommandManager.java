/*
 * Builds the plugin's registry of chat commands. The constructor resets a static list and
 * registers one instance of each command class through addCommand, handing each the same plugin
 * instance. addCommand broadcasts a warning when a command is re-added or its syntax matches one
 * already present, but registers it anyway. Lookups go through the static getCommand and
 * getCommands, so a CommandManager must be constructed before either is called, since the list is
 * null until then.
 */
package com.lorvorix.Mizzen.cmd_manager;

import com.lorvorix.Mizzen.cmds.Back;
import com.lorvorix.Mizzen.cmds.Broadcast;
import com.lorvorix.Mizzen.cmds.Clear;
import com.lorvorix.Mizzen.cmds.CommandTool;
import com.lorvorix.Mizzen.cmds.CreeperCannon;
import com.lorvorix.Mizzen.cmds.Day;
import com.lorvorix.Mizzen.cmds.DelSpawn;
import com.lorvorix.Mizzen.cmds.DelWarp;
import com.lorvorix.Mizzen.cmds.Disposal;
import com.lorvorix.Mizzen.cmds.Feed;
import com.lorvorix.Mizzen.cmds.Fireball;
import com.lorvorix.Mizzen.cmds.Fly;
import com.lorvorix.Mizzen.cmds.Gamemode;
import com.lorvorix.Mizzen.cmds.GamemodeA;
import com.lorvorix.Mizzen.cmds.GamemodeC;
import com.lorvorix.Mizzen.cmds.GamemodeS;
import com.lorvorix.Mizzen.cmds.GamemodeSP;
import com.lorvorix.Mizzen.cmds.Hat;
import com.lorvorix.Mizzen.cmds.Heal;
import com.lorvorix.Mizzen.cmds.Invsee;
import com.lorvorix.Mizzen.cmds.Kill;
import com.lorvorix.Mizzen.cmds.KittyCannon;
import com.lorvorix.Mizzen.cmds.Lightning;
import com.lorvorix.Mizzen.cmds.Mizzen;
import com.lorvorix.Mizzen.cmds.Nuke;
import com.lorvorix.Mizzen.cmds.PuppyCannon;
import com.lorvorix.Mizzen.cmds.Rename;
import com.lorvorix.Mizzen.cmds.Rules;
import com.lorvorix.Mizzen.cmds.SetSpawn;
import com.lorvorix.Mizzen.cmds.SetWarp;
import com.lorvorix.Mizzen.cmds.Skull;
import com.lorvorix.Mizzen.cmds.Spawn;
import com.lorvorix.Mizzen.cmds.Speed;
import com.lorvorix.Mizzen.cmds.Storm;
import com.lorvorix.Mizzen.cmds.Sudo;
import com.lorvorix.Mizzen.cmds.Suicide;
import com.lorvorix.Mizzen.cmds.Sun;
import com.lorvorix.Mizzen.cmds.Teleport;
import com.lorvorix.Mizzen.cmds.Top;
import com.lorvorix.Mizzen.cmds.Tpall;
import com.lorvorix.Mizzen.cmds.Tppos;
import com.lorvorix.Mizzen.cmds.Up;
import com.lorvorix.Mizzen.cmds.Vanish;
import com.lorvorix.Mizzen.cmds.Warp;
import com.lorvorix.Mizzen.utils.Tools;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class CommandManager implements Listener{

	private JavaPlugin pl;
	/**
	 * Shared by every instance and replaced with an empty list each time a CommandManager is
	 * constructed, so building a second manager drops all earlier registrations.
	 */
	public static ArrayList<Command> commands;
	
	public CommandManager(JavaPlugin m) {
		this.pl = m;
		commands = new ArrayList<>();
		
		// Registration order matters: when two commands share a syntax, getCommand returns the one
		// added first because its scan stops at the first match.
		addCommand(new Mizzen(pl));
		addCommand(new GamemodeC(pl));
		addCommand(new GamemodeS(pl));
		addCommand(new GamemodeA(pl));
		addCommand(new GamemodeSP(pl));
		addCommand(new Gamemode(pl));
		addCommand(new Vanish(pl));
		addCommand(new Fly(pl));
		addCommand(new Skull(pl));
		addCommand(new Speed(pl));
		addCommand(new Kill(pl));
		addCommand(new Suicide(pl));
		addCommand(new Disposal(pl));
		addCommand(new KittyCannon(pl));
		addCommand(new PuppyCannon(pl));
		addCommand(new CreeperCannon(pl));
		addCommand(new CommandTool(pl));
		addCommand(new Rename(pl));
		addCommand(new Fireball(pl));
		addCommand(new Rules(pl));
		addCommand(new Invsee(pl));
		addCommand(new Back(pl));
		addCommand(new Storm(pl));
		addCommand(new Sun(pl));
		addCommand(new Top(pl));
		addCommand(new Tpall(pl));
		addCommand(new Day(pl));
		addCommand(new Lightning(pl));
		addCommand(new Broadcast(pl));
		addCommand(new Sudo(pl));
		addCommand(new Hat(pl));
		addCommand(new Feed(pl));
		addCommand(new Heal(pl));
		addCommand(new Up(pl));
		addCommand(new Teleport(pl));
		addCommand(new Warp(pl));
		addCommand(new SetWarp(pl));
		addCommand(new Clear(pl));
		addCommand(new DelWarp(pl));
		addCommand(new SetSpawn(pl));
		addCommand(new Spawn(pl));
		addCommand(new DelSpawn(pl));
		addCommand(new Nuke(pl));
		addCommand(new Tppos(pl));
	}
	
	/**
	 * Sender kinds a command can declare through addRequirement; each command shown here declares
	 * PLAYER.
	 */
	public enum Requirement {
		PLAYER, CONSOLE, 
	}
	
	/**
	 * Both warnings go to every online player through a server broadcast, and neither one stops
	 * the add. Adding the same instance twice triggers both messages, since the loop also finds it
	 * matching its own syntax.
	 */
	public void addCommand(Command c) {
		if (commands.contains(c)) {
			Bukkit.broadcastMessage(Tools.c("%prefix% &7Added the command " + c.getSyntax() + " for the 2nd time. Is this supposed to happen?"));
		}
		for (Command cmd : getCommands()) {
			if (cmd.getSyntax().equals(c.getSyntax())) {
				Bukkit
				.broadcastMessage(Tools.c("%prefix% &7The command " + c.getSyntax()
				+ " has the same syntax as another command. Is this supposed to happen?"));
			}
		}
		commands.add(c);
	}

	/**
	 * Gets a command
	 * @param command - The command name (includes /)
	 * @return A command with the name specified
	 */
	public static Command getCommand(String command) {
		// Linear scan comparing only the primary syntax with case-sensitive equals, so "/back" is
		// found, while an alias such as "/bck" or a different case such as "/Back" gives null.
		for (Command cmd : commands) {
			if (cmd.getSyntax().equals(command)) {
				return cmd;
			}
		}
		return null;
	}
	
	/**
	 * Gets all the commands that have been registered
	 * @return All the commands
	 */
	public static ArrayList<Command> getCommands() {
		// Hands out the live static list itself, so a caller that modifies it changes the
		// registry.
		return commands;
	}
}
