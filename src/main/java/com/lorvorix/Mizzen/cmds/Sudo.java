/*
 * Makes a named online player either chat a line of text or run a command on the sender's behalf.
 * Everything after the player name is rejoined with single spaces. A leading "c:" means plain
 * chat; otherwise a slash is prepended and the text goes through Player.chat, which Bukkit treats
 * as that player issuing the command.
 */
package com.lorvorix.Mizzen.cmds;

import com.lorvorix.Mizzen.Mizzen;
import com.lorvorix.Mizzen.cmd_manager.Command;
import com.lorvorix.Mizzen.cmd_manager.CommandManager;
import com.lorvorix.Mizzen.player.User;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Sudo extends Command {

    public Sudo(JavaPlugin plugin) {
        super(plugin);

        setSyntax("/sudo");
        addRequirement(CommandManager.Requirement.PLAYER);
        setPermission("mi.command.sudo");
        setPlayerTab(true);
        setDescription("Make a player execute a command or say something in chat.");
    }

    @Override
    public boolean execute(CommandSender sender, String[] args) {
        Player player = (Player) sender;
        User user = new User(player, Mizzen.getInstance());

        // At least two arguments are needed: the target name and one word to say or run.
        if (args.length > 1) {
            Player playerExact = Bukkit.getPlayerExact(args[0]);
            if (playerExact == null) {
                user.sendMessage("%prefix% &c" + args[0] + " is not online!");
                return true;
            }
            List<String> list = new ArrayList<>();
            for (String arg : args) {
                list.add(arg);
            }
            // Drops the target name so only the words to send remain; for "/sudo Alex c:hello
            // there" this leaves "c:hello there".
            list.remove(0);
            String run = String.join(" ", list);
            // substring(2) strips the "c:" marker, so the example above chats "hello there", while
            // "/sudo Alex spawn" instead calls chat("/spawn").
            if(run.startsWith("c:")) {
                user.sendMessage("%prefix% &7You've forced " + playerExact.getName() + " to chat: &a" + run.substring(2) + "&7!");
                playerExact.chat(run.substring(2));
            } else {
                user.sendMessage("%prefix% &7You've forced " + playerExact.getName() + " to run the command: &a/" + run + "&7!");
                playerExact.chat("/" + run);
            }
            return true;

        } else {
            user.sendMessage("%prefix% &cUsage: /sudo <player> <sudo>");
            return true;
        }
    }

    @Override
    public List<String> onTab(CommandSender sender, String[] args) {
        return null;
    }
}
