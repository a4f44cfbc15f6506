/*
 * Kills the sender through a self-fired damage event with the SUICIDE cause, so other listeners
 * can cancel it and death handling sees that cause. The event, the last damage cause, the damage
 * and a health fallback run in that order.
 */
package com.lorvorix.Mizzen.cmds;

import com.lorvorix.Mizzen.Mizzen;
import com.lorvorix.Mizzen.cmd_manager.Command;
import com.lorvorix.Mizzen.cmd_manager.CommandManager;
import com.lorvorix.Mizzen.utils.Tools;

import java.util.List;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class Suicide extends Command {

    public Suicide(JavaPlugin plugin) {
        super(plugin);

        setSyntax("/suicide");
        addRequirement(CommandManager.Requirement.PLAYER);
        setPermission("mi.command.suicide");
        setPlayerTab(false);

        setDescription("Kill yourself.");
    }

    @Override
    public boolean execute(CommandSender sender, String[] args) throws Exception {
        Player player = (Player) sender;

        // The damage of Short.MAX_VALUE is meant to exceed any normal health pool. If the event is
        // cancelled, nothing happens.
        EntityDamageEvent ede = new EntityDamageEvent(player, EntityDamageEvent.DamageCause.SUICIDE, Short.MAX_VALUE);
        Mizzen.getInstance().getServer().getPluginManager().callEvent(ede);
        if (ede.isCancelled()) {
            return true;
        }
        // Set before the damage so anything reacting to the death reads SUICIDE as the cause.
        ede.getEntity().setLastDamageCause(ede);
        player.damage(Short.MAX_VALUE);

        // If the damage left any health, for example because something reduced it, health is
        // forced to 0 so the command still kills.
        if(player.getHealth() > 0) {
            player.setHealth(0d);
        }
        player.sendMessage(Tools.c("%prefix% &cYou've suicided!"));
        return true;
    }

    @Override
    public List<String> onTab(CommandSender sender, String[] args) {
        return null;
    }
}
