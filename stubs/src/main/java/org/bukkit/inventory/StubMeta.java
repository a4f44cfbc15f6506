// Stand-in for CraftBukkit's item meta: display name and lore, plus the owner for skulls.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.bukkit.OfflinePlayer;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

class StubMeta implements ItemMeta {
    String displayName;
    List<String> lore;
    String owner;

    /**
     * Only skull items get their own meta kind here, while CraftBukkit also gives books, leather
     * armour and others their own kinds.
     */
    static StubMeta of(org.bukkit.Material type) {
        return type == org.bukkit.Material.SKULL_ITEM ? new Skull() : new StubMeta();
    }

    boolean isEmpty() {
        return displayName == null && lore == null && owner == null;
    }

    @Override
    public boolean hasDisplayName() {
        return displayName != null;
    }

    @Override
    public String getDisplayName() {
        return displayName;
    }

    @Override
    public void setDisplayName(String name) {
        displayName = name;
    }

    @Override
    public boolean hasLore() {
        return lore != null;
    }

    @Override
    public List<String> getLore() {
        return lore == null ? null : new ArrayList<>(lore);
    }

    @Override
    public void setLore(List<String> lore) {
        this.lore = lore == null ? null : new ArrayList<>(lore);
    }

    @Override
    public StubMeta clone() {
        try {
            StubMeta m = (StubMeta) super.clone();
            m.setLore(lore);
            return m;
        } catch (CloneNotSupportedException e) {
            throw new Error(e);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof StubMeta)) {
            return false;
        }
        StubMeta m = (StubMeta) o;
        return Objects.equals(displayName, m.displayName) && Objects.equals(lore, m.lore) && Objects.equals(owner, m.owner);
    }

    @Override
    public int hashCode() {
        return Objects.hash(displayName, lore, owner);
    }

    @Override
    public String toString() {
        StringBuilder s = new StringBuilder(this instanceof Skull ? "SKULL_META:{" : "UNSPECIFIC_META:{");
        String sep = "";
        if (displayName != null) {
            s.append("display-name=").append(displayName);
            sep = ", ";
        }
        if (lore != null) {
            s.append(sep).append("lore=").append(lore);
            sep = ", ";
        }
        if (owner != null) {
            s.append(sep).append("skull-owner=").append(owner);
        }
        return s.append('}').toString();
    }

    static class Skull extends StubMeta implements SkullMeta {
        @Override
        public String getOwner() {
            return owner;
        }

        /**
         * Always accepts the name, unlike CraftBukkit, which refuses owner names longer than
         * sixteen characters.
         */
        @Override
        public boolean setOwner(String owner) {
            this.owner = owner;
            return true;
        }

        @Override
        public boolean setOwningPlayer(OfflinePlayer player) {
            this.owner = player == null ? null : player.getName();
            return true;
        }

        @Override
        public Skull clone() {
            return (Skull) super.clone();
        }
    }
}
