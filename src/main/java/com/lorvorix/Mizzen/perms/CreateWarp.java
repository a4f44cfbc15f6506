/*
 * Defines the mi.warps.create permission, which lets a holder create or add a warp.
 */
package com.lorvorix.Mizzen.perms;

import com.lorvorix.Mizzen.perm_manager.Permission;

import org.bukkit.plugin.java.JavaPlugin;

public class CreateWarp extends Permission {
    public CreateWarp(JavaPlugin m) {
        super(m);	    
		setDescription("The ability to create/add a warp.");
        setPermission("mi.warps.create");
    }
}
