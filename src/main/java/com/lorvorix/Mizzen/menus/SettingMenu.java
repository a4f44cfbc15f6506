/*
 * Shows and edits one setting: createInv builds a fresh menu titled after the setting and opens
 * it, and the provider then finds the setting again from that title when it draws. init and update
 * both read the enabled flag from the settings file instead of the Setting object and draw the
 * toggle and info items from it. update repeats that part, so the screen follows a toggle without
 * being reopened. The back button returns to the settings list at the page the viewer's User last
 * recorded.
 */
package com.lorvorix.Mizzen.menus;

import com.lorvorix.Mizzen.Mizzen;
import com.lorvorix.Mizzen.files.Files;
import com.lorvorix.Mizzen.item.ItemBuilder;
import com.lorvorix.Mizzen.player.User;
import com.lorvorix.Mizzen.settings_manager.Setting;
import com.lorvorix.Mizzen.settings_manager.SettingManager;
import com.lorvorix.Mizzen.utils.Capitalize;

import fr.minuskube.inv.ClickableItem;
import fr.minuskube.inv.SmartInventory;
import fr.minuskube.inv.content.InventoryContents;
import fr.minuskube.inv.content.InventoryProvider;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * Detail menu for a single setting. The setting is identified through the title of the menu the
 * player has open.
 */
public class SettingMenu implements InventoryProvider {

   
    /**
     * Holds only the most recently created detail menu; init and update read the title of the
     * menu each player has open instead.
     */
    public static SmartInventory INVENTORY = null;
    
    /**
     * Each call replaces the static INVENTORY with a new menu whose id is "cmd_" plus the setting
     * name with every slash removed and whose title carries the setting name, then opens it for p;
     * init depends on that title layout.
     */
    public static void createInv(Player p, Setting setting) {
    		INVENTORY = SmartInventory.builder()
                   .id("cmd_" + setting.getSetting().replaceAll("/", ""))
                   .provider(new SettingMenu())
                   .size(6, 9)
                   .title("Mizzen > " + setting.getSetting() + " Setting")
                   .manager(Mizzen.getInstance().invManager)
                   .build();
    	   INVENTORY.open(p);
    }
   
    
    public void init(Player player, InventoryContents contents) {
    	    User user = new User(player, Mizzen.getInstance());
    	    // The setting name is the third word of the title "Mizzen > <name> Setting"
    	    String[] title = contents.inventory().getTitle().split(" ");
		// Splitting "Mizzen > HeadsModule Setting" on spaces gives "Mizzen", ">", "HeadsModule",
		// "Setting", so index 2 is the name; a name the manager does not know returns null and the
		// menu is left empty.
		Setting set = SettingManager.getSetting(title[2]);
		if (set == null) {
			return;
		}
		// The key is "Setting." plus the name with slashes removed, the same stripped form
		// createInv uses in the id; for a setting named "a/b" the key is "Setting.ab".
		boolean enabled = Files.settingsFile.getConfig().getBoolean("Setting." + set.getSetting().replaceAll("/", ""));
		
		List<String> lore = new ArrayList<String>();
		lore.add("");
		lore.add("&aDescription: &7" + set.getDescription());
		// Capitalize turns the text "true" or "false" into "True" or "False"; the line sits
		// between two blank lore lines.
		lore.add("&aEnabled: &7" + Capitalize.capitalizeEveryWord("" + enabled));
		lore.add("");
		
		final ItemStack dark = new ItemBuilder(Material.STAINED_GLASS_PANE, 1, 13).setDisplayName("&7").build();
        final ItemStack light = new ItemBuilder(Material.STAINED_GLASS_PANE, 1, 5).setDisplayName("&7").build();
        
        final ItemStack back = new ItemBuilder(Material.SIGN, 1, 0).setDisplayName("&b&lBack").build();
        final ItemStack close = new ItemBuilder(Material.BARRIER, 1, 0).setDisplayName("&c&lClose").build();
       
        // Book and quill marks an enabled setting and a plain book a disabled one; the item sits
        // in the middle of the top border.
        final Material book = (enabled ? Material.BOOK_AND_QUILL : Material.BOOK);
        final ItemStack cmds = new ItemBuilder(book, 1, 0).setDisplayName("&2&lSetting: &2&o" + set.getSetting()).build();
        
        // Rows 0 and 4 alternate light and dark panes as borders above and below the toggle and
        // info items in row 2.
        contents.set(0, 0, ClickableItem.empty(light));
        contents.set(0, 1, ClickableItem.empty(dark));
        contents.set(0, 2, ClickableItem.empty(light));
        contents.set(0, 3, ClickableItem.empty(dark));
        contents.set(0, 4, ClickableItem.empty(cmds));
        contents.set(0, 5, ClickableItem.empty(dark));
        contents.set(0, 6, ClickableItem.empty(light));
        contents.set(0, 7, ClickableItem.empty(dark));
        contents.set(0, 8, ClickableItem.empty(light));
        
        contents.set(4, 0, ClickableItem.empty(light));
        contents.set(4, 1, ClickableItem.empty(dark));
        contents.set(4, 2, ClickableItem.empty(light));
        contents.set(4, 3, ClickableItem.empty(dark));
        contents.set(4, 4, ClickableItem.empty(light));
        contents.set(4, 5, ClickableItem.empty(dark));
        contents.set(4, 6, ClickableItem.empty(light));
        contents.set(4, 7, ClickableItem.empty(dark));
        contents.set(4, 8, ClickableItem.empty(light));
        
        // The glass's data value separates the states: 5 when enabled, 14 when disabled.
        final int subid = (enabled ? 5 : 14);
        
        final ItemStack settingToggle = new ItemBuilder(Material.STAINED_GLASS, 1, subid).setDisplayName("&a&lToggle Setting").setLore("&7Click here to toggle this setting.").build();
        final ItemStack settingInfo = new ItemBuilder(Material.BOOKSHELF).setDisplayName("&a&lSetting Info").setLore(lore).build();
        
        // The handler flips the value captured when this item was built, so the message says
        // "disabled" if the setting was enabled; update rebuilds the item from the file, so a
        // second click uses the new state.
        contents.set(2, 3, ClickableItem.of(settingToggle, event -> {
        		set.setEnabled(!enabled);
        		String msg = (enabled ? "disabled" : "enabled");
        		user.sendMessage("%prefix% &7You've " + msg + " the &a" + set.getSetting() + " &7setting.");
        	}));
        contents.set(2, 5, ClickableItem.empty(settingInfo));
        
        contents.set(5, 3, ClickableItem.of(back, event -> {
        		// Reopens the list at the page SettingsMenu stored with User.setLastPage before
        		// this setting was opened.
        		SettingsMenu.INVENTORY.open(player, user.getLastPage());
        	}));
        contents.set(5, 5, ClickableItem.of(close, event -> {
        		player.closeInventory();
        	}));
    }
    
