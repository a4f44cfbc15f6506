/*
 * Defines the mi.warps.delete permission, which lets a holder delete or remove a warp.
 */
package com.lorvorix.Mizzen.perms;

import com.lorvorix.Mizzen.perm_manager.Permission;

import org.bukkit.plugin.java.JavaPlugin;

public class DeleteWarp extends Permission {
    public DeleteWarp(JavaPlugin m) {
        super(m);	    
		setDescription("The ability to delete/remove a warp.");
        setPermission("mi.warps.delete");
    }
}
