/*
 * Launches a tamed baby wolf from the sender's eye position along their look direction. One second
 * later it removes the wolf and makes a zero-power explosion at its last position. A null result
 * from the Mob helper ends the command with no message. The scheduled local task captures the
 * final wolf reference.
 */
package com.lorvorix.Mizzen.cmds;

import com.lorvorix.Mizzen.cmd_manager.Command;
import com.lorvorix.Mizzen.cmd_manager.CommandManager;
import com.lorvorix.Mizzen.utils.Mob;

import java.util.List;
import java.util.Random;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.entity.Wolf;
import org.bukkit.plugin.java.JavaPlugin;

public class PuppyCannon extends Command {
    /**
     * Declared but not read anywhere in this class.
     */
    private static final Random random = new Random();

    public PuppyCannon(JavaPlugin plugin) {
        super(plugin);

        setSyntax("/puppycannon");
        addRequirement(CommandManager.Requirement.PLAYER);
        setPermission("mi.command.puppycannon");
        setPlayerTab(false);
        setDescription("Spawns flying tamed wolves/puppies.");
    }

    public boolean execute(CommandSender sender, String[] args) throws Exception {
        Player p = (Player) sender;

        final Wolf wolf = (Wolf) Mob.WOLF.spawn(p.getWorld(), com.lorvorix.Mizzen.Mizzen.getInstance().getServer(), p.getEyeLocation());

        // When the spawn helper returns null, the command stops here without telling the player.
        if(wolf == null) return true;

        wolf.setTamed(true);
        wolf.setBaby();

        // With a unit-length look direction, the 2x multiplier sets a launch speed of 2 blocks per
        // tick.
        wolf.setVelocity(p.getEyeLocation().getDirection().multiply(2));

        class PuppyCannonExplodeTask implements Runnable {
            public void run() {
                Location loc = wolf.getLocation();
                wolf.remove();
                // A 0F explosion gives only the effect at the wolf's last position, with no
                // destructive power.
                loc.getWorld().createExplosion(loc, 0F);
            }
        }

        // The 20-tick delay is one second at normal server speed; sync scheduling keeps entity
        // access on the main thread.
        com.lorvorix.Mizzen.Mizzen.getInstance().getServer().getScheduler().scheduleSyncDelayedTask(com.lorvorix.Mizzen.Mizzen.getInstance(), new PuppyCannonExplodeTask(), 20L);
        return true;
    }

    public List<String> onTab(CommandSender sender, String[] args) {
        return null;
    }
}
