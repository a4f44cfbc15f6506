/*
 * Toggles whether the sender is hidden from other players. The isVanished list records who is
 * hidden. Each call either shows the sender to every online player and removes them, or hides them
 * from every online player and adds them.
 */
package com.lorvorix.Mizzen.cmds;

import com.lorvorix.Mizzen.Mizzen;
import com.lorvorix.Mizzen.cmd_manager.Command;
import com.lorvorix.Mizzen.cmd_manager.CommandManager;
import com.lorvorix.Mizzen.utils.Messages;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Vanish extends Command {

    /**
     * Held per command instance; membership decides which way the next toggle goes.
     */
    public List<Player> isVanished = new ArrayList<>();

    public Vanish(JavaPlugin plugin) {
        super(plugin);

        addAlias("/v");
        setSyntax("/vanish");
        addRequirement(CommandManager.Requirement.PLAYER);
        setPermission("mi.command.vanish");
        setPlayerTab(false);
        setDescription("Make yourself invisible.");
    }

    @Override
    public boolean execute(CommandSender sender, String[] args) {
        Player p = (Player) sender;

        if (args.length == 0) {
            if(isVanished.contains(p)) {
                // Only players online at this moment are updated, through the plugin-scoped show
                // and hide calls.
                for(Player player : Bukkit.getOnlinePlayers()) {
                    player.showPlayer(Mizzen.getPlugin(), p);
                }
                isVanished.remove(p);
                Messages.sendMessage(p, "%prefix% &7Disable vanish.");
            } else if(!isVanished.contains(p)) {
                for(Player player : Bukkit.getOnlinePlayers()) {
                    player.hidePlayer(Mizzen.getPlugin(), p);
                }
                isVanished.add(p);
                Messages.sendMessage(p, "%prefix% &7Enabled vanish.");
            }

        } else {
            Messages.sendMessage(p, "%prefix% &cUsage: /vanish");
            return false;
        }


        return false;
    }

    @Override
    public List<String> onTab(CommandSender sender, String[] args) {
        return null;
    }
}
