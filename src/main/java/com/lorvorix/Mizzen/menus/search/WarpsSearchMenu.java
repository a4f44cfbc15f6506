/*
 * Builds a 6x9 menu listing every warp whose name contains a search text, where a player can
 * teleport to or delete a listed warp or start adding a new one. search() makes a fresh
 * SmartInventory and provider, sets the text and opens it at a page, which runs init(). Actions
 * depend on permissions: mi.warps.create for adding, mi.warp.all or mi.warp.<name> for
 * teleporting, and mi.warps.delete for deleting. Adding hands control to ChatEvent: the player is
 * registered there with the ADD_WARP type and the menu closes.
 */
package com.lorvorix.Mizzen.menus.search;

import com.lorvorix.Mizzen.Mizzen;
import com.lorvorix.Mizzen.item.ItemBuilder;
import com.lorvorix.Mizzen.listeners.ChatEvent;
import com.lorvorix.Mizzen.menus.MainMenu;
import com.lorvorix.Mizzen.menus.WarpsMenu;
import com.lorvorix.Mizzen.player.User;
import com.lorvorix.Mizzen.utils.Tools;
import com.lorvorix.Mizzen.warps_manager.Warp;
import com.lorvorix.Mizzen.warps_manager.WarpManager;

import fr.minuskube.inv.ClickableItem;
import fr.minuskube.inv.SmartInventory;
import fr.minuskube.inv.content.InventoryContents;
import fr.minuskube.inv.content.InventoryProvider;
import fr.minuskube.inv.content.Pagination;
import fr.minuskube.inv.content.SlotIterator;

