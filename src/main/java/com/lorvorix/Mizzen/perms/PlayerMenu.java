/*
 * Defines the mi.menu.players permission, which lets a holder open the player menu to select
 * players.
 */
package com.lorvorix.Mizzen.perms;

import com.lorvorix.Mizzen.perm_manager.Permission;

import org.bukkit.plugin.java.JavaPlugin;

public class PlayerMenu extends Permission {
     
	public PlayerMenu(JavaPlugin m) {
        super(m);	    
		setDescription("The ability to open the player menu to select players.");
        setPermission("mi.menu.players");
    }
	
}
