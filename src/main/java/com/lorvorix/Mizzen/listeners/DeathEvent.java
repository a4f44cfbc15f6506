/*
 * On each player death, builds a User for the dead player and records the location where they died
 * as that player's back position.
 */
package com.lorvorix.Mizzen.listeners;

import com.lorvorix.Mizzen.Mizzen;
import com.lorvorix.Mizzen.player.User;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;

public class DeathEvent implements Listener {

    @EventHandler
    public void onDeath(PlayerDeathEvent e) {
        User user = new User(e.getEntity(), Mizzen.getInstance());
        user.setBackPos(e.getEntity().getLocation());
    }
}
