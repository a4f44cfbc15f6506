/*
 * Teleports one player to another: with one name the sender moves to that player, and with two
 * names the first player moves to the second. All name lookups happen before any teleport. The
 * confirmation text comes from getStringMessages under "PlayerTeleport" or "YouTeleport", with
 * {teleporter} and {player} filled in. The static papi flag picks Messages.sendMessagePAPI over
 * Messages.sendMessage for that text, while the offline and usage replies never take the PAPI
 * path.
 */
package com.lorvorix.Mizzen.cmds;

import static com.lorvorix.Mizzen.Mizzen.getStringMessages;
import static com.lorvorix.Mizzen.Mizzen.papi;

import com.lorvorix.Mizzen.Mizzen;
import com.lorvorix.Mizzen.cmd_manager.Command;
import com.lorvorix.Mizzen.cmd_manager.CommandManager;
import com.lorvorix.Mizzen.player.User;
import com.lorvorix.Mizzen.utils.Messages;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Teleport extends Command {

    public Teleport(JavaPlugin plugin) {
        super(plugin);

        setSyntax("/teleport");
        addAlias("/tp");
        addRequirement(CommandManager.Requirement.PLAYER);
        setPermission("mi.command.teleport");
        setPlayerTab(true);
        setDescription("Teleport players.");
    }

    @Override
    public boolean execute(CommandSender sender, String[] args) {
        User user = new User((Player) sender, Mizzen.getInstance());

        if(args.length == 2) {
            String arg1 = args[0];
            String arg2 = args[1];
            Player p = (Player) sender;
            // With two names the sender is not moved; arg1 is the player who travels and arg2 is
            // the destination.
            Player p2 = Bukkit.getPlayerExact(arg1);
            if(p2 == null) {
                Messages.sendMessage(p, "%prefix% &c%p% is not online.".replace("%p%", arg1));
                return true;
            }
            // Both names are resolved before teleporting, so a missing second player leaves the
            // first one where they are.
            Player p3 = Bukkit.getPlayerExact(arg2);
            if(p3 == null) {
                Messages.sendMessage(p, "%prefix% &c%p% is not online.".replace("%p%", arg2));
                return true;
            }
            p2.teleport(p3);
            // Placeholders are replaced before the text reaches the sender, so the template must
            // use the brace forms exactly.
            if(papi) {
                Messages.sendMessagePAPI(p, getStringMessages("PlayerTeleport").replace("{teleporter}", p2.getName()).replace("{player}", p3.getName()));
            } else {
                Messages.sendMessage(p, getStringMessages("PlayerTeleport").replace("{teleporter}", p2.getName()).replace("{player}", p3.getName()));
            }
        } else if(args.length == 1) {
            String arg1 = args[0];
            Player p = (Player) sender;
            Player p2 = Bukkit.getPlayerExact(arg1);
            if(p2 == null) {
                Messages.sendMessage(p, "%prefix% &c%p% is not online.".replace("%p%", arg1));
                return true;
            }
            // In the single-name form the sender travels to the named player.
            p.teleport(p2);
            if(papi) {
                Messages.sendMessagePAPI(p, getStringMessages("YouTeleport").replace("{player}", p2.getName()));
            } else {
                Messages.sendMessage(p, getStringMessages("YouTeleport").replace("{player}", p2.getName()));
            }
        } else {
            user.sendMessage("%prefix% &cUsage: /tp <player> [<player>]");
            return false;
        }

        return false;
    }

    @Override
    public List<String> onTab(CommandSender sender, String[] args) {
        return null;
    }
}
