/*
 * Builds a 6x9 menu listing every setting from SettingManager whose name contains a search text,
 * coloured by its enabled state, so a player can open or toggle settings. search() makes a fresh
 * SmartInventory and provider, sets the text, then opens it at a page, which runs init(). Every
 * toggle ends by calling search() again with the same text and the current page. That rebuilds the
 * menu so colours show the new states, and the page is also stored on a User through setLastPage.
 * Rows 0 to 2 hold 27 results per page, row 3 is a divider, and rows 4 and 5 hold controls.
 */
package com.lorvorix.Mizzen.menus.search;

import com.lorvorix.Mizzen.Mizzen;
import com.lorvorix.Mizzen.item.ItemBuilder;
import com.lorvorix.Mizzen.menus.MainMenu;
import com.lorvorix.Mizzen.menus.SettingMenu;
import com.lorvorix.Mizzen.menus.SettingsMenu;
import com.lorvorix.Mizzen.player.User;
import com.lorvorix.Mizzen.settings_manager.Setting;
import com.lorvorix.Mizzen.settings_manager.SettingManager;

import fr.minuskube.inv.ClickableItem;
import fr.minuskube.inv.SmartInventory;
import fr.minuskube.inv.content.InventoryContents;
import fr.minuskube.inv.content.InventoryProvider;
import fr.minuskube.inv.content.Pagination;
import fr.minuskube.inv.content.SlotIterator;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class SettingsSearchMenu implements InventoryProvider{
	
	public static SmartInventory INVENTORY = null;
	
	/**
	 * This menu's search text; read by init() and reused by every button that reopens this menu.
	 */
	private String search = "";
	
	/**
	 * The text goes onto the provider before open() because open() draws through init(), which
	 * filters by it. The id is "settingsMenu_" plus the player's name.
	 */
	public static void search(String s, Player p, int page) {
		Mizzen main = Mizzen.getInstance();
		INVENTORY = SmartInventory.builder().id("settingsMenu_" + p.getName()).provider(new SettingsSearchMenu()).size(6, 9).title("Mizzen > Settings Search").manager(main.invManager).build();
		((SettingsSearchMenu) INVENTORY.getProvider()).search = s;
		INVENTORY.open(p, page);
	}
	
    @SuppressWarnings("deprecation")
	@Override
    public void init(Player player, InventoryContents contents) {
    	
    	// One User wraps the viewer for this draw; the click handlers below store the current page
    	// on it and send their messages through it.
    	User user = new User(player, Mizzen.getInstance());


        ItemStack dark = new ItemBuilder(Material.STAINED_GLASS_PANE, 1, 13).setDisplayName("&7").build();
        ItemStack light = new ItemBuilder(Material.STAINED_GLASS_PANE, 1, 5).setDisplayName("&7").build();

        ItemStack back = new ItemBuilder(Material.SIGN, 1, 0).setDisplayName("&a&lBack").build();
        ItemStack close = new ItemBuilder(Material.BARRIER, 1, 0).setDisplayName("&c&lClose").build();
        ItemStack menuInfo = new ItemBuilder(Material.NETHER_STAR, 1, 0).setDisplayName("&b&lMenu Info").setLore("&7In this menu, you will be able", "&7to pick settings to edit.").build();
        ItemStack enableDisableAll = new ItemBuilder(Material.STAINED_CLAY, 1, 0).setDisplayName("&a&lToggle Searched Settings").setLore("&aLeft Click &7to enabled all searched settings.", "&aRight Click&7 to disable all searched settings.").build();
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
        

        contents.set(5, 2, ClickableItem.of(back, e -> {
        	MainMenu.INVENTORY.open(player);
        }));
        
        contents.set(5, 6, ClickableItem.of(close, e -> {
        	player.closeInventory();
        }));
        
        contents.set(5, 4, ClickableItem.empty(menuInfo));
        
        // Close Search leaves the search and opens SettingsMenu's inventory.
        contents.set(4, 1, ClickableItem.of(closeSearch, e -> {
        	SettingsMenu.INVENTORY.open(player);
        }));
        
        
        // Handlers read setting_page when clicked, so they record the page shown at click time,
        // not at draw time.
        Pagination setting_page = contents.pagination();
        
        int size = 0;
        
        // This first pass only counts matches to size the array. The test is case-sensitive
        // contains on getSetting(); for example, "Chat" matches "ChatFilter" but not "chatfilter".
        for(Setting sett : SettingManager.getSettings()) {
        	if(sett.getSetting().contains(search)) {
        		size++;
        	}
        }

        final ClickableItem[] items = new ClickableItem[size];



        int i = 0;
        
        
        // Enable/Disable Everything Button Contents

        
        contents.set(4, 7, ClickableItem.of(enableDisableAll, e -> {

        	// Right clicks disable every matching setting and any other click enables them. Both
        	// paths store the page and rebuild the menu through search(), so each glass item shows
        	// its new state.
        	if (e.getClick().isRightClick()) {
        		for(Setting set : SettingManager.getSettings()) {
        			
        			if(set.getSetting().contains(search)) {
        				set.setEnabled(false);
        			}
        		}
                user.setLastPage(setting_page.getPage());
                
                search(search, player, setting_page.getPage());
                
                user.sendMessage("%prefix% &cDisabled &7searched settings.");
                
			} else {
				user.setLastPage(setting_page.getPage());
				
				for(Setting set : SettingManager.getSettings()) {
        			if(set.getSetting().contains(search)) {
        				set.setEnabled(true);
        				
        			}
        		}
				 
				user.sendMessage("%prefix% &aEnabled &7searched settings.");
				
				search(search, player, setting_page.getPage());
			}
		}));
        
        for(Setting sett : SettingManager.getSettings()) {
        	int subid;
        	
        	
        // Only matching settings get an item, placed at index i; other settings add nothing.
        if(sett.getSetting().contains(search)) {
        	boolean enabled = sett.getEnabled();
        	// The data value follows the state read now, 5 when enabled and 14 when disabled, and
        	// it stays until the menu is rebuilt.
        	if(enabled) { subid = 5; } else { subid = 14; }
        	
            final int id = i;
            
        		
        	
            items[i] = ClickableItem.of(new ItemBuilder(Material.STAINED_GLASS, id + 1, subid).setDisplayName("&2&lSetting: &2&o" + sett.getSetting()).setLore("&aLeft Click&7 to open the setting gui.", "&aRight Click&7 to toggle the setting.").build(), e -> {

                // Click kinds that are neither left nor right do nothing.
                if (e.getClick().isLeftClick()) {
                	// Records the page, then opens the setting's menu as the full list does.
                	user.setLastPage(setting_page.getPage());
                	SettingMenu.createInv(player, sett);
                } else if (e.getClick().isRightClick()) {
                	// The new state is the opposite of enabled as read when this item was drawn;
                	// for example, an item drawn enabled is set to false.
                	sett.setEnabled(!enabled);
                	
                	user.setLastPage(setting_page.getPage());
                    
                	// Reopening at the stored page rebuilds the list, so the toggled item shows
                	// its new colour on the same page.
                	search(search, player, user.getLastPage());
                    
                	String msg = "";
                	// enabled holds the old state, so true reports "disabled".
                	if(enabled) {msg = "disabled";} else {msg = "enabled";}

                    user.sendMessage("%prefix% &7You've " + msg + " the &a" + sett.getSetting() + " &7setting.");
                }
            });
            
            // i counts matches only, so items fills from 0 without gaps.
            i++;
        	}

		}
        
        ItemStack next = new ItemBuilder(Material.ARROW, 1, 0).setDisplayName("&b&lNext Page").setLore("&7Click here to go to the next page.").build();
        ItemStack previous = new ItemBuilder(Material.ARROW, 1, 0).setDisplayName("&b&lPrevious Page").setLore("&7Click here to go to the previous page.").build();
        
        
        // Twenty-seven per page fill rows 0 to 2; for example, 30 matches give pages 0 and 1
        // holding 27 and 3.
        setting_page.setItems(items);
        setting_page.setItemsPerPage(27);
        
        setting_page.addToIterator(contents.newIterator(SlotIterator.Type.HORIZONTAL, 0, 0));
        
 
        // The label shows the page index plus one; for example, index 0 reads "Page 1".
        int page1 = setting_page.getPage() + 1;
        contents.set(4, 4, ClickableItem.empty(new ItemBuilder(Material.PAPER, page1, 0).setDisplayName("&a&lPage " + page1 + "").build()));
        
        contents.set(4, 5, ClickableItem.of(next, e -> {
        	// next() moves the index, and the inventory is reopened at the resulting page, which
        	// runs init() again.
        	contents.inventory().open(player, setting_page.next().getPage());
            int page = setting_page.getPage() + 1;
        	contents.set(4, 4, ClickableItem.empty(new ItemBuilder(Material.PAPER, page, 0).setDisplayName("&a&lPage " + page + "").build()));
        }));
        
        contents.set(4, 3, ClickableItem.of(previous, e -> {
        	// previous() moves the index back the same way before the reopen.
        	contents.inventory().open(player, setting_page.previous().getPage());
            int page = setting_page.getPage() + 1;
        	contents.set(4, 4, ClickableItem.empty(new ItemBuilder(Material.PAPER, page, 0).setDisplayName("&a&lPage " + page + "").build()));
        }));
        
        
    }

    /**
     * Nothing redraws on ticks; changes appear only through a reopen.
     */
    @Override
    public void update(Player player, InventoryContents contents) {}

}
