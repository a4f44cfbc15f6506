// Stand-in for Bukkit's org.bukkit.entity.Projectile.
package org.bukkit.entity;

public interface Projectile extends Entity {
}
