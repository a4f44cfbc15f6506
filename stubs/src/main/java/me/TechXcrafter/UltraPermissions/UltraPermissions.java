// Stand-in for UltraPermissions' main class: gives access to its permission database.
package me.TechXcrafter.UltraPermissions;

import me.TechXcrafter.UltraPermissions.permissionDatabase.PermissionDatabase;

public class UltraPermissions {
    private static UltraPermissions instance = new UltraPermissions();
    private final PermissionDatabase database = new PermissionDatabase();

    public static UltraPermissions getInstance() {
        return instance;
    }

    /** Starts over with an empty database (the stand-in server does this on each start). */
    public static void reset() {
        instance = new UltraPermissions();
    }

    public PermissionDatabase getPermissionDatabase() {
        return database;
    }
}
