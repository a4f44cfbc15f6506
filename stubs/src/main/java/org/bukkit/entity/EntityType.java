// Stand-in for Bukkit's org.bukkit.entity.EntityType (the kinds the plugin and the stand-in server spawn).
package org.bukkit.entity;

public enum EntityType {
    PLAYER(Player.class), OCELOT(Ocelot.class), WOLF(Wolf.class), CREEPER(Creeper.class),
    PRIMED_TNT(TNTPrimed.class), FIREBALL(Fireball.class), LIGHTNING(LightningStrike.class);

    private final Class<? extends Entity> clazz;

    EntityType(Class<? extends Entity> clazz) {
        this.clazz = clazz;
    }

    public Class<? extends Entity> getEntityClass() {
        return clazz;
    }
}
