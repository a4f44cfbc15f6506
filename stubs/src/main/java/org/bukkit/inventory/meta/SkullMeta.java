// Stand-in for Bukkit's org.bukkit.inventory.meta.SkullMeta.
package org.bukkit.inventory.meta;

import org.bukkit.OfflinePlayer;

public interface SkullMeta extends ItemMeta {
    boolean setOwner(String owner);

    boolean setOwningPlayer(OfflinePlayer owner);

    @Override
    SkullMeta clone();
}
