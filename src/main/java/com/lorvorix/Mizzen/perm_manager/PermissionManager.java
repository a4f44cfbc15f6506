/*
 * Keeps the plugin's list of permission definitions. The constructor resets the static list and
 * registers nine fixed Permission objects, and lookups then search that list by node name. The
 * list is static, so each new PermissionManager discards what earlier ones registered. Until one
 * is built the list is null, so lookups must wait for construction.
 */
package com.lorvorix.Mizzen.perm_manager;

import com.lorvorix.Mizzen.perms.AllWarps;
import com.lorvorix.Mizzen.perms.BlockedCommandsMenu;
import com.lorvorix.Mizzen.perms.CommandsMenu;
import com.lorvorix.Mizzen.perms.CreateWarp;
import com.lorvorix.Mizzen.perms.DeleteWarp;
import com.lorvorix.Mizzen.perms.PlayerMenu;
import com.lorvorix.Mizzen.perms.SettingsMenu;
import com.lorvorix.Mizzen.perms.SignCreateDisposal;
import com.lorvorix.Mizzen.perms.SignUseDisposal;

import java.util.ArrayList;

import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PermissionManager implements Listener {
   
	
    public static ArrayList<Permission> permissions;
    private JavaPlugin pl;

    
    public PermissionManager(JavaPlugin m) {
    	pl = m;
        permissions = new ArrayList<>();
        addPermission(new CommandsMenu(m));
        addPermission(new PlayerMenu(m));
        addPermission(new SignCreateDisposal(m));
        addPermission(new SignUseDisposal(m));
        addPermission(new SettingsMenu(m));
        addPermission(new BlockedCommandsMenu(m));
        addPermission(new AllWarps(m));
        addPermission(new CreateWarp(m));
        addPermission(new DeleteWarp(m));
    }
    
    

    public void addPermission(Permission c) {
        permissions.add(c);
    }

    /**
     * Scans in registration order and returns the first node that matches ignoring case, so
     * "MI.WARP.ALL" finds mi.warp.all. Returns null when nothing matches.
     */
    public static Permission getPermission(String permission) {
        for (Permission perm : permissions) {
            if (perm.getPermission().equalsIgnoreCase(permission)) {
                return perm;
            }
        }
        return null;
    }

    /**
     * Returns the live list itself, so a caller's changes affect later lookups.
     */
    public static ArrayList<Permission> getPermissions() {
        return permissions;
    }
}
