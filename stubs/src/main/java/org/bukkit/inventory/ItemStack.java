// Stand-in for Bukkit's org.bukkit.inventory.ItemStack: type, amount, durability (data value) and meta.
package org.bukkit.inventory;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.configuration.serialization.ConfigurationSerializable;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack implements Cloneable, ConfigurationSerializable {
    private Material type;
    private int amount;
    private short durability;
    private StubMeta meta;

    public ItemStack(Material type) {
        this(type, 1);
    }

    public ItemStack(Material type, int amount) {
        this(type, amount, (short) 0);
    }

    public ItemStack(Material type, int amount, short damage) {
        this.type = type;
        this.amount = amount;
        this.durability = damage;
    }

    public Material getType() {
        return type;
    }

    public void setType(Material type) {
        this.type = type;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public short getDurability() {
        return durability;
    }

    /** A copy of the meta: changes show only after setItemMeta. */
    public ItemMeta getItemMeta() {
        // Gives a blank meta for every type, air included, unlike Bukkit, which returns null for
        // air.
        return meta == null ? StubMeta.of(type) : meta.clone();
    }

    public boolean setItemMeta(ItemMeta itemMeta) {
        StubMeta m = (StubMeta) itemMeta;
        meta = m == null || m.isEmpty() ? null : m.clone();
        return true;
    }

    @Override
    public ItemStack clone() {
        try {
            ItemStack i = (ItemStack) super.clone();
            i.meta = meta == null ? null : meta.clone();
            return i;
        } catch (CloneNotSupportedException e) {
            throw new Error(e);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ItemStack)) {
            return false;
        }
        ItemStack i = (ItemStack) o;
        return type == i.type && amount == i.amount && durability == i.durability && Objects.equals(meta, i.meta);
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, amount, durability, meta);
    }

    @Override
    public String toString() {
        return "ItemStack{" + type + (durability != 0 ? ":" + durability : "") + " x " + amount
                + (meta != null ? ", " + meta : "") + "}";
    }

    @Override
    public Map<String, Object> serialize() {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("type", type.name());
        if (durability != 0) {
            m.put("damage", (int) durability);
        }
        if (amount != 1) {
            m.put("amount", amount);
        }
        // Meta fields go straight into this map, unlike Bukkit, which nests the item meta under a
        // meta key.
        if (meta != null) {
            if (meta.displayName != null) {
                m.put("display-name", meta.displayName);
            }
            if (meta.lore != null) {
                m.put("lore", meta.getLore());
            }
            if (meta.owner != null) {
                m.put("skull-owner", meta.owner);
            }
        }
        return m;
    }

    @SuppressWarnings("unchecked")
    public static ItemStack deserialize(Map<String, Object> args) {
        Material type = Material.valueOf((String) args.get("type"));
        Number damage = (Number) args.getOrDefault("damage", 0);
        Number amount = (Number) args.getOrDefault("amount", 1);
        ItemStack item = new ItemStack(type, amount.intValue(), damage.shortValue());
        // Meta is read from the flat keys that serialize writes, not from a nested meta entry as
        // in Bukkit.
        StubMeta m = StubMeta.of(type);
        m.displayName = (String) args.get("display-name");
        m.setLore((List<String>) args.get("lore"));
        m.owner = (String) args.get("skull-owner");
        item.setItemMeta(m);
        return item;
    }
}