    /**
     * Called by the inventory manager again and again while the menu is open; it repeats init's
     * title lookup and file read and redraws only the toggle and info slots, leaving the borders
     * and buttons from init in place.
     */
    public void update(Player player, InventoryContents contents) {
    	    User user = new User(player, Mizzen.getInstance());
    	    String[] title = contents.inventory().getTitle().split(" ");
		Setting set = SettingManager.getSetting(title[2]);
		if (set == null) {
			return;
		}
		boolean enabled = Files.settingsFile.getConfig().getBoolean("Setting." + set.getSetting().replaceAll("/", ""));
		
		List<String> lore = new ArrayList<String>();
		lore.add("");
		lore.add("&aDescription: &7" + set.getDescription());
		lore.add("&aEnabled: &7" + Capitalize.capitalizeEveryWord("" + enabled));
		lore.add("");
        
        final int subid = (enabled ? 5 : 14);
        
        final ItemStack settingToggle = new ItemBuilder(Material.STAINED_GLASS, 1, subid).setDisplayName("&a&lToggle Setting").setLore("&7Click here to toggle this setting.").build();
        final ItemStack settingInfo = new ItemBuilder(Material.BOOKSHELF).setDisplayName("&a&lSetting Info").setLore(lore).build();
        
        contents.set(2, 3, ClickableItem.of(settingToggle, event -> {
        		set.setEnabled(!enabled);
        		String msg = (enabled ? "disabled" : "enabled");
        		user.sendMessage("%prefix% &7You've " + msg + " the &a" + set.getSetting() + " &7setting.");
        	}));
        contents.set(2, 5, ClickableItem.empty(settingInfo));
    }
}
