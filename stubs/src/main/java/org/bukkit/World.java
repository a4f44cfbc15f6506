// Stand-in for Bukkit's org.bukkit.World interface.
package org.bukkit;

import java.util.List;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LightningStrike;

public interface World {
    String getName();

    Location getSpawnLocation();

    Block getBlockAt(int x, int y, int z);

    Block getBlockAt(Location location);

    int getMaxHeight();

    long getTime();

    void setTime(long time);

    long getFullTime();

    boolean hasStorm();

    void setStorm(boolean storm);

    List<Entity> getEntities();

    <T extends Entity> T spawn(Location location, Class<T> type);

    Entity spawnEntity(Location location, EntityType type);

    boolean createExplosion(Location location, float power);

    LightningStrike strikeLightning(Location location);
}
