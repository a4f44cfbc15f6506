/*
 * Defines the mi.menu.commands permission, which lets a holder open the commands menu to edit
 * commands.
 */
package com.lorvorix.Mizzen.perms;

import com.lorvorix.Mizzen.perm_manager.Permission;

import org.bukkit.plugin.java.JavaPlugin;

public class CommandsMenu extends Permission {
     
	public CommandsMenu(JavaPlugin m) {
        super(m);	    
		setDescription("The ability to open the commands menu to edit commands.");
        setPermission("mi.menu.commands");
    }
	
}
