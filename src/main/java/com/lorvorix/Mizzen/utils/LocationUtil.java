package com.lorvorix.Mizzen.utils;

import org.bukkit.Location;
import org.bukkit.World;

public class LocationUtil {

    /**
     * From the given height down, the first place a player can stand: a solid block below and two
     * free blocks for the body. The x, z, yaw and pitch of the given location are kept.
     */
    public static Location getSafeDestination(Location loc) {
        World world = loc.getWorld();
        int x = loc.getBlockX();
        int z = loc.getBlockZ();
        // The search starts no higher than the world's max height and stops at y 1, so the block
        // at y 0 can still be the floor.
        for (int y = Math.min(loc.getBlockY(), world.getMaxHeight()); y > 0; y--) {
            if (world.getBlockAt(x, y - 1, z).getType().isSolid()
                    && !world.getBlockAt(x, y, z).getType().isSolid()
                    && !world.getBlockAt(x, y + 1, z).getType().isSolid()) {
                // Adding 0.5 centres the player on the block. y is the whole block height.
                return new Location(world, x + 0.5, y, z + 0.5, loc.getYaw(), loc.getPitch());
            }
        }
        // When no spot is found, the given location comes back as is.
        return loc;
    }
}
