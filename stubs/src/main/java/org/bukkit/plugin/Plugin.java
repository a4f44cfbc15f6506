// Stand-in for Bukkit's org.bukkit.plugin.Plugin interface.
package org.bukkit.plugin;

public interface Plugin {
    String getName();

    PluginDescriptionFile getDescription();

    boolean isEnabled();
}
