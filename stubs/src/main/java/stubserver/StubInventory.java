// Stand-in for CraftBukkit's inventories: chest-like ones with a title, and (nested) the player's own.
package stubserver;

import java.util.HashMap;

import org.bukkit.Material;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class StubInventory implements Inventory {
    private final InventoryType type;
    final ItemStack[] items;
    private final String title;

    StubInventory(InventoryType type, int size, String title) {
        this.type = type;
        this.items = new ItemStack[size];
        this.title = title;
    }

    /** What a slot holds: null for empty slots and air. */
    static ItemStack stored(ItemStack item) {
        return item == null || item.getType() == Material.AIR ? null : item.clone();
    }

    @Override
    public int getSize() {
        return items.length;
    }

    @Override
    public String getName() {
        return title;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public InventoryType getType() {
        return type;
    }

    @Override
    public ItemStack getItem(int index) {
        return items[index];
    }

    @Override
    public void setItem(int index, ItemStack item) {
        items[index] = stored(item);
    }

    /** Fills matching stacks up to 64, then empty slots; returns what did not fit, by argument index. */
    @Override
    public HashMap<Integer, ItemStack> addItem(ItemStack... add) {
        HashMap<Integer, ItemStack> left = new HashMap<>();
        for (int i = 0; i < add.length; i++) {
            int amount = add[i].getAmount();
            for (int s = 0; s < items.length && amount > 0; s++) {
                ItemStack one = items[s] == null ? null : items[s].clone();
                ItemStack probe = add[i].clone();
                if (one != null) {
                    one.setAmount(1);
                    probe.setAmount(1);
                }
                if (one != null && one.equals(probe) && items[s].getAmount() < 64) {
                    int moved = Math.min(amount, 64 - items[s].getAmount());
                    items[s].setAmount(items[s].getAmount() + moved);
                    amount -= moved;
                }
            }
            for (int s = 0; s < items.length && amount > 0; s++) {
                if (items[s] == null) {
                    items[s] = add[i].clone();
                    items[s].setAmount(Math.min(amount, 64));
                    amount -= items[s].getAmount();
                }
            }
            if (amount > 0) {
                ItemStack rest = add[i].clone();
                rest.setAmount(amount);
                left.put(i, rest);
            }
        }
        return left;
    }

    @Override
    public ItemStack[] getContents() {
        return items.clone();
    }

    /** Removes every stack equal to the given one (type, amount, data and meta). */
    @Override
    public void remove(ItemStack item) {
        for (int s = 0; s < items.length; s++) {
            if (items[s] != null && items[s].equals(item)) {
                items[s] = null;
            }
        }
    }

    @Override
    public void clear() {
        java.util.Arrays.fill(items, null);
    }

    /** 36 slots (0-8 the hotbar, 0 held) and a helmet slot. */
    static class Player36 extends StubInventory implements PlayerInventory {
        private ItemStack helmet;

        Player36() {
            super(InventoryType.PLAYER, 36, "container.inventory");
        }

        @Override
        public ItemStack getHelmet() {
            return helmet;
        }

        @Override
        public void setHelmet(ItemStack item) {
            helmet = stored(item);
        }

        /** Never null: an empty hand is AIR x 0. */
        @Override
        public ItemStack getItemInMainHand() {
            return items[0] == null ? new ItemStack(Material.AIR, 0) : items[0];
        }

        @Override
        public void setItemInMainHand(ItemStack item) {
            setItem(0, item);
        }

        @Override
        public ItemStack getItemInHand() {
            return getItemInMainHand();
        }

        @Override
        public void setItemInHand(ItemStack item) {
            setItemInMainHand(item);
        }

        @Override
        public void clear() {
            super.clear();
            helmet = null;
        }
    }
}
