// Stand-in for UltraPermissions' DetailedPermission: a permission node with its plugin, description, aliases and note.
package me.TechXcrafter.UltraPermissions.permissionDatabase;

public class DetailedPermission {
    private final String plugin;
    private final String node;
    private final String description;
    private final String[] aliases;
    private final String note;

    public DetailedPermission(String plugin, String node, String description, String[] aliases, String note) {
        this.plugin = plugin;
        this.node = node;
        this.description = description;
        this.aliases = aliases;
        this.note = note;
    }

    public String getPlugin() {
        return plugin;
    }

    public String getNode() {
        return node;
    }

    public String getDescription() {
        return description;
    }

    public String[] getAliases() {
        return aliases;
    }
}
