/*
 * Records where each teleport started as the player's back position. MONITOR priority with
 * ignoreCancelled means only teleports still going ahead after all other listeners are recorded.
 */
package com.lorvorix.Mizzen.listeners;

import com.lorvorix.Mizzen.Mizzen;
import com.lorvorix.Mizzen.player.User;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerTeleportEvent;

public class TeleportEvent implements Listener {

    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void onTeleport(PlayerTeleportEvent e) {
        User user = new User(e.getPlayer(), Mizzen.getInstance());
        user.setBackPos(e.getFrom());
    }

}
