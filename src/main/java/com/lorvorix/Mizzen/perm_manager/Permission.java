/*
 * Holds a permission node and its description for subclasses to fill in through the setters; both
 * stay null until set. The plugin instance given to the constructor is kept in pl.
 */
package com.lorvorix.Mizzen.perm_manager;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * A permission node with a description, registered by PermissionManager.
 */
public abstract class Permission {

    private String permission = null;
    private String description = null;
    protected JavaPlugin pl;

    public Permission(JavaPlugin m) {
        pl = m;
    }

    //getters & setters
    public String getPermission() {
        return permission;
    }

    public void setPermission(String permission) {
        this.permission = permission;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
