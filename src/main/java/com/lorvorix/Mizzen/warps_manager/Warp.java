/*
 * Keeps a warp's name, position, rotation and world name, fixed at construction. Teleporting
 * rebuilds a Location from these each time.
 */
package com.lorvorix.Mizzen.warps_manager;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * A named place that players can teleport to, stored in warps.yml by WarpManager.
 */
public class Warp {

    private final String name;
    private final double x;
    private final double y;
    private final double z;
    /**
     * Pitch and yaw are stored as ints, so any fraction is lost.
     */
    private final int pitch;
    private final int yaw;
    private final String world;
    protected JavaPlugin pl;

    public Warp(JavaPlugin m, String name, double x, double y, double z, int pitch, int yaw, String world) {
        this.pl = m;
        this.name = name;
        this.x = x;
        this.y = y;
        this.z = z;
        this.pitch = pitch;
        this.yaw = yaw;
        this.world = world;
    }

    public String getName() {
        return name;
    }

    public void teleport(Player p) {
        // The world is looked up by name on every teleport, and yaw is passed before pitch, as
        // Bukkit's Location constructor expects, even though this class's constructor takes pitch
        // first.
        p.teleport(new Location(Bukkit.getWorld(world), x, y, z, yaw, pitch));
    }
}
