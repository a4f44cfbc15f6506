/*
 * Keeps one spawn point in the settings file under Spawn.X, Y, Z, Pitch, Yaw and World. setSpawn
 * writes these keys and delSpawn clears them, each saving and then reloading the file. getSpawn
 * rebuilds a Location from the keys, and getSpawnSet reports whether a world name is stored. Only
 * the world's name is saved, so the point resolves only while a world of that name is loaded.
 */
package com.lorvorix.Mizzen.utils;

import com.lorvorix.Mizzen.files.Files;

import org.bukkit.Bukkit;
import org.bukkit.Location;

public class Spawn {

    public static void delSpawn() {
        Files.settingsFile.getConfig().set("Spawn.X", null);
        Files.settingsFile.getConfig().set("Spawn.Y", null);
        Files.settingsFile.getConfig().set("Spawn.Z", null);
        Files.settingsFile.getConfig().set("Spawn.Pitch", null);
        Files.settingsFile.getConfig().set("Spawn.Yaw", null);
        Files.settingsFile.getConfig().set("Spawn.World", null);
        // Clearing the parent as well leaves no empty Spawn section behind.
        Files.settingsFile.getConfig().set("Spawn", null);
        Files.settingsFile.save();
        Files.settingsFile.reload();
    }

    public static void setSpawn(Location loc) {
        Files.settingsFile.getConfig().set("Spawn.X", loc.getX());
        Files.settingsFile.getConfig().set("Spawn.Y", loc.getY());
        Files.settingsFile.getConfig().set("Spawn.Z", loc.getZ());
        Files.settingsFile.getConfig().set("Spawn.Pitch", loc.getPitch());
        Files.settingsFile.getConfig().set("Spawn.Yaw", loc.getYaw());
        Files.settingsFile.getConfig().set("Spawn.World", loc.getWorld().getName());
        Files.settingsFile.save();
        Files.settingsFile.reload();
    }

    /**
     * Yaw and pitch are read back as ints, so a saved 45.7 becomes 45. With no saved world the
     * name is null and no lookup is made, so callers get null.
     */
    public static Location getSpawn() {
        String world = Files.settingsFile.getConfig().getString("Spawn.World");
        double x = Files.settingsFile.getConfig().getDouble("Spawn.X");
        double y = Files.settingsFile.getConfig().getDouble("Spawn.Y");
        double z = Files.settingsFile.getConfig().getDouble("Spawn.Z");
        int yaw = Files.settingsFile.getConfig().getInt("Spawn.Yaw");
        int pitch = Files.settingsFile.getConfig().getInt("Spawn.Pitch");

        // A stored name whose world is not loaded also returns null, after a console warning.
        if(world == null || Bukkit.getWorld(world) == null) {
            Bukkit.getConsoleSender().sendMessage(Tools.c("%prefix% &cThe world is non existent!"));
            return null;
        }
        return new Location(Bukkit.getWorld(world), x, y, z, yaw, pitch);
    }

    public static boolean getSpawnSet() {
        // Only the World key is checked, so this stays true after setSpawn even if that world is
        // later unloaded.
        return Files.settingsFile.getConfig().contains("Spawn.World");
    }

}
