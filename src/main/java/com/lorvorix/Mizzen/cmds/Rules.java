/*
 * Sends the sender a header line followed by each entry of the "Rules" string list in the settings
 * config. The list is read fresh on every call, so a reload of the settings file shows up on the
 * next use.
 */
package com.lorvorix.Mizzen.cmds;

import com.lorvorix.Mizzen.cmd_manager.Command;
import com.lorvorix.Mizzen.cmd_manager.CommandManager;
import com.lorvorix.Mizzen.files.Files;
import com.lorvorix.Mizzen.player.User;

import java.util.List;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Rules  extends Command {
    public Rules(JavaPlugin plugin) {
        super(plugin);

        setSyntax("/rules");
        addRequirement(CommandManager.Requirement.PLAYER);
        setPermission("mi.command.rules");
        setPlayerTab(false);
        setDescription("See the rules.");
    }

    public boolean execute(CommandSender sender, String[] args) {
        // A missing or empty "Rules" key gives an empty list, so only the header is sent.
        List<String> rule = Files.settingsFile.getConfig().getStringList("Rules");

        User user = new User((Player) sender, com.lorvorix.Mizzen.Mizzen.getInstance());

        user.sendMessage("&a&lRules:");

        for(String r : rule) {
            // Each rule is passed to User.sendMessage unchanged, one message per list entry.
            user.sendMessage(r);
        }

        return true;
    }

    public List<String> onTab(CommandSender sender, String[] args) {
        return null;
    }
}
