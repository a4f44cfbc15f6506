// Stand-in for the usage-statistics service's client: that service can't be reached from here, so this sends nothing.
package com.lorvorix.Mizzen.metrics;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Constructing this does nothing, and the plugin argument is not kept.
 */
public class Metrics {

    public Metrics(JavaPlugin plugin) {
    }
}
