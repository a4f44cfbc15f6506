/*
 * Launches a tamed baby ocelot with a random cat type from the sender's eye position along their
 * look direction. One second later it removes the animal and makes a zero-power explosion where it
 * stands. The spawn goes through the Mob helper, and a null result ends the command quietly. The
 * delayed task captures the final ocelot reference and acts on it once.
 */
package com.lorvorix.Mizzen.cmds;

import com.lorvorix.Mizzen.cmd_manager.Command;
import com.lorvorix.Mizzen.cmd_manager.CommandManager;
import com.lorvorix.Mizzen.utils.Mob;

import java.util.List;
import java.util.Random;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Ocelot;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class KittyCannon extends Command {
    /**
     * One shared Random serves every call instead of a new one per command.
     */
    private static final Random random = new Random();

    public KittyCannon(JavaPlugin plugin) {
        super(plugin);

        setSyntax("/kittycannon");
        addRequirement(CommandManager.Requirement.PLAYER);
        setPermission("mi.command.kittycannon");
        setPlayerTab(false);
        setDescription("Spawns flying cats/kittens.");
    }

    public boolean execute(CommandSender sender, String[] args) throws Exception {
        Player p = (Player) sender;

        final Ocelot ocelot = (Ocelot) Mob.OCELOT.spawn(p.getWorld(), com.lorvorix.Mizzen.Mizzen.getInstance().getServer(), p.getEyeLocation());
        if (ocelot == null) return true;
        // nextInt(n) yields 0..n-1, so with four cat types the index is 0, 1, 2 or 3, each one a
        // valid index into values().
        int typeIndex = random.nextInt(Ocelot.Type.values().length);
        ocelot.setCatType(Ocelot.Type.values()[typeIndex]);
        ocelot.setTamed(true);
        ocelot.setBaby();

        // getDirection() is a unit vector, so multiplying by 2 gives a launch speed of 2 blocks
        // per tick along the player's view.
        ocelot.setVelocity(p.getEyeLocation().getDirection().multiply(2));

        class KittyCannonExplodeTask implements Runnable {
            public void run() {
                Location loc = ocelot.getLocation();
                ocelot.remove();
                // Power 0f gives the explosion effect at the ocelot's last position without blast
                // damage to blocks.
                loc.getWorld().createExplosion(loc, 0f);
            }
        }

        // 20 ticks is one second at the normal 20 ticks per second; the task runs on the main
        // server thread because it is scheduled as sync.
        com.lorvorix.Mizzen.Mizzen.getInstance().getServer().getScheduler().scheduleSyncDelayedTask(com.lorvorix.Mizzen.Mizzen.getInstance(), new KittyCannonExplodeTask(), 20L);
        return true;
    }

    public List<String> onTab(CommandSender sender, String[] args) {
        return null;
    }
}
