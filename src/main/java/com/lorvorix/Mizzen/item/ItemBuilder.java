/*
 * Wraps one ItemStack and changes it in place. Each setter reads the item's meta, edits it, writes
 * it back and returns this so calls can be chained. build returns the same stack rather than a
 * copy, so setters called after build still change the item already handed out.
 */
package com.lorvorix.Mizzen.item;

import com.lorvorix.Mizzen.utils.Tools;

import java.util.Arrays;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Builds menu items: a material with amount and data value, a coloured name and lore.
 */
public class ItemBuilder {

    protected final ItemStack item;

    public ItemBuilder(Material material) {
        // Defaults to an amount of 1 and a data value of 0.
        this(material, 1, 0);
    }

    public ItemBuilder(Material material, int amount, int data) {
        // The data value is narrowed to short, so values outside the short range wrap; 65536
        // becomes 0.
        this.item = new ItemStack(material, amount, (short) data);
    }

    protected ItemBuilder(ItemStack item) {
        this.item = item;
    }

    public ItemBuilder setDisplayName(String name) {
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(Tools.c(name));
        item.setItemMeta(meta);
        return this;
    }

    public ItemBuilder setLore(String... lore) {
        return setLore(Arrays.asList(lore));
    }

    public ItemBuilder setLore(List<String> lore) {
        ItemMeta meta = item.getItemMeta();
        // The lore is colour-translated as an array through Tools.c, then turned back into a list
        // for the meta.
        meta.setLore(Arrays.asList(Tools.c(lore.toArray(new String[0]))));
        item.setItemMeta(meta);
        return this;
    }

    public ItemStack build() {
        return item;
    }
}
