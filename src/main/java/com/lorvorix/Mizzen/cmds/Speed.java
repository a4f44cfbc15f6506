/*
 * Handles a speed command that turns a user-facing speed from 0.0001 to 10 into a Bukkit walk or
 * fly speed, for the sender or for a named player. execute checks that the first argument parses
 * as a float, getMoveSpeed clamps it, and getRealMoveSpeed maps it onto the target's current mode.
 * Only the speed for whichever of flying or walking the target is doing at that moment changes.
 */
package com.lorvorix.Mizzen.cmds;

import com.lorvorix.Mizzen.Mizzen;
import com.lorvorix.Mizzen.cmd_manager.Command;
import com.lorvorix.Mizzen.cmd_manager.CommandManager;
import com.lorvorix.Mizzen.player.User;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Speed extends Command {

    public Speed(JavaPlugin plugin) {
        super(plugin);

        setSyntax("/speed");
        addRequirement(CommandManager.Requirement.PLAYER);
        setPermission("mi.command.speed");
        setPlayerTab(true);
        setDescription("Set a player's speed.");
    }

    @Override
    public boolean execute(CommandSender sender, String[] args) {
        User user = new User((Player) sender, Mizzen.getInstance());

        // A speed that is not a number gets the usage line.
        try {
            // The parsed value is thrown away; this only lets a bad number reach the catch before
            // any branch below parses it again.
            if(args.length > 0) Float.valueOf(args[0]);
        } catch(NumberFormatException e) {
            user.sendMessage("%prefix% &cUsage: /speed <speed> [<player>]");
            return false;
        }

        if(args.length == 2) {
            float speed = getMoveSpeed(args[0]);

            Player p = Bukkit.getPlayerExact(args[1]);
            if(p == null) {
                user.sendMessage("%prefix% &c" + args[1] + " is not online!");
                return true;
            }

            String speedMsg;

            // The mode is read from the target, not the sender, so a flying sender changing a
            // walking player's speed sets the walk speed.
            final boolean isFly = p.isFlying();
            if (isFly) {
                p.setFlySpeed(getRealMoveSpeed(speed, true));
                speedMsg = "flying";
            } else {
                p.setWalkSpeed(getRealMoveSpeed(speed, false));
                speedMsg = "walking";
            }
            user.sendMessage("%prefix% &7You set " + p.getName() + "'s &a" + speedMsg + " speed &7to " + speed + "&7.");

        } else if(args.length == 1) {
            final boolean isFly = user.getPlayer().isFlying();
            String speedMsg;

            float speed = getMoveSpeed(args[0]);

            if (isFly) {
                user.getPlayer().setFlySpeed(getRealMoveSpeed(speed, true));
                speedMsg = "flying";
            } else {
                user.getPlayer().setWalkSpeed(getRealMoveSpeed(speed, false));
                speedMsg = "walking";
            }

            // A value clamped up to the 0.0001 floor is reported to the sender as 0.
            if(speed == 0.0001f) {
                speed = 0f;
            }

            user.sendMessage("%prefix% &7You set your &a" + speedMsg + " speed &7to " + speed + "&7.");

        } else {
            user.sendMessage("%prefix% &cUsage: /speed <speed> [<player>]");
        }

        return false;
    }

    /**
     * Clamps the parsed text into 0.0001 to 10; for example "25" becomes 10, and "-3" or "0"
     * becomes 0.0001.
     */
    private float getMoveSpeed(String moveSpeed) {
        float userSpeed = Float.valueOf(moveSpeed);
        if(userSpeed > 10f) {
            userSpeed = 10f;
        } else if(userSpeed < 0.0001f) {
            userSpeed = 0.0001f;
        }
        return userSpeed;
    }


    /**
     * Below 1 the speed scales the default linearly, so walking 0.5 gives 0.2 × 0.5 = 0.1. From 1
     * to 10 it interpolates from the default up to 1.0, so walking 5 gives (4/9) × 0.8 + 0.2 ≈
     * 0.556 and flying 10 gives exactly 1.0. Both pieces meet at 1, which yields the default, and
     * the result stays within 0.00001 to 1.0.
     */
    private float getRealMoveSpeed(float userSpeed, boolean isFly) {
        float defaultSpeed = isFly ? 0.1f : 0.2f;
        float maxSpeed = 1.0f;

        if (userSpeed < 1.0f) {
            return defaultSpeed * userSpeed;
        } else {
            float ratio = ((userSpeed - 1) / 9) * (maxSpeed - defaultSpeed);
            return ratio + defaultSpeed;
        }

    }

    @Override
    public List<String> onTab(CommandSender sender, String[] args) {
        return null;
    }
}
