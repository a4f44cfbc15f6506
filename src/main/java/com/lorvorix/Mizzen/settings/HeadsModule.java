/*
 * Declares the on/off option stored at Setting.HeadsModule, described as replacing GUI heads with
 * stained glass.
 */
package com.lorvorix.Mizzen.settings;

import com.lorvorix.Mizzen.settings_manager.Setting;

import org.bukkit.plugin.java.JavaPlugin;

public class HeadsModule extends Setting {
    public HeadsModule(JavaPlugin m) {
        super(m);
        this.setDescription("Changes the heads in the gui's to stained glass for performance.");
        this.setSetting("HeadsModule");
    }
}
