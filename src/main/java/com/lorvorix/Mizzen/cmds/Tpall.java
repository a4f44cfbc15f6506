/*
 * Pulls every other online player to the sender's position and tells each one they were moved. Any
 * arguments get the usage line instead.
 */
package com.lorvorix.Mizzen.cmds;

import com.lorvorix.Mizzen.Mizzen;
import com.lorvorix.Mizzen.cmd_manager.Command;
import com.lorvorix.Mizzen.cmd_manager.CommandManager;
import com.lorvorix.Mizzen.player.User;
import com.lorvorix.Mizzen.utils.Tools;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Tpall extends Command {

    public Tpall(JavaPlugin plugin) {
        super(plugin);

        setSyntax("/tpall");
        addRequirement(CommandManager.Requirement.PLAYER);
        setPermission("mi.command.tpall");
        setPlayerTab(false);
        setDescription("Teleport everyone to you.");
    }

    @Override
    public boolean execute(CommandSender sender, String[] args) {
        User user = new User((Player) sender, Mizzen.getInstance());

        if(args.length == 0) {
            // The sender is a player and so counts among the online players; a count of 1 means
            // nobody else is there to move.
            if(Bukkit.getOnlinePlayers().size() == 1) {
                user.sendMessage("%prefix% &cYou're the only one online!");
                return true;
            }
            for(Player players : Bukkit.getOnlinePlayers()) {
                // Skips the sender, who would otherwise be teleported onto themself and sent the
                // notice too.
                if(players.equals(user.getPlayer())) {
                    continue;
                }
                players.teleport(user.getPlayer());
                players.sendMessage(Tools.c("%prefix% &7You've been teleported!"));
            }
        } else {
            user.sendMessage("%prefix% &cUsage: /tpall");
        }
        return true;
    }

    @Override
    public List<String> onTab(CommandSender sender, String[] args) {
        return null;
    }
}
