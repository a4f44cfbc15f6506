/*
 * Makes a player head by handing ItemBuilder a prepared stack through its protected constructor,
 * then sets the owner through SkullMeta. Either owner setter writes the meta back and returns this
 * so calls can be chained.
 */
package com.lorvorix.Mizzen.item;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;

/**
 * Builds a player head (skull item, data value 3) with an owner, a name and lore.
 */
public class SkullBuilder extends ItemBuilder {

    public SkullBuilder(int amount) {
        super(new ItemStack(Material.SKULL_ITEM, amount, (short) 3));
    }

    /**
     * Sets the owner by name and casts the meta to SkullMeta, which relies on the item being the
     * skull made in the constructor.
     */
    public SkullBuilder setOwner(String owner) {
        SkullMeta meta = (SkullMeta) item.getItemMeta();
        meta.setOwner(owner);
        item.setItemMeta(meta);
        return this;
    }

    public SkullBuilder setOwner(Player owner) {
        SkullMeta meta = (SkullMeta) item.getItemMeta();
        meta.setOwningPlayer(owner);
        item.setItemMeta(meta);
        return this;
    }
}
