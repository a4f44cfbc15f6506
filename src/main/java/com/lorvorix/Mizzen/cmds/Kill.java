/*
 * Kills the sender when given no argument, or the named online player when given one. In both
 * cases it first fires a SUICIDE damage event and stops if a listener cancels it. It then records
 * the event as the last damage cause, applies the damage and forces health to zero. Any other
 * argument count does nothing and still returns true.
 */
package com.lorvorix.Mizzen.cmds;

import com.lorvorix.Mizzen.cmd_manager.Command;
import com.lorvorix.Mizzen.cmd_manager.CommandManager;
import com.lorvorix.Mizzen.utils.Tools;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class Kill extends Command {
    public Kill(JavaPlugin plugin) {
        super(plugin);

        setSyntax("/kill");
        addRequirement(CommandManager.Requirement.PLAYER);
        setPermission("mi.command.kill");
        setPlayerTab(true);
        setDescription("Kill a player.");
    }

    public boolean execute(CommandSender sender, String[] args) {
        Player player = (Player) sender;

        if(args.length == 0) {
            // The damage event is fired first so other listeners can cancel the kill;
            // Short.MAX_VALUE is the damage passed both to the event and to damage().
            EntityDamageEvent damageEvent = new EntityDamageEvent(player, EntityDamageEvent.DamageCause.SUICIDE, Short.MAX_VALUE);
            com.lorvorix.Mizzen.Mizzen.getInstance().getServer().getPluginManager().callEvent(damageEvent);

            if(damageEvent.isCancelled()) return true;

            // Setting the last damage cause to the fired event lets later death handling read
            // SUICIDE as the cause instead of whatever hurt the player before.
            damageEvent.getEntity().setLastDamageCause(damageEvent);

            player.damage(Short.MAX_VALUE);

            // Armour or other reductions could leave the player alive after damage(), so health is
            // forced to 0.0 as a fallback.
            if(player.getHealth() > 0.0) player.setHealth(0.0);

            player.sendMessage(Tools.c("%prefix% &cYou've killed yourself!"));
        }else if(args.length == 1) {
            // An exact name lookup; a partial name such as "Ste" for "Steve" returns null and is
            // reported as not online.
            Player matchPlayer = Bukkit.getPlayerExact(args[0]);

            if(matchPlayer == null) {
                player.sendMessage(Tools.c("%prefix% &c" + args[0] + " is not online!"));
                return true;
            }

            // Another player is killed with the same SUICIDE cause as the self-kill branch, so
            // listeners cannot tell the two apart by cause.
            EntityDamageEvent damageEvent = new EntityDamageEvent(matchPlayer, EntityDamageEvent.DamageCause.SUICIDE, Short.MAX_VALUE);
            com.lorvorix.Mizzen.Mizzen.getInstance().getServer().getPluginManager().callEvent(damageEvent);

            if(damageEvent.isCancelled()) return true;

            damageEvent.getEntity().setLastDamageCause(damageEvent);

            matchPlayer.damage(Short.MAX_VALUE);

            if(matchPlayer.getHealth() > 0.0) matchPlayer.setHealth(0.0);

            // The message echoes the name exactly as typed in args[0], not the target's actual
            // name.
            player.sendMessage(Tools.c("%prefix% &cYou've killed " + args[0] + "!"));
        }
        return true;
    }

    public List<String> onTab(CommandSender sender, String[] args) {
        return null;
    }
}
