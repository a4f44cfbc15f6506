/*
 * Keeps one YAML file per player under plugins/Mizzen/players, named by UUID and holding Name,
 * UUID and a MizAdmin flag. A storage.yml in the same folder lists each known UUID under "UUIDs"
 * and acts as the index. Every method reloads the files it needs from disk and writes straight
 * back, so nothing is cached apart from latestOpener. createStorage and updateStorage fill in
 * missing keys and register the UUID in the index. The query methods walk that index and open each
 * player's file in turn.
 */
package com.lorvorix.Mizzen.player;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class PlayerStorage {

    /**
     * Static, so a single value is shared by all callers. It changes only through setLatestOpener.
     */
    public static Player latestOpener;

    public static void setLatestOpener(Player p) {
        latestOpener = p;
    }

    /**
     * A missing file is created first. updateStorage then runs in both branches, so the index
     * entry and the stored name are refreshed either way.
     */
    public static void updateOnlinePlayers() {
        for(Player p : Bukkit.getOnlinePlayers()){
            if(storageExists(p)) {
                updateStorage(p);
            }else{
                createStorage(p);
                updateStorage(p);
            }
        }
    }

    public static void createStorage(Player p) {
        UUID uuid = p.getUniqueId();
        // If the file does not exist yet, loading gives an empty configuration. Each key is added
        // only when absent, so existing values, including a MizAdmin of true, are kept.
        FileConfiguration file = YamlConfiguration.loadConfiguration(new File("plugins/Mizzen/players/" + uuid + ".yml"));
        if (!file.contains("Name")) {
            file.set("Name", p.getName());
        }
        if (!file.contains("UUID")) {
            file.set("UUID", p.getUniqueId().toString());
        }
        if (!file.contains("MizAdmin")) {
            file.set("MizAdmin", false);
        }
        try {
            file.save(new File("plugins/Mizzen/players/" + uuid + ".yml"));
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        FileConfiguration storage = YamlConfiguration.loadConfiguration(new File("plugins/Mizzen/players/storage.yml"));
        // Adds the UUID only if it is not already listed, so repeated calls keep one entry per
        // player.
        if(!storage.contains("UUIDs")) {
            storage.set("UUIDs", new ArrayList<String>());
        }
        List<String> list = storage.getStringList("UUIDs");
        if(!list.contains(p.getUniqueId().toString())) {
            list.add(p.getUniqueId().toString());
            storage.set("UUIDs", list);
        }
        // A failed save is only printed. The caller is not told, and the index on disk stays as it
        // was.
        try {
            storage.save(new File("plugins/Mizzen/players/storage.yml"));
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    public static FileConfiguration getStorage() {
        return YamlConfiguration.loadConfiguration(new File("plugins/Mizzen/players/storage.yml"));
    }

    /**
     * Works like createStorage, except that a stored Name that differs from the player's current
     * name is overwritten, which keeps names current after a rename.
     */
    public static void updateStorage(Player p) {
        UUID uuid = p.getUniqueId();
        FileConfiguration file = YamlConfiguration.loadConfiguration(new File("plugins/Mizzen/players/" + uuid + ".yml"));
        if (!file.contains("Name")) {
            file.set("Name", p.getName());
        } else if(!file.getString("Name").equals(p.getName())) {
            file.set("Name", p.getName());
        }
        if (!file.contains("UUID")) {
            file.set("UUID", p.getUniqueId().toString());
        }
        if (!file.contains("MizAdmin")) {
            file.set("MizAdmin", false);
        }
        try {
            file.save(new File("plugins/Mizzen/players/" + uuid + ".yml"));
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        FileConfiguration storage = YamlConfiguration.loadConfiguration(new File("plugins/Mizzen/players/storage.yml"));
        if(!storage.contains("UUIDs")) {
            storage.set("UUIDs", new ArrayList<String>());
        }
        List<String> list = storage.getStringList("UUIDs");
        if(!list.contains(p.getUniqueId().toString())) {
            list.add(p.getUniqueId().toString());
            storage.set("UUIDs", list);
        }
        try {
            storage.save(new File("plugins/Mizzen/players/storage.yml"));
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    public static List<String> getPlayerUUIDs() {
        return getStorage().getStringList("UUIDs");
    }

    /**
     * An entry counts when the server reports that UUID online. An index entry that is not valid
     * UUID text makes UUID.fromString throw and ends the whole call.
     */
    public static List<String> getPlayerUUIDsOnline() {
        List<String> list = getStorage().getStringList("UUIDs");
        List<String> online = new ArrayList<>();
        for (String l : list) {
            if (Bukkit.getOfflinePlayer(UUID.fromString(l)).isOnline()) {
                online.add(l);
            }
        }
        return online;
    }

    /**
     * Opens each indexed player's file and keeps those whose MizAdmin is true. A UUID with no file
     * counts as not an admin.
     */
    public static List<String> getMizAdminUUIDs() {
        List<String> mizAdmins = new ArrayList<String>();
        List<String> uuids = getStorage().getStringList("UUIDs");
        for(String uuid : uuids) {
            if(isMizAdmin(UUID.fromString(uuid))) {
                mizAdmins.add(uuid);
            }
        }
        return mizAdmins;
    }

    /**
     * Names come in index order. A UUID whose file is gone or has no Name adds an empty string, so
     * the result is always as long as the index.
     */
    public static List<String> getPlayers() {
        List<String> players = new ArrayList<String>();
        for(String uuid : getPlayerUUIDs()) {
            players.add(getName(uuid));
        }
        return players;
    }

    /**
     * Does nothing when the player has no file yet, so the file must be created first for the flag
     * to stick. The file is saved even when the flag already held the given value.
     */
    public static void setMizAdmin(Player p, boolean is) {
        if(storageExists(p)) {
            UUID uuid = p.getUniqueId();
            FileConfiguration file = YamlConfiguration.loadConfiguration(new File("plugins/Mizzen/players/" + uuid + ".yml"));
            if(file.getBoolean("MizAdmin") != is) {
                file.set("MizAdmin", is);
            }
            try {
                file.save(new File("plugins/Mizzen/players/" + uuid + ".yml"));
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Both overloads read MizAdmin. They give false when the file is missing, and getBoolean gives
     * false when the key is missing.
     */
    public static boolean isMizAdmin(Player p) {
        if(storageExists(p)) {
            UUID uuid = p.getUniqueId();
            FileConfiguration file = YamlConfiguration.loadConfiguration(new File("plugins/Mizzen/players/" + uuid + ".yml"));
            return file.getBoolean("MizAdmin");
        }
        return false;
    }

    public static boolean isMizAdmin(UUID uuid) {
        if(storageExists(uuid)) {
            FileConfiguration file = YamlConfiguration.loadConfiguration(new File("plugins/Mizzen/players/" + uuid + ".yml"));
            return file.getBoolean("MizAdmin");
        }
        return false;
    }

    public static String getName(UUID uuid) {
        if(storageExists(uuid)) {
            FileConfiguration file = YamlConfiguration.loadConfiguration(new File("plugins/Mizzen/players/" + uuid + ".yml"));
            if(file.contains("Name")) {
                return file.getString("Name");
            }
            return "";
        }
        return "";
    }

    public static String getName(String uuid) {
        if(storageExists(uuid)) {
            FileConfiguration file = YamlConfiguration.loadConfiguration(new File("plugins/Mizzen/players/" + uuid + ".yml"));
            if(file.contains("Name")) {
                return file.getString("Name");
            }
            return "";
        }
        return "";
    }

    /**
     * All three overloads build the same path from the UUID's text form. A String argument
     * therefore matches only when it is the plain UUID text.
     */
    public static boolean storageExists(Player p) {
        UUID uuid = p.getUniqueId();
        File file = new File("plugins/Mizzen/players/" + uuid + ".yml");
        return file.exists();
    }

    public static boolean storageExists(UUID uuid) {
        File file = new File("plugins/Mizzen/players/" + uuid + ".yml");
        return file.exists();
    }

    public static boolean storageExists(String uuid) {
        File file = new File("plugins/Mizzen/players/" + uuid + ".yml");
        return file.exists();
    }

}
