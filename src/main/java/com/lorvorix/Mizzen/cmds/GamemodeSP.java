/*
 * Implements /gamemodesp (aliases /gmsp, /gm3), which sets spectator mode. With no arguments the
 * sender is switched; with one argument the named online player is switched instead, and both the
 * sender and that player receive a confirmation. Text comes from the GamemodeSP, OtherGamemodeSP
 * and SomeoneGamemodeSP keys.
 */
package com.lorvorix.Mizzen.cmds;

import com.lorvorix.Mizzen.Mizzen;
import com.lorvorix.Mizzen.cmd_manager.Command;
import com.lorvorix.Mizzen.cmd_manager.CommandManager;
import com.lorvorix.Mizzen.utils.Messages;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class GamemodeSP extends Command {

    public GamemodeSP(JavaPlugin m) {
        super(m);

        addAlias("/gmsp");
        addAlias("/gm3");
        setSyntax("/gamemodesp");
        addRequirement(CommandManager.Requirement.PLAYER);
        setPermission("mi.command.gamemode.sp");
        setPlayerTab(true);
        setDescription("Change a player's gamemode to spectator mode.");

    }

    @Override
    public boolean execute(CommandSender sender, String[] args) {

        // ClassCastException would follow here for a non-player sender, so this line depends on
        // the PLAYER requirement.
        Player p = (Player) sender;

        if (args.length == 0) {
            p.setGameMode(GameMode.SPECTATOR);
            if (Mizzen.papi) {
                Messages.sendMessagePAPI(p, Mizzen.getStringMessages("GamemodeSP"));
            } else {
                Messages.sendMessage(p, Mizzen.getStringMessages("GamemodeSP"));
            }
        } else if (args.length == 1) {

            String arg1 = args[0];

            // Matching is on the full player name; a partial name such as the first few letters
            // gives null.
            Player p2 = Bukkit.getPlayerExact(arg1);

            if (p2 == null) {
                Messages.sendMessage(p, "%prefix% &c%p% is not online.".replace("%p%", arg1));
                return true;
            }

            p2.setGameMode(GameMode.SPECTATOR);

            if (Mizzen.papi) {
                // The sender's confirmation has {player} filled with the target's name; when the
                // sender targets themselves, both confirmations arrive.
                Messages.sendMessagePAPI(p, Mizzen.getStringMessages("OtherGamemodeSP").replace("{player}", p2.getName()));
                Messages.sendMessagePAPI(p2, Mizzen.getStringMessages("SomeoneGamemodeSP"));
            } else {
                Messages.sendMessage(p, Mizzen.getStringMessages("OtherGamemodeSP").replace("{player}", p2.getName()));
                Messages.sendMessage(p2, Mizzen.getStringMessages("SomeoneGamemodeSP"));
            }

        }

        // Extra arguments beyond one reach no branch and produce no message, and the method
        // returns false on every path but the offline one.
        return false;
    }

    @Override
    public List<String> onTab(CommandSender sender, String[] args) {
        return null;
    }

}
