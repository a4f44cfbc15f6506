/*
 * Lists every setting from SettingManager as a paged grid, 27 to a page across the top three rows,
 * with the glass color of each entry showing whether it is enabled. Left click opens the setting's
 * detail menu through SettingMenu.createInv, and right click toggles it in place; both store the
 * current page on the viewer's User so SettingMenu's back button can return to it. A bulk button
 * enables or disables all settings, and search hands the player to ChatEvent with SEARCH_SETTINGS.
 * update does nothing, so every visible change comes from reopening INVENTORY at the current page,
 * which runs init again.
 */
package com.lorvorix.Mizzen.menus;

import com.lorvorix.Mizzen.Mizzen;
import com.lorvorix.Mizzen.item.ItemBuilder;
import com.lorvorix.Mizzen.listeners.ChatEvent;
import com.lorvorix.Mizzen.menus.search.ChatType;
import com.lorvorix.Mizzen.player.User;
import com.lorvorix.Mizzen.settings_manager.Setting;
import com.lorvorix.Mizzen.settings_manager.SettingManager;
import com.lorvorix.Mizzen.utils.Tools;

import fr.minuskube.inv.ClickableItem;
import fr.minuskube.inv.SmartInventory;
import fr.minuskube.inv.content.InventoryContents;
import fr.minuskube.inv.content.InventoryProvider;
import fr.minuskube.inv.content.Pagination;
import fr.minuskube.inv.content.SlotIterator;

