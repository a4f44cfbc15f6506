package com.lorvorix.Mizzen.files;

import com.lorvorix.Mizzen.Mizzen;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * A YAML file in the plugin's data folder, kept loaded in memory until it is reloaded.
 */
public class Files {

    /**
     * Both fields stay null until loadFiles runs.
     */
    public static Files settingsFile;
    public static Files warpFile;

    private final File file;
    private FileConfiguration config;

    public Files(String name) {
        this.file = new File(Mizzen.getInstance().getDataFolder(), name);
        // A file bundled in the jar, such as settings.yml, is copied out; the others start empty.
        if (!file.exists() && Mizzen.getInstance().getResource(name) != null) {
            Mizzen.getInstance().saveResource(name, false);
        }
        // Loading comes after the copy so config holds the bundled defaults. A missing file loads
        // as an empty config.
        reload();
        // Only a file that is neither on disk nor bundled reaches this, and saving it out empty
        // makes sure it exists.
        if (!file.exists()) {
            save();
        }
    }

    public static void loadFiles() {
        settingsFile = new Files("settings.yml");
        warpFile = new Files("warps.yml");
    }

    public FileConfiguration getConfig() {
        return config;
    }

    public void save() {
        try {
            config.save(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void reload() {
        // This replaces config, so unsaved changes held in memory are lost.
        config = YamlConfiguration.loadConfiguration(file);
    }
}
