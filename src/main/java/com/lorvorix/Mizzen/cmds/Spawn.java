/*
 * Teleports the sender to the stored server spawn. When no spawn has been set, it reports that and
 * returns false.
 */
package com.lorvorix.Mizzen.cmds;

import com.lorvorix.Mizzen.cmd_manager.Command;
import com.lorvorix.Mizzen.cmd_manager.CommandManager;
import com.lorvorix.Mizzen.player.User;

import java.util.List;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Spawn extends Command {
    public Spawn(JavaPlugin plugin) {
        super(plugin);

        setSyntax("/spawn");
        addRequirement(CommandManager.Requirement.PLAYER);
        setPermission("mi.command.spawn");
        setPlayerTab(false);
        setDescription("Teleport to the spawn.");
    }

    public boolean execute(CommandSender sender, String[] args) {
        Player p = (Player) sender;
        User user = new User(p, com.lorvorix.Mizzen.Mizzen.getInstance());

        // The spawn-set check comes first so getSpawn() is only read once a spawn exists.
        if(!com.lorvorix.Mizzen.utils.Spawn.getSpawnSet()) {
            user.sendMessage("%prefix% &cThe spawn is not set!");
            return false;
        }

        // Teleport crosses worlds when the stored spawn is in a different world from the player.
        p.teleport(com.lorvorix.Mizzen.utils.Spawn.getSpawn());

        // The success message is sent without checking the boolean result of teleport().
        user.sendMessage("%prefix% &7Successfully teleport to the spawn.");

        return true;
    }

    public List<String> onTab(CommandSender sender, String[] args) {
        return null;
    }
}
