/*
 * The plugin's main command. With no arguments it opens the main menu, with "help" it prints
 * usage, and with "reload" it reloads the settings file and then all plugin files. Any other
 * single word, and any longer argument list, does nothing. Every path returns false.
 */
package com.lorvorix.Mizzen.cmds;

import com.lorvorix.Mizzen.cmd_manager.Command;
import com.lorvorix.Mizzen.cmd_manager.CommandManager;
import com.lorvorix.Mizzen.files.Files;
import com.lorvorix.Mizzen.menus.MainMenu;
import com.lorvorix.Mizzen.utils.Messages;

import java.util.List;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Mizzen extends Command {
    public Mizzen(JavaPlugin plugin) {
        super(plugin);

        addAlias("/mi");
        setSyntax("/mizzen");
        addRequirement(CommandManager.Requirement.PLAYER);
        setPermission("mi.command.main");
        setPlayerTab(false);
        setDescription("The main command for Mizzen.");
    }

    public boolean execute(CommandSender sender, String[] args) {
        Player p = (Player) sender;

        if(args.length == 0) {
            MainMenu.INVENTORY.open(p);
        }else if(args.length == 1) {
            // The match ignores case, so "HELP" and "Help" both print the help text.
            if(args[0].equalsIgnoreCase("help")) {
                Messages.sendMessage(p,"%prefix% &cUsage: /mi [<help, reload>]");
                Messages.sendMessage(p,"&aType the command with no args to open the gui.");
            }else if(args[0].equalsIgnoreCase("reload")) {
                // The confirmation goes out before the reload runs, so it is sent even if
                // reloading later throws.
                Messages.sendMessage(p, "%prefix% &7Reloaded!");
                // The settings file is reloaded first and only then passed through
                // Files.loadFiles.
                Files.settingsFile.reload();
                Files.loadFiles();
            }
        }
        // Every path returns false, unlike the other commands here, which return true.
        return false;
    }

    public List<String> onTab(CommandSender sender, String[] args) {
        return null;
    }
}
