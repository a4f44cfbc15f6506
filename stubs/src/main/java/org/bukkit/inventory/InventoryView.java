// Stand-in for Bukkit's org.bukkit.inventory.InventoryView: what a player has open (a top and a bottom inventory).
package org.bukkit.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.inventory.InventoryType;

public abstract class InventoryView {
    public abstract Inventory getTopInventory();

    public abstract HumanEntity getPlayer();

    public abstract InventoryType getType();

    public String getTitle() {
        return getTopInventory().getTitle();
    }
}
