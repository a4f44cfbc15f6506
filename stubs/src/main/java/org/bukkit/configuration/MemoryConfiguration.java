// Stand-in for Bukkit's org.bukkit.configuration.MemoryConfiguration.
package org.bukkit.configuration;

public class MemoryConfiguration extends MemorySection implements Configuration {
    private Configuration defaults;

    public MemoryConfiguration() {
        super(null, "");
    }

    @Override
    public void setDefaults(Configuration defaults) {
        // Null is accepted here and drops the defaults, unlike Bukkit, which rejects a null
        // argument.
        this.defaults = defaults;
    }

    @Override
    public Configuration getDefaults() {
        return defaults;
    }
}
