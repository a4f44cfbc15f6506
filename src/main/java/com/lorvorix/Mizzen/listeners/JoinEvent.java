/*
 * On each join, refreshes the online player list and the joining user's stored data. It then
 * records their address and their login time in epoch milliseconds. Three ticks later it sends
 * them to spawn, if the SpawnModule setting is enabled and a spawn has been set.
 */
package com.lorvorix.Mizzen.listeners;

import com.lorvorix.Mizzen.Mizzen;
import com.lorvorix.Mizzen.player.PlayerStorage;
import com.lorvorix.Mizzen.player.User;
import com.lorvorix.Mizzen.settings_manager.SettingManager;
import com.lorvorix.Mizzen.utils.Spawn;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class JoinEvent implements Listener {

    @EventHandler
    public void onJoin(PlayerJoinEvent e) {
        PlayerStorage.updateOnlinePlayers();
        User user = new User(e.getPlayer(), Mizzen.getInstance());
        user.updateUser();
        user.setLastLoginAddress();
        user.setLastLogin(System.currentTimeMillis());
        Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(Mizzen.getInstance(), new Runnable() {
            @Override
            public void run() {
                // Both checks run when the task fires, not at join time.
                if(SettingManager.getSetting("SpawnModule").getEnabled()) {
                    if (Spawn.getSpawnSet()) {
                        user.teleport(Spawn.getSpawn());
                    }
                }
            }
        }, 3L);
    }

}
