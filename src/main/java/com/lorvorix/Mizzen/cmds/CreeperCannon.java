/*
 * Implements /creepercannon: a creeper is spawned at the sender's eye location and launched along
 * their view direction. A task scheduled one second later removes it and creates a zero-power
 * explosion where it ended up.
 */
package com.lorvorix.Mizzen.cmds;

import com.lorvorix.Mizzen.cmd_manager.Command;
import com.lorvorix.Mizzen.cmd_manager.CommandManager;
import com.lorvorix.Mizzen.utils.Mob;

import java.util.List;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Creeper;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class CreeperCannon extends Command {

	public CreeperCannon(JavaPlugin m) {
		super(m);
		setSyntax("/creepercannon");
		addRequirement(CommandManager.Requirement.PLAYER);
		setPlayerTab(false);
		setDescription("Spawns flying creepers.");
		setPermission("mi.command.creepercannon");
	}

	public boolean execute(CommandSender sender, String[] args) throws Exception {
		Player p = (Player)sender;
		final Creeper creeper = (Creeper) Mob.CREEPER.spawn(p.getWorld(), com.lorvorix.Mizzen.Mizzen.getInstance().getServer(), p.getEyeLocation());
		// A null spawn result ends the command quietly, with nothing launched or scheduled.
		if(creeper == null) {
			return true;
		}
		
		creeper.setPowered(false);
		// The very long fuse and zero radius stop the creeper's own explosion from coming before
		// the scheduled one.
		creeper.setMaxFuseTicks(10900000);
		creeper.setExplosionRadius(0);
		// getDirection is a unit vector, so multiply(2) gives a launch speed of 2 blocks per tick.
		creeper.setVelocity(p.getEyeLocation().getDirection().multiply(2));
		
		class CreeperCannonExplodeTask implements Runnable {

			public void run() {
				Location loc = creeper.getLocation();
				creeper.remove();
				
				loc.getWorld().createExplosion(loc, 0.0F);
			}
			
		}
		
		// A delay of 20 ticks is one second at the normal tick rate, and the sync task runs on the
		// main server thread.
		com.lorvorix.Mizzen.Mizzen.getInstance().getServer().getScheduler().scheduleSyncDelayedTask(com.lorvorix.Mizzen.Mizzen.getInstance(), new CreeperCannonExplodeTask(), 20);
		return true;
	}

	public List<String> onTab(CommandSender sender, String[] args) {
		return null;
	}

}
