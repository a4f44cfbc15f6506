/*
 * Defines the mi.warp.all permission, which lets a holder teleport to every warp.
 */
package com.lorvorix.Mizzen.perms;

import com.lorvorix.Mizzen.perm_manager.Permission;

import org.bukkit.plugin.java.JavaPlugin;

public class AllWarps extends Permission {
    public AllWarps(JavaPlugin m) {
        super(m);	    
		setDescription("The ability to teleport to all warps.");
        setPermission("mi.warp.all");
    }
}
