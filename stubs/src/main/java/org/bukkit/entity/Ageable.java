// Stand-in for Bukkit's org.bukkit.entity.Ageable.
package org.bukkit.entity;

public interface Ageable extends LivingEntity {
    void setBaby();

    boolean isAdult();
}
