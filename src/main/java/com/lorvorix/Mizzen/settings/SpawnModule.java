/*
 * Declares the on/off option stored at Setting.SpawnModule, described as sending players to the
 * set spawn on join.
 */
package com.lorvorix.Mizzen.settings;

import com.lorvorix.Mizzen.settings_manager.Setting;

import org.bukkit.plugin.java.JavaPlugin;

public class SpawnModule extends Setting {
    public SpawnModule(JavaPlugin m) {
        super(m);
        this.setDescription("Enable going to the set spawn on join.");
        this.setSetting("SpawnModule");
    }
}
