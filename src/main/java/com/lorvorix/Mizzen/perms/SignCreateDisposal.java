/*
 * Defines the mi.sign.create.disposal permission, which lets a holder create the disposal sign.
 */
package com.lorvorix.Mizzen.perms;

import com.lorvorix.Mizzen.perm_manager.Permission;

import org.bukkit.plugin.java.JavaPlugin;

public class SignCreateDisposal extends Permission {
     
	public SignCreateDisposal(JavaPlugin m) {
        super(m);	    
		setDescription("The ability to create the disposal sign.");
        setPermission("mi.sign.create.disposal");
    }
	
}
