/*
 * Declares the on/off option stored at Setting.WarpGUI, described as showing warps in a GUI
 * instead of chat.
 */
package com.lorvorix.Mizzen.settings;

import com.lorvorix.Mizzen.settings_manager.Setting;

import org.bukkit.plugin.java.JavaPlugin;

public class WarpGUI extends Setting {
    public WarpGUI(JavaPlugin m) {
        super(m);
        this.setDescription("Use a gui instead of a list in chat.");
        this.setSetting("WarpGUI");
    }
}
