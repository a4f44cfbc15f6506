// Stand-in for Bukkit's org.bukkit.entity.Entity interface.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerTeleportEvent.TeleportCause;
import org.bukkit.util.Vector;

public interface Entity {
    Location getLocation();

    World getWorld();

    void setVelocity(Vector velocity);

    boolean teleport(Location location);

    boolean teleport(Location location, TeleportCause cause);

    boolean teleport(Entity destination);

    UUID getUniqueId();

    EntityType getType();

    void remove();

    void setLastDamageCause(EntityDamageEvent event);
}
