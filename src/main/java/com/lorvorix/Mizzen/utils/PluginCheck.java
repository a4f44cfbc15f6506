/*
 * Reports whether a named plugin is enabled, using a plugin manager taken from the Mizzen instance
 * when this class first loads.
 */
package com.lorvorix.Mizzen.utils;

import com.lorvorix.Mizzen.Mizzen;

import org.bukkit.plugin.PluginManager;

public class PluginCheck {

    public static PluginManager pm = Mizzen.getInstance().getServer().getPluginManager();

    public static Boolean checkPlugin(String plugin) {
        return pm.isPluginEnabled(plugin);
    }

}
