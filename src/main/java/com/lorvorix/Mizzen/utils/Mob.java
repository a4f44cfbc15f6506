/*
 * Ties each launchable mob to its EntityType and spawns it in a given world at a given location. A
 * failed spawn is turned into an exception carrying a readable message.
 */
package com.lorvorix.Mizzen.utils;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;

/**
 * The mobs that the cannon commands launch.
 */
public enum Mob {
    CREEPER(EntityType.CREEPER),
    OCELOT(EntityType.OCELOT),
    WOLF(EntityType.WOLF);

    private final EntityType type;

    Mob(EntityType type) {
        this.type = type;
    }

    public Entity spawn(World world, Server server, Location loc) throws Exception {
        Entity entity = world.spawnEntity(loc, type);
        // A null from spawnEntity becomes an Exception naming the type in lower case and the
        // world; for example, "Could not spawn a wolf in world."
        if (entity == null) {
            throw new Exception("Could not spawn a " + type.name().toLowerCase() + " in " + world.getName() + ".");
        }
        return entity;
    }
}
