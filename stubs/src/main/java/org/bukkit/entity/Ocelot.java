// Stand-in for Bukkit's org.bukkit.entity.Ocelot with its cat types.
package org.bukkit.entity;

public interface Ocelot extends Ageable, Tameable {

    Type getCatType();

    void setCatType(Type type);

    enum Type {
        WILD_OCELOT, BLACK_CAT, RED_CAT, SIAMESE_CAT
    }
}