import java.util.HashMap;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class SettingsMenu implements InventoryProvider {

    /**
     * Set to false for a player each time init draws this menu for them.
     */
    public static HashMap<Player, Boolean> normal = new HashMap<Player, Boolean>();
    /**
     * Built once at class load and shared by all viewers; it reads Mizzen.getInstance().invManager
     * then, so the plugin instance must be ready before this class is first used.
     */
    public static final SmartInventory INVENTORY = SmartInventory.builder()
           .id("settingsMenu")
           .provider(new SettingsMenu())
           .size(6, 9)
           .title("Mizzen > Settings")
           .manager(Mizzen.getInstance().invManager)
           .build();
    
    public void init(Player player, InventoryContents contents) {
    		
    	    User user = new User(player, Mizzen.getInstance());
    	
    	    normal.put(player, false);
    	
    		
    		final ItemStack dark = new ItemBuilder(Material.STAINED_GLASS_PANE, 1, 13).setDisplayName("&7").build();
        final ItemStack light = new ItemBuilder(Material.STAINED_GLASS_PANE, 1, 5).setDisplayName("&7").build();
        
        final ItemStack back = new ItemBuilder(Material.SIGN, 1, 0).setDisplayName("&a&lBack").build();
        final ItemStack close = new ItemBuilder(Material.BARRIER, 1, 0).setDisplayName("&c&lClose").build();
        
        final ItemStack enableDisableAll = new ItemBuilder(Material.STAINED_CLAY, 1, 0).setDisplayName("&a&lToggle All Settings").setLore("&aLeft Click &7to enabled all settings.", "&aRight Click&7 to disable all settings.").build();
        final ItemStack menuInfo = new ItemBuilder(Material.NETHER_STAR, 1, 0).setDisplayName("&b&lMenu Info").setLore("&7In this menu, you will be able", "&7to pick settings to edit.").build();
        final ItemStack search = new ItemBuilder(Material.COMPASS, 1, 0).setDisplayName("&a&lSearch").setLore("&7Click to search the commands.").build();
        
        
        // Row 3 alternates light and dark panes between the paged entries above and the controls
        // below.
        contents.set(3, 0, ClickableItem.empty(light));
        contents.set(3, 1, ClickableItem.empty(dark));
        contents.set(3, 2, ClickableItem.empty(light));
        contents.set(3, 3, ClickableItem.empty(dark));
        contents.set(3, 4, ClickableItem.empty(light));
        contents.set(3, 5, ClickableItem.empty(dark));
        contents.set(3, 6, ClickableItem.empty(light));
        contents.set(3, 7, ClickableItem.empty(dark));
        contents.set(3, 8, ClickableItem.empty(light));
        
        contents.set(5, 2, ClickableItem.of(back, event -> {
        	MainMenu.INVENTORY.open(player);
        }));
        // Keeps the title up for 10000000 ticks, marks the player in ChatEvent with
        // SEARCH_SETTINGS, and closes the menu so the query can be typed in chat.
        contents.set(4, 1, ClickableItem.of(search, event -> {
        	player.sendTitle(Tools.c("&a&lSearch"), Tools.c("&7Type in a setting to search."), 0, 10000000, 0);
        	ChatEvent.chatList.add(player);
        	ChatEvent.chatType.put(player, ChatType.SEARCH_SETTINGS);
        	player.closeInventory();
        }));
        
        contents.set(5, 6, ClickableItem.of(close, event -> {
        	player.closeInventory();
        }));
        contents.set(5, 4, ClickableItem.empty(menuInfo));
        
        Pagination setting_page = contents.pagination();
        ClickableItem[] items = new ClickableItem[SettingManager.getSettings().size()];
		
		// Right click disables every setting and any other click enables every one; both branches
		// store the current page and reopen at it, so every entry's color is redrawn from the new
		// values.
		contents.set(4, 7, ClickableItem.of(enableDisableAll, event -> {
			if (event.getClick().isRightClick()) {
				for (Setting set : SettingManager.getSettings()) {
					set.setEnabled(false);
				}
				user.setLastPage(setting_page.getPage());
				INVENTORY.open(player, setting_page.getPage());
				user.sendMessage("%prefix% &cDisabled &7searched settings.");
			} else {
				user.setLastPage(setting_page.getPage());
				for (Setting set : SettingManager.getSettings()) {
					set.setEnabled(true);
				}
				user.sendMessage("%prefix% &aEnabled &7searched settings.");
				INVENTORY.open(player, setting_page.getPage());
			}
		}));
            
        int i = 0;
		for (Setting sett : SettingManager.getSettings()) {
			// Read once per entry; the right-click handler flips this captured value, which stays
			// in step because the reopen after a toggle rebuilds every entry from the new state.
			boolean enabled = sett.getEnabled();
			
			// Glass data 5 marks an enabled setting and 14 a disabled one; the entry index plus
			// one is passed as the builder's second argument.
			items[i] =  ClickableItem.of(new ItemBuilder(Material.STAINED_GLASS, i+1, (enabled ? 5 : 14)).setDisplayName("&2&lSetting: &2&o" + sett.getSetting()).setLore("&aLeft Click&7 to open the setting gui.", "&aRight Click&7 to toggle the setting.").build(), event -> {
				// The detail menu opens before the page is stored; SettingMenu reads that page
				// only later, when its back button is clicked.
				if (event.getClick().isLeftClick()) {
					SettingMenu.createInv(player, sett);
					user.setLastPage(setting_page.getPage());
				} else if (event.getClick().isRightClick()) {
					sett.setEnabled(!enabled);
					user.setLastPage(setting_page.getPage());
					INVENTORY.open(player, user.getLastPage());
					
					String msg = (enabled ? "disabled" : "enabled");
	        		user.sendMessage("%prefix% &7You've " + msg + " the &a" + sett.getSetting() + " &7setting.");
				}
			});
			i++;
		}
		
		final ItemStack next = new ItemBuilder(Material.ARROW, 1, 0).setDisplayName("&b&lNext Page").setLore("&7Click here to go to the next page.").build();
		final ItemStack previous = new ItemBuilder(Material.ARROW, 1, 0).setDisplayName("&b&lPrevious Page").setLore("&7Click here to go to the previous page.").build();
		
		// With 27 per page filled horizontally from slot (0, 0), rows 0 to 2 are used; 40 settings
		// put entries 0 to 26 on page 0 and 27 to 39 on page 1.
		setting_page.setItems(items);
		setting_page.setItemsPerPage(27);
		
		setting_page.addToIterator(contents.newIterator(SlotIterator.Type.HORIZONTAL, 0, 0));
		
		// The label is the zero-based page index plus one, so index 1 reads "Page 2".
		contents.set(4, 4, ClickableItem.empty(new ItemBuilder(Material.PAPER, setting_page.getPage() + 1, 0).setDisplayName("&a&lPage " + (setting_page.getPage() + 1) + "").build()));
		
		// Next and previous move the pagination, then reopen INVENTORY at that page, so init
		// redraws all slots for it.
		contents.set(4, 5, ClickableItem.of(next, event -> {
			INVENTORY.open(player, setting_page.next().getPage());
			contents.set(4, 4, ClickableItem.empty(new ItemBuilder(Material.PAPER, setting_page.getPage() + 1, 0).setDisplayName("&a&lPage " + (setting_page.getPage() + 1) + "").build()));
		}));
		contents.set(4, 3, ClickableItem.of(previous, event -> {
			INVENTORY.open(player, setting_page.previous().getPage());
			contents.set(4, 4, ClickableItem.empty(new ItemBuilder(Material.PAPER, setting_page.getPage() + 1, 0).setDisplayName("&a&lPage " + (setting_page.getPage() + 1) + "").build()));
		}));
		
    }
    
    /**
     * Empty, so entry colors and the page label change only when the menu is reopened.
     */
    public void update(Player player, InventoryContents contents) {
    
    }
}
