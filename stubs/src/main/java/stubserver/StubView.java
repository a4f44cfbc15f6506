// Stand-in for CraftBukkit's InventoryView: the inventory a player has open above their own.
package stubserver;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

public class StubView extends InventoryView {
    private final Inventory top;
    private final HumanEntity player;

    StubView(Inventory top, HumanEntity player) {
        this.top = top;
        this.player = player;
    }

    @Override
    public Inventory getTopInventory() {
        return top;
    }

    @Override
    public HumanEntity getPlayer() {
        return player;
    }

    @Override
    public InventoryType getType() {
        // Never gives CREATIVE, unlike CraftBukkit for creative-mode crafting views.
        return top.getType();
    }
}
