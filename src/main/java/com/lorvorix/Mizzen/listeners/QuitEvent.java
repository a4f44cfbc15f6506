/*
 * On each quit, refreshes the online player list, updates the leaving user's stored data and
 * records the logout time in epoch milliseconds.
 */
package com.lorvorix.Mizzen.listeners;

import com.lorvorix.Mizzen.Mizzen;
import com.lorvorix.Mizzen.player.PlayerStorage;
import com.lorvorix.Mizzen.player.User;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

public class QuitEvent implements Listener {

    @EventHandler
    public void onQuit(PlayerQuitEvent e) {
        PlayerStorage.updateOnlinePlayers();
        User user = new User(e.getPlayer(), Mizzen.getInstance());
        user.updateUser();
        user.setLastLogout(System.currentTimeMillis());
    }

}
