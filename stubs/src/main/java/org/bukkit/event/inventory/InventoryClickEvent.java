// Stand-in for Bukkit's org.bukkit.event.inventory.InventoryClickEvent (clicks in the top inventory).
package org.bukkit.event.inventory;

import org.bukkit.event.HandlerList;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends InventoryInteractEvent {
    private static final HandlerList handlers = new HandlerList();
    private final int rawSlot;
    private final ClickType click;
    private final InventoryAction action;

    public InventoryClickEvent(InventoryView view, int slot, ClickType click, InventoryAction action) {
        super(view);
        this.rawSlot = slot;
        this.click = click;
        this.action = action;
    }

    /**
     * Slots beyond the top inventory give null in this stub, unlike Bukkit, which returns the
     * bottom inventory for them; getSlot returns the raw slot.
     */
    public Inventory getClickedInventory() {
        return rawSlot >= 0 && rawSlot < getView().getTopInventory().getSize() ? getView().getTopInventory() : null;
    }

    public int getSlot() {
        return rawSlot;
    }

    public int getRawSlot() {
        return rawSlot;
    }

    public ClickType getClick() {
        return click;
    }

    public InventoryAction getAction() {
        return action;
    }

    public boolean isLeftClick() {
        return click.isLeftClick();
    }

    public boolean isRightClick() {
        return click.isRightClick();
    }

    public boolean isShiftClick() {
        return click.isShiftClick();
    }

    public ItemStack getCurrentItem() {
        Inventory inv = getClickedInventory();
        return inv == null ? null : inv.getItem(rawSlot);
    }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }
}
