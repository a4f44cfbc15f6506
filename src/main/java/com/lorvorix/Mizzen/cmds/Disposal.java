/*
 * Implements /disposal (alias /dispose): it opens an empty 36-slot inventory titled "DisposalSign"
 * for the sender to drop unwanted items into.
 */
package com.lorvorix.Mizzen.cmds;

import com.lorvorix.Mizzen.cmd_manager.Command;
import com.lorvorix.Mizzen.cmd_manager.CommandManager;
import com.lorvorix.Mizzen.utils.Tools;

import java.util.List;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Disposal extends Command {

	public Disposal(JavaPlugin m) {
		super(m);
		addAlias("/dispose");
		setSyntax("/disposal");
		addRequirement(CommandManager.Requirement.PLAYER);
		setPlayerTab(false);
		setDescription("Opens a disposal so you can throw away your trash.");
		setPermission("mi.command.disposal");
	}

	public boolean execute(CommandSender sender, String[] args) {
		Player p = (Player)sender;
		// 36 slots is four rows of nine; a new inventory is created on each use, so it never holds
		// items from an earlier one.
		p.openInventory(com.lorvorix.Mizzen.Mizzen.getInstance().getServer().createInventory(p, 36, "DisposalSign"));
		p.sendMessage(Tools.c("%prefix% &7Drop the items you don't want into this, they will disappear when you close the inventory."));
		return true;
	}

	public List<String> onTab(CommandSender sender, String[] args) {
		return null;
	}
}
