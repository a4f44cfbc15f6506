// Stand-in for Bukkit's org.bukkit.plugin.Plugin interface.
package org.bukkit.plugin;

import java.io.File;

import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;

public interface Plugin {
    String getName();

    PluginDescriptionFile getDescription();

    File getDataFolder();

    FileConfiguration getConfig();

    Server getServer();

    boolean isEnabled();

    void onEnable();

    void onDisable();
}
