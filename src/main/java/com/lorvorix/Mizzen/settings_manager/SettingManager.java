/*
 * Builds the registry of settings. The constructor replaces the static list and fills it with four
 * options, and the static lookups then search that list. The static methods need the constructor
 * to have run first, and constructing again discards the earlier list.
 */
package com.lorvorix.Mizzen.settings_manager;

import com.lorvorix.Mizzen.settings.HeadsModule;
import com.lorvorix.Mizzen.settings.SpawnModule;
import com.lorvorix.Mizzen.settings.UpdateCheck;
import com.lorvorix.Mizzen.settings.WarpGUI;

import java.util.ArrayList;

import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class SettingManager implements Listener {

    public static ArrayList<Setting> settings;
    private JavaPlugin pl = null;

    public SettingManager(JavaPlugin m) {
        pl = m;

        //instance
        settings = new ArrayList<Setting>();

        //settings to be added here
        addSetting(new UpdateCheck(m));
        addSetting(new SpawnModule(m));
        addSetting(new HeadsModule(m));
        addSetting(new WarpGUI(m));
    }

    //add a setting to the list
    public void addSetting(Setting c) {
        settings.add(c);
    }

    //return the setting required
    public static Setting getSetting(String set) {
        for(Setting sett : settings){
            // The key is matched case-insensitively, so "warpgui" finds the WarpGUI entry. The
            // first match wins, and no match returns null.
            if(sett.getSetting().equalsIgnoreCase(set)){
                return sett;
            }
        }
        return null;
    }

    public static ArrayList<Setting> getSettings() {
        return settings;
    }

}
