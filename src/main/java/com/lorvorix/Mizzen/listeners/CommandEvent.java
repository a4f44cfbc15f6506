/*
 * Intercepts every player command before the server runs it. It first refuses any command on the
 * blocked list, then dispatches CommandManager commands that are switched on in the settings file.
 * A dispatched command is checked against its requirements and then its permission, announced
 * through a cancellable CommandExecutedEvent, and only then executed with the words after the
 * command name. The original event is cancelled so the server does not handle the command as well.
 */
package com.lorvorix.Mizzen.listeners;

import com.lorvorix.Mizzen.Mizzen;
import com.lorvorix.Mizzen.blockedcmd_manager.BlockedCmdManager;
import com.lorvorix.Mizzen.blockedcmd_manager.BlockedCommand;
import com.lorvorix.Mizzen.cmd_manager.Command;
import com.lorvorix.Mizzen.cmd_manager.CommandManager;
import com.lorvorix.Mizzen.customevents.CommandExecutedEvent;
import com.lorvorix.Mizzen.files.Files;
import com.lorvorix.Mizzen.player.User;
import com.lorvorix.Mizzen.utils.Messages;
import com.lorvorix.Mizzen.utils.Tools;

import java.util.Arrays;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

public class CommandEvent implements Listener {

    @EventHandler
    public boolean onCommand(PlayerCommandPreprocessEvent e) {
        // args[0] keeps its leading slash; for example, "/warp home" gives ["/warp", "home"].
        String[] args = e.getMessage().split(" ");
        Player p = e.getPlayer();
        for(BlockedCommand c : BlockedCmdManager.getBlockedCmds()) {
            // The first word must name the blocked entry; every slash is stripped from both.
            if(c.getCommand().replaceAll("/", "").equalsIgnoreCase(args[0].replaceAll("/", ""))) {
                e.setCancelled(true);
                User user = new User(p, Mizzen.getInstance());
                user.sendMessage("%prefix% &cThis command is blocked.");
                return false;
            }
        }

        for(Command c : CommandManager.getCommands()) {
            // A command is considered only when the settings key Command.<syntax without slashes>
            // is true. A missing key reads as false.
            if(Files.settingsFile.getConfig().getBoolean("Command." + c.getSyntax().replace("/", ""))) {
                // Aliases are checked against the lowercased first word with its slash, so an
                // alias matches only if it is stored lowercase and with its slash. The first
                // command that matches handles the message and ends the loop.
                if(c.getAliases().contains(args[0].toLowerCase()) || c.getSyntax().equalsIgnoreCase(args[0].toLowerCase())) {
                    e.setCancelled(true);
                    // Requirements are checked before the permission, so a player who fails both
                    // sees only the requirement message.
                    if(!meetsRequirements(c, p)) {
                        if(Mizzen.papi) {
                            Messages.sendMessagePAPI(p, "%prefix% " + Mizzen.getFailedReq());
                        } else {
                            Messages.sendMessage(p, "%prefix% " + Mizzen.getFailedReq());
                        }
                        return true;
                    }
                    if(!p.hasPermission(c.getPermission())) {
                        if(Mizzen.papi) {
                            Messages.sendMessagePAPI(p, "%prefix% " + Mizzen.getNoPerm());
                        } else {
                            Messages.sendMessage(p, "%prefix% " + Mizzen.getNoPerm());
                        }
                        return true;
                    }
                    try {
                        // The arguments exclude the command word, so a bare "/warp" yields an
                        // empty array.
                        CommandExecutedEvent cmdEvent = new CommandExecutedEvent(p, c, c.getSyntax(), Arrays.copyOfRange(args, 1, args.length));
                        Bukkit.getPluginManager().callEvent(cmdEvent);
                        // A listener that cancels CommandExecutedEvent stops execution with no
                        // message, and the original command stays cancelled.
                        if(!cmdEvent.isCancelled()) {
                            c.execute(e.getPlayer(), Arrays.copyOfRange(args, 1, args.length));
                        }
                    }catch(Exception ex) {
                        if(Mizzen.papi) {
                            Messages.sendMessagePAPI(p, "%prefix% &cSomething went wrong! Please report this to the admins.");
                            Bukkit.getConsoleSender().sendMessage(Tools.c(Mizzen.getPrefix() + " &cSomething went wrong while trying to execute the command " + c.getSyntax() + ". Please report this to SampleDev."));
                            ex.printStackTrace();
                        } else {
                            Messages.sendMessage(p, "%prefix% &cSomething went wrong! Please report this to the admins.");
                            Bukkit.getConsoleSender().sendMessage(Tools.c(Mizzen.getPrefix() + " &cSomething went wrong while trying to execute the command " + c.getSyntax() + ". Please report this to SampleDev."));
                            ex.printStackTrace();
                        }
                    }
                    return true;
                }
            }
        }


        return true;
    }

    /**
     * Returns true only when every requirement of c holds for s. A command with no requirements
     * always passes.
     */
    public boolean meetsRequirements(Command c, CommandSender s) {
        for(CommandManager.Requirement r : c.getRequirements()) {
            if(!c.hasRequirement(s, r)) {
                return false;
            }
        }
        return true;
    }
}
