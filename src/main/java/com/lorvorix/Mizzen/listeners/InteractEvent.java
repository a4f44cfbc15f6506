/*
 * Runs a player's bound command when they left-click, in the air or on a block, while holding
 * their configured command-tool item. Right-clicks and other actions are ignored. The stored
 * command goes through the player's own chat, so it is processed like anything the player typed.
 */
package com.lorvorix.Mizzen.listeners;

import com.lorvorix.Mizzen.Mizzen;
import com.lorvorix.Mizzen.player.User;

import org.bukkit.Material;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEvent;

public class InteractEvent implements Listener {

    @EventHandler
    public void onInteract(PlayerInteractEvent e) {
        User user = new User(e.getPlayer(), Mizzen.getInstance());
        // Both a tool item and a command must be set before any click is examined.
        if(user.hasCommandToolItem() && user.hasCommandToolCmd()) {
            switch(e.getAction()) {
                case LEFT_CLICK_AIR:
                    if(e.getItem() != null && e.getItem().getType() != Material.AIR) {
                        // The held item and the configured one are compared by their string forms,
                        // ignoring case.
                        if(e.getItem().toString().equalsIgnoreCase(user.getCommandToolItem().toString())) {
                            // A "c:" prefix marks plain chat: "c:hello" sends "hello", while a
                            // stored "spawn" is sent as the command "/spawn".
                            if(user.getCommandToolCmd().startsWith("c:")) {
                                user.getPlayer().chat(user.getCommandToolCmd().substring(2));
                            } else {
                                user.getPlayer().chat("/" + user.getCommandToolCmd());
                            }
                        }
                    }
                    break;
                case LEFT_CLICK_BLOCK:
                    if(e.getItem() != null && e.getItem().getType() != Material.AIR) {
                        if(e.getItem().toString().equalsIgnoreCase(user.getCommandToolItem().toString())) {
                            if(user.getCommandToolCmd().startsWith("c:")) {
                                user.getPlayer().chat(user.getCommandToolCmd().substring(2));
                            } else {
                                user.getPlayer().chat("/" + user.getCommandToolCmd());
                            }
                        }
                    }
                    break;
            }
        }
    }
}
