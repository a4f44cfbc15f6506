/*
 * Wraps one player's YAML file in the plugin data folder's players directory, named by UUID. Its
 * typed getters and setters cover the name, the command tool command and item, login and logout
 * times, the login address, the last menu page, the selected menu player and a saved back
 * position. Each setter changes the in-memory configuration and saves the whole file at once. The
 * file is read only in the constructor, so later edits on disk are not seen. updateConfig copies
 * values into fields, but most getters read the configuration rather than those fields.
 */
package com.lorvorix.Mizzen.player;

import com.lorvorix.Mizzen.Mizzen;
import com.lorvorix.Mizzen.utils.Tools;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class User {
    /**
     * Loaded once and kept for the object's life. Every setter writes it back to file.
     */
    private final FileConfiguration config;
    private final UUID uuid;
    private final Mizzen miz;
    private final File file;
    private boolean socialSpyEnabled;
    private boolean isAFK;
    private long lastLogin;
    private long lastLogout;
    private String lastLoginAddress;
    private Player menuPlayer;
    private String name;
    private Player player;
    private ItemStack cmdtoolTool;
    private String cmdtoolCommand;


    /**
     * Takes the UUID and name from the live player. The other constructor takes them as arguments,
     * so its file can belong to a UUID other than the given Player's.
     */
    public User(Player player, Mizzen miz) {
        this.miz = miz;
        this.player = player;
        this.menuPlayer = null;
        this.uuid = player.getUniqueId();
        this.file = new File(miz.getDataFolder() + "/players/" + this.uuid + ".yml");
        // A missing file gives an empty configuration, so the getters return defaults such as 0,
        // null or an empty string until values are set.
        this.config = YamlConfiguration.loadConfiguration(new File(miz.getDataFolder() + "/players/" + this.uuid + ".yml"));
        this.socialSpyEnabled = false;
        this.isAFK = false;
        this.name = player.getName();
        this.cmdtoolCommand = null;
        this.cmdtoolTool = null;
        // Must run after config is assigned, because it reads from it. It also replaces this.name
        // with the stored Name, which is null when the file has none.
        updateConfig();
    }

    public User(Player player, String name, UUID uuid, Mizzen miz) {
        this.miz = miz;
        this.player = player;
        this.menuPlayer = null;
        this.uuid = uuid;
        this.file = new File(miz.getDataFolder() + "/players/" + this.uuid + ".yml");
        this.config = YamlConfiguration.loadConfiguration(new File(miz.getDataFolder() + "/players/" + this.uuid + ".yml"));
        this.socialSpyEnabled = false;
        this.isAFK = false;
        this.name = name;
        this.cmdtoolCommand = null;
        this.cmdtoolTool = null;
        updateConfig();
    }

    public final Player getPlayer() {
        return this.player;
    }

    /**
     * Reads the stored Name, not the field or the live player, so it gives null until a Name has
     * been saved.
     */
    public final String getName() {
        return this.config.getString("Name");
    }

    public final void setName(String name) {
        this.config.set("Name", name);
        saveConfig();
    }

    public final UUID getUUID() {
        return this.uuid;
    }

    public final File getFile() {
        return this.file;
    }

    public final Mizzen getMiz() {
        return this.miz;
    }

    /**
     * An IOException is only printed. The value in memory stays changed even though the file was
     * not written.
     */
    public void saveConfig() {
        try {
            this.config.save(this.file);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void setCommandToolCmd(String cmd) {
        this.config.set("CommandToolCmd", cmd);
        saveConfig();
    }

    public void teleport(Location location) {
        player.teleport(location);
    }

    public void setCommandToolItem(ItemStack item) {
        this.config.set("CommandToolItem", item);
        saveConfig();
    }

    public String getCommandToolCmd() {
        return this.config.getString("CommandToolCmd");
    }

    public ItemStack getCommandToolItem() {
        return this.config.getItemStack("CommandToolItem");
    }

    /**
     * Needs the key both set and readable as text.
     */
    public boolean hasCommandToolCmd() {
        if (isSet("CommandToolCmd")) {
            return this.config.getString("CommandToolCmd") != null;
        }
        return false;
    }

    public boolean hasCommandToolItem() {
        if (isSet("CommandToolItem")) {
            return config.getString("CommandToolItem") != null;
        }
        return false;
    }

    public World getWorld() {
        return player.getWorld();
    }

     /**
      * Updates the field and the file together, storing the value boxed as a Long.
      */
     public void setLastLogin(long lastLogin) {
        this.lastLogin = lastLogin;
        this.config.set("LastLogin", Long.valueOf(lastLogin));
        saveConfig();
    }

    public void setLastLogout(long lastLogout) {
        this.lastLogout = lastLogout;
        this.config.set("LastLogout", Long.valueOf(lastLogout));
        saveConfig();
    }

    public void setLastPage(int page) {
        this.config.set("LastPage", Integer.valueOf(page));
        saveConfig();
    }

    public int getLastPage() {
        return this.config.getInt("LastPage");
    }

    public void updateUser() {}

    /**
     * Stores only the player's name. getMenuPlayer later resolves it through Bukkit.getPlayer,
     * which gives null when no online player matches.
     */
    public void setMenuPlayer(Player player) {
        this.config.set("MenuPlayer", player.getName());
        saveConfig();
        this.menuPlayer = player;
    }

    public void sendMessage(String msg) {
        this.player.sendMessage(Tools.c(msg));
    }

    public void sendMessage(String... msg) {
        for (String m : msg) {
            this.player.sendMessage(Tools.c(m));
        }
    }

    /**
     * Saves six keys under Back from the player's current position. getBackPos rebuilds a Location
     * from them, and backPosSet checks that all six exist.
     */
    public void setBackPos() {
        config.set("Back.X", player.getLocation().getX());
        config.set("Back.Y", player.getLocation().getY());
        config.set("Back.Z", player.getLocation().getZ());
        config.set("Back.World", player.getWorld().getName());
        config.set("Back.Pitch", player.getLocation().getPitch());
        config.set("Back.Yaw", player.getLocation().getYaw());
        saveConfig();
    }

    /**
     * Same six keys as the no-argument form, but taken from the given location and its world.
     */
    public void setBackPos(Location loc) {
        config.set("Back.X", loc.getX());
        config.set("Back.Y", loc.getY());
        config.set("Back.Z", loc.getZ());
        config.set("Back.World", loc.getWorld().getName());
        config.set("Back.Pitch", loc.getPitch());
        config.set("Back.Yaw", loc.getYaw());
        saveConfig();
    }

    public Location getBackPos() {
        // Missing coordinate keys read as 0, so check backPosSet before relying on the result.
        double x = config.getDouble("Back.X");
        double y = config.getDouble("Back.Y");
        double z = config.getDouble("Back.Z");
        // Bukkit.getWorld gives null for a world that is not loaded, which leaves the Location
        // without a world.
        World world = Bukkit.getWorld(config.getString("Back.World"));
        float pitch = (float) config.getDouble("Back.Pitch");
        float yaw = (float) config.getDouble("Back.Yaw");
        // Location takes yaw before pitch, which is the reverse of the order the values were read
        // above.
        return new Location(world, x, y, z, yaw, pitch);
    }

    public boolean backPosSet() {
        return isSet("Back.X") && isSet("Back.Y") && isSet("Back.Z") && isSet("Back.World")  && isSet("Back.Yaw")
                && isSet("Back.Pitch");
    }

    public Player getMenuPlayer() {
        if (isSet("MenuPlayer")) {
            return Bukkit.getPlayer(this.config.getString("MenuPlayer"));
        }
        return null;
    }

    public Location getLocation() {
        return this.player.getLocation();
    }

    public String getMenuPlayerString() {
        if (isSet("MenuPlayer")) {
            return this.config.getString("MenuPlayer");
        }
        return "";
    }

    /**
     * Refreshes the cached fields from the configuration. The constructor calls it once, after
     * config is assigned.
     */
    private void updateConfig() {
        this.lastLogin = getLastLogin();
        this.lastLogout = getLastLogout();
        this.lastLoginAddress = getLastLoginAddress();
        // menuPlayer is filled only when the stored name belongs to an online player or is empty.
        // Otherwise the field keeps its null.
        if (isSet("MenuPlayer") && (Bukkit.getPlayer(getMenuPlayerString()) != null || getMenuPlayerString().equalsIgnoreCase(""))) {
            this.menuPlayer = getMenuPlayer();
        }
        this.name = getName();
        this.cmdtoolCommand = getCommandToolCmd();
        this.cmdtoolTool = getCommandToolItem();
    }

    public final long getLastLogin() {
        return this.config.getLong("LastLogin");
    }

    /**
     * The contains guard gives 0 for a missing key, the same value getLong would return.
     */
    public final long getLastLogout() {
        if (!this.config.contains("LastLogout")) {
            return 0L;
        }
        return this.config.getLong("LastLogout");
    }

    /**
     * Removes every '/'. InetAddress.toString() joins the host name and the address text with '/',
     * and the name part is empty when no name is known.
     */
    public final String getLastLoginAddress() {
        if (!isSet("IPAddress")) {
            return "";
        }
        return config.getString("IPAddress").replaceAll("/", "");
    }

    /**
     * Reads the address from the live player, so the player must be connected when this is called.
     */
    public final void setLastLoginAddress() {
        this.config.set("IPAddress", this.player.getAddress().getAddress().toString().replaceAll("/", ""));
        saveConfig();
    }

    /**
     * All key checks in this class go through here, against the file loaded at construction.
     */
    private final boolean isSet(String path) {
        return this.config.isSet(path);
    }

}
