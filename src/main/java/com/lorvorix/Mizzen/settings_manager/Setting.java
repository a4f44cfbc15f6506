/*
 * Base for named on/off options. A subclass sets a key and a description in its constructor. The
 * enabled flag is not held in the object but in the shared settings file under Setting.<key>.
 */
package com.lorvorix.Mizzen.settings_manager;

import com.lorvorix.Mizzen.files.Files;

import org.bukkit.plugin.java.JavaPlugin;

public abstract class Setting {

    private String setting = null;
    private String description = null;
    protected JavaPlugin pl;

    public Setting(JavaPlugin m) {
        pl = m;
    }

    //getters & setters
    public String getSetting() {
        return setting;
    }

    public boolean getEnabled() {
        // A missing key reads as false. Until setSetting runs, the key concatenates to
        // Setting.null.
        return Files.settingsFile.getConfig().getBoolean("Setting." + setting);
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setSetting(String setting) {
        this.setting = setting;
    }

    public void setEnabled(boolean enabled) {
        // The value is written, saved to disk, then reloaded, so later reads reflect the saved
        // file.
        Files.settingsFile.getConfig().set("Setting." + setting, enabled);
        Files.settingsFile.save();
        Files.settingsFile.reload();
    }
}
