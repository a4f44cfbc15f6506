// Stand-in for Bukkit 1.12.2's org.bukkit.entity.Creeper.
package org.bukkit.entity;

public interface Creeper extends LivingEntity {

    void setPowered(boolean value);

    void setMaxFuseTicks(int ticks);

    void setExplosionRadius(int radius);
}
