// Stand-in for UltraPermissions' permission database: keeps the registered permissions and logs each node.
package me.TechXcrafter.UltraPermissions.permissionDatabase;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;

public class PermissionDatabase {
    private final List<DetailedPermission> permissions = new ArrayList<>();

    public void register(DetailedPermission permission) {
        permissions.add(permission);
        Bukkit.getConsoleSender().sendMessage("[UltraPermissions] Registered permission " + permission.getNode());
    }

    public List<DetailedPermission> getPermissions() {
        return permissions;
    }
}
