/*
 * Implements /gamemode (alias /gm), which sets a game mode chosen by a typed name, number or
 * letter. With one argument the sender's own mode changes. With two, the second argument names an
 * online player whose mode changes, and both the sender and that player get a message. Message
 * text is looked up by key through Mizzen.getStringMessages. Mizzen.papi decides whether it is
 * sent with the PAPI variant or the plain Messages sender.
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

public class Gamemode extends Command {

    /**
     * Only the single node mi.command.gamemode is set here, and execute makes no further
     * permission check, so the same node covers changing your own mode and another player's.
     */
    public Gamemode(JavaPlugin m) {
        super(m);

        addAlias("/gm");
        setSyntax("/gamemode");
        addRequirement(CommandManager.Requirement.PLAYER);
        setPermission("mi.command.gamemode");
        setPlayerTab(true);
        setDescription("Change a player's gamemode.");

    }

    @Override
    public boolean execute(CommandSender sender, String[] args) {

        // The cast relies on the PLAYER requirement added in the constructor; a non-player sender
        // reaching this line would throw ClassCastException.
        Player p = (Player) sender;

        // Exactly one argument changes the sender's own mode.
        if (args.length == 1) {

            String arg1 = args[0];

            // Matching uses equalsIgnoreCase on the whole string, so "S", "survival" and "0" all
            // pick survival, while "sp" fails this test and falls through to the spectator branch.
            if (arg1.equalsIgnoreCase("survival") || arg1.equalsIgnoreCase("0") || arg1.equalsIgnoreCase("s")) {

                p.setGameMode(GameMode.SURVIVAL);

                // The same papi flag is checked in every branch, and the message key ends in the
                // mode's letter: S, C, A or SP.
                if (Mizzen.papi) {
                    Messages.sendMessagePAPI(p, Mizzen.getStringMessages("GamemodeS"));
                } else {
                    Messages.sendMessage(p, Mizzen.getStringMessages("GamemodeS"));
                }

            } else if (arg1.equalsIgnoreCase("creative") || arg1.equalsIgnoreCase("1") || arg1.equalsIgnoreCase("c")) {

                p.setGameMode(GameMode.CREATIVE);

                if (Mizzen.papi) {
                    Messages.sendMessagePAPI(p, Mizzen.getStringMessages("GamemodeC"));
                } else {
                    Messages.sendMessage(p, Mizzen.getStringMessages("GamemodeC"));
                }

            } else if (arg1.equalsIgnoreCase("adventure") || arg1.equalsIgnoreCase("2") || arg1.equalsIgnoreCase("a")) {

                p.setGameMode(GameMode.ADVENTURE);

                if (Mizzen.papi) {
                    Messages.sendMessagePAPI(p, Mizzen.getStringMessages("GamemodeA"));
                } else {
                    Messages.sendMessage(p, Mizzen.getStringMessages("GamemodeA"));
                }

            } else if (arg1.equalsIgnoreCase("spectator") || arg1.equalsIgnoreCase("3") || arg1.equalsIgnoreCase("sp")) {

                p.setGameMode(GameMode.SPECTATOR);

                if (Mizzen.papi) {
                    Messages.sendMessagePAPI(p, Mizzen.getStringMessages("GamemodeSP"));
                } else {
                    Messages.sendMessage(p, Mizzen.getStringMessages("GamemodeSP"));
                }

            } else {
                // An unrecognised mode leaves the game mode unchanged, and the usage text always
                // goes through plain sendMessage even when papi is set.
                Messages.sendMessage(p, "%prefix% &cUsage: /gamemode <mode> [player]");
            }

        } else if (args.length == 2) {

            String arg1 = args[0];
            String arg2 = args[1];

            // The target is looked up before the mode is parsed. For example, "/gm x Bob" reports
            // Bob as not online when he is offline, and shows the usage text only when he is
            // online.
            Player p2 = Bukkit.getPlayerExact(arg2);

            if (p2 == null) {
                // %p% is replaced with the name exactly as typed, since no player object exists to
                // supply one.
                Messages.sendMessage(p, "%prefix% &c%p% is not online.".replace("%p%", arg2));
                return true;
            }

            if (arg1.equalsIgnoreCase("survival") || arg1.equalsIgnoreCase("0") || arg1.equalsIgnoreCase("s")) {

                p2.setGameMode(GameMode.SURVIVAL);

                if (Mizzen.papi) {
                    // The sender gets the OtherGamemode text with {player} replaced by the
                    // target's name, and the target gets the SomeoneGamemode text; when the sender
                    // names themselves, both messages reach the same player.
                    Messages.sendMessagePAPI(p, Mizzen.getStringMessages("OtherGamemodeS").replace("{player}", p2.getName()));
                    Messages.sendMessagePAPI(p2, Mizzen.getStringMessages("SomeoneGamemodeS"));
                } else {
                    Messages.sendMessage(p, Mizzen.getStringMessages("OtherGamemodeS").replace("{player}", p2.getName()));
                    Messages.sendMessage(p2, Mizzen.getStringMessages("SomeoneGamemodeS"));
                }

            } else if (arg1.equalsIgnoreCase("creative") || arg1.equalsIgnoreCase("1") || arg1.equalsIgnoreCase("c")) {

                p2.setGameMode(GameMode.CREATIVE);

                if (Mizzen.papi) {
                    Messages.sendMessagePAPI(p, Mizzen.getStringMessages("OtherGamemodeC").replace("{player}", p2.getName()));
                    Messages.sendMessagePAPI(p2, Mizzen.getStringMessages("SomeoneGamemodeC"));
                } else {
                    Messages.sendMessage(p, Mizzen.getStringMessages("OtherGamemodeC").replace("{player}", p2.getName()));
                    Messages.sendMessage(p2, Mizzen.getStringMessages("SomeoneGamemodeC"));
                }
                
            } else if (arg1.equalsIgnoreCase("adventure") || arg1.equalsIgnoreCase("2") || arg1.equalsIgnoreCase("a")) {

                p2.setGameMode(GameMode.ADVENTURE);

                if (Mizzen.papi) {
                    Messages.sendMessagePAPI(p, Mizzen.getStringMessages("OtherGamemodeA").replace("{player}", p2.getName()));
                    Messages.sendMessagePAPI(p2, Mizzen.getStringMessages("SomeoneGamemodeA"));
                } else {
                    Messages.sendMessage(p, Mizzen.getStringMessages("OtherGamemodeA").replace("{player}", p2.getName()));
                    Messages.sendMessage(p2, Mizzen.getStringMessages("SomeoneGamemodeA"));
                }

            } else if (arg1.equalsIgnoreCase("spectator") || arg1.equalsIgnoreCase("3") || arg1.equalsIgnoreCase("sp")) {

                p2.setGameMode(GameMode.SPECTATOR);

                if (Mizzen.papi) {
                    Messages.sendMessagePAPI(p, Mizzen.getStringMessages("OtherGamemodeSP").replace("{player}", p2.getName()));
                    Messages.sendMessagePAPI(p2, Mizzen.getStringMessages("SomeoneGamemodeSP"));
                } else {
                    Messages.sendMessage(p, Mizzen.getStringMessages("OtherGamemodeSP").replace("{player}", p2.getName()));
                    Messages.sendMessage(p2, Mizzen.getStringMessages("SomeoneGamemodeSP"));
                }

            } else {
                Messages.sendMessage(p, "%prefix% &cUsage: /gamemode <mode> [player]");
            }

        } else {
            // Zero arguments, or three or more, only show the usage text.
            Messages.sendMessage(p, "%prefix% &cUsage: /gamemode <mode> [player]");
        }
        // Every path returns false except the offline-target exit above, which returns true.
        return false;
    }

    @Override
    public List<String> onTab(CommandSender sender, String[] args) {
        return null;
    }

}