import java.util.Arrays;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class WarpsSearchMenu implements InventoryProvider{
	
	public static SmartInventory INVENTORY = null;

	/**
	 * This menu's search text; init() reads it while building the list.
	 */
	private String search = "";
	
	/**
	 * The text goes onto the provider before open() because opening runs init(), which filters by
	 * it. The id is "warpSearchMenu_" plus the player's name.
	 */
	public static void search(String s, Player p, int page) {
		Mizzen main = Mizzen.getInstance();
		INVENTORY = SmartInventory.builder().id("warpSearchMenu_" + p.getName()).provider(new WarpsSearchMenu()).size(6, 9).title("Mizzen > Warps Search").manager(main.invManager).build();
		((WarpsSearchMenu) INVENTORY.getProvider()).search = s;
		INVENTORY.open(p, page);
	}
	
    @SuppressWarnings("deprecation")
	@Override
    public void init(Player player, InventoryContents contents) {
    	
    	// This User is used only to send messages from the click handlers.
    	User user = new User(player, Mizzen.getInstance());


        ItemStack dark = new ItemBuilder(Material.STAINED_GLASS_PANE, 1, 13).setDisplayName("&7").build();
        ItemStack light = new ItemBuilder(Material.STAINED_GLASS_PANE, 1, 5).setDisplayName("&7").build();

        ItemStack back = new ItemBuilder(Material.SIGN, 1, 0).setDisplayName("&a&lBack").build();
        ItemStack close = new ItemBuilder(Material.BARRIER, 1, 0).setDisplayName("&c&lClose").build();
        ItemStack menuInfo = new ItemBuilder(Material.NETHER_STAR, 1, 0).setDisplayName("&b&lMenu Info").setLore("&7In this menu, you will be able", "&7to teleport to warps.").build();
        ItemStack addWarp = new ItemBuilder(Material.ANVIL, 1, 0).setDisplayName("&b&lAdd Warp").setLore("&7Click to add a warp. This warp will be set at your", "&7current location when you type the name of the warp.").build();
        ItemStack addWarpNoPerm = new ItemBuilder(Material.ANVIL, 1, 0).setDisplayName("&b&l&mAdd Warp").setLore("&7&mClick to add a warp. This warp will be set at your", "&7&mcurrent location when you type the name of the warp.", "", "&cNot Enough Permissions.").build();
        ItemStack closeSearch = new ItemBuilder(Material.REDSTONE_BLOCK, 1, 0).setDisplayName("&c&lClose Search").setLore("&7Click to close the search menu.").build();
        
        
        
        // The divider row alternates light and dark panes, light at even columns.
        contents.set(3, 0, ClickableItem.empty(light));
        contents.set(3, 1, ClickableItem.empty(dark));
        contents.set(3, 2, ClickableItem.empty(light));
        contents.set(3, 3, ClickableItem.empty(dark));
        contents.set(3, 4, ClickableItem.empty(light));
        contents.set(3, 5, ClickableItem.empty(dark));
        contents.set(3, 6, ClickableItem.empty(light));
        contents.set(3, 7, ClickableItem.empty(dark));
        contents.set(3, 8, ClickableItem.empty(light));
        
       
        
        // Without mi.warps.create, the slot shows a struck-through copy of the button with a note
        // and no click action.
        if(player.hasPermission("mi.warps.create")) {
        	
        	contents.set(4, 7, ClickableItem.of(addWarp, e -> {
            	
            	// A title and subtitle prompt for the name, with no fade in or out.
            	player.sendTitle(Tools.c("&a&lAdd"), Tools.c("&7Type in a warp to add."), 0, 10000000, 0);

            	// The next chat message of this player is taken as the new warp's name
            	ChatEvent.chatList.add(player);
        		// The player is put in both chatList and chatType before the inventory is closed.
        		ChatEvent.chatType.put(player, ChatType.ADD_WARP);
        		
        		player.closeInventory();
            	
            }));
        	
        } else {
        	
        	contents.set(4, 7, ClickableItem.empty(addWarpNoPerm));
        	
        }
        
        
        contents.set(5, 2, ClickableItem.of(back, e -> {
        	MainMenu.INVENTORY.open(player);
        }));
        
        // Close Search leaves the search and opens WarpsMenu's inventory.
        contents.set(4, 1, ClickableItem.of(closeSearch, e -> {
        	WarpsMenu.INVENTORY.open(player);
        }));
        
        contents.set(5, 6, ClickableItem.of(close, e -> {
        	player.closeInventory();
        }));
        
        contents.set(5, 4, ClickableItem.empty(menuInfo));
        
        
        Pagination warp_page = contents.pagination();

        // Sized to all warps, not to the matches; only the first i entries, the matches, are
        // paged below.
        ClickableItem[] items = new ClickableItem[WarpManager.getWarps().size()];


        int i = 0;
        for(Warp w : WarpManager.getWarps()) {
            // id is taken before the match test, so for a match it equals the index the warp gets.
            final int id = i;
            
            // Matching is case-sensitive contains on the warp name.
            if(w.getName().contains(search)) {
            
            items[i] = ClickableItem.of(new ItemBuilder(Material.STAINED_GLASS, id + 1, 0).setDisplayName("&2&lWarp: &2&o" + w.getName()).setLore("&aLeft Click&7 to teleport to the warp.", "&aRight Click&7 to delete the warp.").build(), e -> {

                // Teleporting needs mi.warp.all or the warp's own mi.warp.<name> node and then
                // closes the menu. Without either, the no-permission message is sent and the menu
                // stays open.
                if (e.getClick().isLeftClick()) {
                	if(player.hasPermission("mi.warp.all") || player.hasPermission("mi.warp." + w.getName())) {
                		w.teleport(player);
                		
                		user.sendMessage("%prefix% &7Teleported you to the &a" + w.getName() + "&7 warp.");
                		player.closeInventory();
                	} else {
                		user.sendMessage(Mizzen.getNoPerm());
                	}
                } else if (e.getClick().isRightClick()) {
                	// Deleting needs mi.warps.delete; without it the handler sends the
                	// no-permission message and returns before anything changes.
                	if(!player.hasPermission("mi.warps.delete")) {
                		user.sendMessage(Mizzen.getNoPerm());
                		return;
                	}
                	
                	// The message is sent before deleteWarp, using the name from the captured
                	// warp.
                	user.sendMessage("%prefix% &7Successfully deleted the warp &a" + w.getName() + "&7.");
                	
                	WarpManager.deleteWarp(w.getName());
                	
                	// After deleting, WarpsMenu's inventory opens at this pagination's page index,
                	// leaving the search menu.
                	WarpsMenu.INVENTORY.open(player, warp_page.getPage());
                    
                }
            });
            
            // i counts matches only, so matching items sit at indexes 0 to i-1 with no gaps.
            i++;
            
            }

		}

        
        ItemStack next = new ItemBuilder(Material.ARROW, 1, 0).setDisplayName("&b&lNext Page").setLore("&7Click here to go to the next page.").build();
        ItemStack previous = new ItemBuilder(Material.ARROW, 1, 0).setDisplayName("&b&lPrevious Page").setLore("&7Click here to go to the previous page.").build();
        
        
        // For example, 10 warps with 3 matches leave items with 10 entries, and copyOf keeps the
        // first 3, so no empty entries are paged.
        warp_page.setItems(Arrays.copyOf(items, i));
        warp_page.setItemsPerPage(27);
        
        warp_page.addToIterator(contents.newIterator(SlotIterator.Type.HORIZONTAL, 0, 0));
        
 
        // The label shows the page index plus one; for example, index 1 reads "Page 2".
        int page1 = warp_page.getPage() + 1;
        contents.set(4, 4, ClickableItem.empty(new ItemBuilder(Material.PAPER, page1, 0).setDisplayName("&a&lPage " + page1 + "").build()));
        
        contents.set(4, 5, ClickableItem.of(next, e -> {
        	// next() moves the index, and the inventory is reopened at the resulting page, which
        	// runs init() again.
        	contents.inventory().open(player, warp_page.next().getPage());
            int page = warp_page.getPage() + 1;
        	contents.set(4, 4, ClickableItem.empty(new ItemBuilder(Material.PAPER, page, 0).setDisplayName("&a&lPage " + page + "").build()));
        }));
        
        contents.set(4, 3, ClickableItem.of(previous, e -> {
        	// previous() moves the index back the same way before the reopen.
        	contents.inventory().open(player, warp_page.previous().getPage());
            int page = warp_page.getPage() + 1;
        	contents.set(4, 4, ClickableItem.empty(new ItemBuilder(Material.PAPER, page, 0).setDisplayName("&a&lPage " + page + "").build()));
        }));
        
        
    }

    /**
     * Nothing redraws on ticks; the list changes only when the menu is reopened.
     */
    @Override
    public void update(Player player, InventoryContents contents) {}

}
