/*
 * Defines the mi.menu.blockedcmds permission, which lets a holder open and edit the blocked
 * commands menu.
 */
package com.lorvorix.Mizzen.perms;

import com.lorvorix.Mizzen.perm_manager.Permission;

import org.bukkit.plugin.java.JavaPlugin;

public class BlockedCommandsMenu extends Permission {
     
	public BlockedCommandsMenu(JavaPlugin m) {
        super(m);	    
		setDescription("The ability to open the blocked commands menu to edit blocked commands.");
        setPermission("mi.menu.blockedcmds");
    }
	
}
