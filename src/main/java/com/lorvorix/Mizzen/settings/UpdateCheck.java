/*
 * Declares the on/off option stored at Setting.UpdateCheck, described as checking for updates when
 * the server loads.
 */
package com.lorvorix.Mizzen.settings;

import com.lorvorix.Mizzen.settings_manager.Setting;

import org.bukkit.plugin.java.JavaPlugin;

public class UpdateCheck extends Setting {
    public UpdateCheck(JavaPlugin m) {
        super(m);
        this.setDescription("Check for updates on server load.");
        this.setSetting("UpdateCheck");
    }
}
