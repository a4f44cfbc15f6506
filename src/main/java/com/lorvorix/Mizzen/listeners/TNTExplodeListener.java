package com.lorvorix.Mizzen.listeners;

import com.lorvorix.Mizzen.Mizzen;

import org.bukkit.entity.TNTPrimed;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityExplodeEvent;

/**
 * Armed by /nuke for ten seconds; while armed, TNT explosions break no blocks.
 */
public class TNTExplodeListener implements Listener {

    private final Mizzen plugin;
    /**
     * This is a count rather than a flag, so overlapping arms each keep their own 200 ticks. It
     * stays armed until the last one runs out.
     */
    private int arms = 0;

    public TNTExplodeListener(Mizzen plugin) {
        this.plugin = plugin;
    }

    /**
     * Each call keeps the listener armed for another 200 ticks.
     */
    public void arm() {
        arms++;
        // At 20 ticks a second, 200 ticks is ten seconds. The decrement runs as a synchronous
        // task.
        plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, () -> arms--, 200L);
    }

    @EventHandler
    public void onExplode(EntityExplodeEvent e) {
        // Only TNT is affected while armed; other explosions still break blocks.
        if (arms > 0 && e.getEntity() instanceof TNTPrimed) {
            // Clearing the list stops block breaking but keeps the explosion itself.
            e.blockList().clear();
        }
    }
}
