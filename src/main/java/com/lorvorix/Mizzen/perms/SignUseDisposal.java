/*
 * Defines the mi.sign.use.disposal permission, which lets a holder use the disposal sign.
 */
package com.lorvorix.Mizzen.perms;

import com.lorvorix.Mizzen.perm_manager.Permission;

import org.bukkit.plugin.java.JavaPlugin;

public class SignUseDisposal extends Permission {
     
	public SignUseDisposal(JavaPlugin m) {
        super(m);	    
		setDescription("The ability to use the disposal sign.");
        setPermission("mi.sign.use.disposal");
    }
	
}
