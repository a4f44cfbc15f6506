/*
 * Runs /nuke for player senders. It first resolves the target, then arms the shared TNT listener
 * taken from Mizzen, then spawns the primed TNT and reports the target's name to the sender.
 */
package com.lorvorix.Mizzen.cmds;

import com.lorvorix.Mizzen.Mizzen;
import com.lorvorix.Mizzen.cmd_manager.Command;
import com.lorvorix.Mizzen.cmd_manager.CommandManager;
import com.lorvorix.Mizzen.player.User;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.entity.TNTPrimed;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Drops primed TNT in a grid around and above a player, the sender when no name is given. The TNT
 * listener is armed first, so the explosions break no blocks.
 */
public class Nuke extends Command {
    public Nuke(JavaPlugin plugin) {
        super(plugin);

        setSyntax("/nuke");
        addRequirement(CommandManager.Requirement.PLAYER);
        setPermission("mi.command.nuke");
        setPlayerTab(true);
        setDescription("Drop TNT around a player.");
    }

    public boolean execute(CommandSender sender, String[] args) {
        User user = new User((Player) sender, Mizzen.getInstance());
        Player target = user.getPlayer();

        // Only exactly one argument names a target; any other count, including none, falls back to
        // the sender.
        if(args.length == 1) {
            target = Bukkit.getPlayerExact(args[0]);
            if(target == null) {
                // An unknown or offline name stops the command here, before anything is armed or
                // spawned.
                user.sendMessage("%prefix% &c" + args[0] + " is not online!");
                return true;
            }
        }

        // Arming comes before spawning so that every explosion of this drop falls inside the armed
        // window.
        Mizzen.getTNTListener().arm();
        Location loc = target.getLocation();
        // x and z each take -4, 0 and 4, giving nine TNT. For a target at (100, 64, 100), TNT
        // appears at x and z of 96, 100 and 104, all at y 74.
        for(int x = -4; x <= 4; x += 4) {
            for(int z = -4; z <= 4; z += 4) {
                // clone() is needed because add changes the Location it is called on; without it
                // the offsets would pile up from one TNT to the next.
                loc.getWorld().spawn(loc.clone().add(x, 10, z), TNTPrimed.class);
            }
        }
        user.sendMessage("%prefix% &7Nuked &a" + target.getName() + "&7!");
        return true;
    }

    public List<String> onTab(CommandSender sender, String[] args) {
        return null;
    }
}
