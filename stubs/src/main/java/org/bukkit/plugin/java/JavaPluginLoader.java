// Stand-in for Bukkit's org.bukkit.plugin.java.JavaPluginLoader: loads, enables and disables jar plugins.
package org.bukkit.plugin.java;

import java.io.File;

import org.bukkit.Server;
import org.bukkit.plugin.Plugin;

public final class JavaPluginLoader {
    private final Server server;

    public JavaPluginLoader(Server server) {
        this.server = server;
    }

    /** A new class loader for each call; the plugin's main class is instantiated but not enabled. */
    public Plugin loadPlugin(File file) throws Exception {
        PluginClassLoader loader = new PluginClassLoader(getClass().getClassLoader(), file, server);
        return Class.forName(loader.description.getMain(), true, loader).asSubclass(JavaPlugin.class)
                .getDeclaredConstructor().newInstance();
    }

    public void enablePlugin(Plugin plugin) {
        ((JavaPlugin) plugin).setEnabled(true);
    }

    public void disablePlugin(Plugin plugin) {
        ((JavaPlugin) plugin).setEnabled(false);
    }
}
