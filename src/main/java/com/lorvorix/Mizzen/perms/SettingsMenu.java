/*
 * Defines the mi.menu.settings permission, which lets a holder open the settings menu to edit
 * settings.
 */
package com.lorvorix.Mizzen.perms;

import com.lorvorix.Mizzen.perm_manager.Permission;

import org.bukkit.plugin.java.JavaPlugin;

public class SettingsMenu extends Permission {
     
	public SettingsMenu(JavaPlugin m) {
        super(m);	    
		setDescription("The ability to open the settings menu to edit settings.");
        setPermission("mi.menu.settings");
    }
	
}
