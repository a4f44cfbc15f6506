/*
 * Implements /gamemodes (aliases /gms, /gm0), which sets survival mode. Without arguments it
 * changes the sender; with one, it changes the named online player and sends a message to each of
 * the two. Messages are taken from the GamemodeS family of keys and go through the PAPI sender
 * when Mizzen.papi is true.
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

public class GamemodeS extends Command {

    public GamemodeS(JavaPlugin m) {
        super(m);

        addAlias("/gms");
        addAlias("/gm0");
        setSyntax("/gamemodes");
        addRequirement(CommandManager.Requirement.PLAYER);
        setPermission("mi.command.gamemode.s");
        setPlayerTab(true);
        setDescription("Change a player's gamemode to survival mode.");

    }

    @Override
    public boolean execute(CommandSender sender, String[] args) {

        // The cast assumes the PLAYER requirement has excluded console and other non-player
        // senders.
        Player p = (Player) sender;

        if (args.length == 0) {
            p.setGameMode(GameMode.SURVIVAL);
            if (Mizzen.papi) {
                Messages.sendMessagePAPI(p, Mizzen.getStringMessages("GamemodeS"));
            } else {
                Messages.sendMessage(p, Mizzen.getStringMessages("GamemodeS"));
            }
        } else if (args.length == 1) {

            String arg1 = args[0];

            // An offline or misspelled name yields null, and the early return below then leaves
            // every game mode untouched.
            Player p2 = Bukkit.getPlayerExact(arg1);

            if (p2 == null) {
                Messages.sendMessage(p, "%prefix% &c%p% is not online.".replace("%p%", arg1));
                return true;
            }

            p2.setGameMode(GameMode.SURVIVAL);

            // Both messages use the same sender variant, so the papi choice applies to the sender
            // and the target alike.
            if (Mizzen.papi) {
                Messages.sendMessagePAPI(p, Mizzen.getStringMessages("OtherGamemodeS").replace("{player}", p2.getName()));
                Messages.sendMessagePAPI(p2, Mizzen.getStringMessages("SomeoneGamemodeS"));
            } else {
                Messages.sendMessage(p, Mizzen.getStringMessages("OtherGamemodeS").replace("{player}", p2.getName()));
                Messages.sendMessage(p2, Mizzen.getStringMessages("SomeoneGamemodeS"));
            }

        }

        // Returns false after a successful change as well; only the not-online path returns true,
        // and two or more arguments do nothing.
        return false;
    }

    @Override
    public List<String> onTab(CommandSender sender, String[] args) {
        return null;
    }

}
