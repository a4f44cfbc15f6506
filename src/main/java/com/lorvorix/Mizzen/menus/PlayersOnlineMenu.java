/*
 * Shows each player that PlayerStorage lists as online as a paged grid of clickable entries, 27 to
 * a page in the top three rows, with a divider row and navigation, search and exit controls below.
 * init builds the whole screen and update does nothing, so a page change is made by reopening
 * INVENTORY at the new page number, which runs init again. Clicking an entry looks the player up
 * again by UUID, records the viewer through User and PlayerStorage, builds PlayerMenu for that
 * target and opens it. The search button hands the player over to ChatEvent with the
 * SEARCH_ONLINEPLAYERS type.
 */
package com.lorvorix.Mizzen.menus;

import com.lorvorix.Mizzen.Mizzen;
import com.lorvorix.Mizzen.item.ItemBuilder;
import com.lorvorix.Mizzen.item.SkullBuilder;
import com.lorvorix.Mizzen.listeners.ChatEvent;
import com.lorvorix.Mizzen.menus.search.ChatType;
import com.lorvorix.Mizzen.player.PlayerStorage;
import com.lorvorix.Mizzen.player.User;
import com.lorvorix.Mizzen.settings_manager.SettingManager;
import com.lorvorix.Mizzen.utils.Tools;

import fr.minuskube.inv.ClickableItem;
import fr.minuskube.inv.SmartInventory;
import fr.minuskube.inv.content.InventoryContents;
import fr.minuskube.inv.content.InventoryProvider;
import fr.minuskube.inv.content.Pagination;
import fr.minuskube.inv.content.SlotIterator;

import java.util.Random;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class PlayersOnlineMenu implements InventoryProvider {

	private final Random random = new Random();
	
    /**
     * Built once when the class loads and shared by every viewer, so each viewer's state lives in
     * init's locals and the click handlers that capture them; it reads
     * Mizzen.getInstance().invManager at that moment, so the plugin instance must be ready before
     * this class is first used.
     */
    public static final SmartInventory INVENTORY = SmartInventory.builder()
           .id("playerOnlineMenu")
           .provider(new PlayersOnlineMenu())
           .size(6, 9)
           .title("Mizzen > Online Players")
           .manager(Mizzen.getInstance().invManager)
           .build();
    
    public void init(Player player, InventoryContents contents) {
    	
    	final ItemStack dark = new ItemBuilder(Material.STAINED_GLASS_PANE, 1, 13).setDisplayName("&7").build();
        final ItemStack light = new ItemBuilder(Material.STAINED_GLASS_PANE, 1, 5).setDisplayName("&7").build();
        
        final ItemStack back = new ItemBuilder(Material.SIGN, 1, 0).setDisplayName("&a&lBack").build();
        final ItemStack close = new ItemBuilder(Material.BARRIER, 1, 0).setDisplayName("&c&lClose").build();
        
        final ItemStack search = new ItemBuilder(Material.COMPASS, 1, 0).setDisplayName("&a&lSearch").setLore("&7Click to search the commands.").build();
        final ItemStack menuInfo = new ItemBuilder(Material.NETHER_STAR, 1, 0).setDisplayName("&b&lMenu Info").setLore("&7In this menu, you will be able", "&7to pick players to edit.").build();
        final ItemStack onlinePlayers = new ItemBuilder(Material.EYE_OF_ENDER, 1, 0).setDisplayName("&a&lAll Players").setLore("&7Click to all players.").build();
        
        
        // Row 3 alternates light panes in even columns and dark panes in odd ones, dividing the
        // paged slots in rows 0 to 2 from the controls in rows 4 and 5.
        contents.set(3, 0, ClickableItem.empty(light));
        contents.set(3, 1, ClickableItem.empty(dark));
        contents.set(3, 2, ClickableItem.empty(light));
        contents.set(3, 3, ClickableItem.empty(dark));
        contents.set(3, 4, ClickableItem.empty(light));
        contents.set(3, 5, ClickableItem.empty(dark));
        contents.set(3, 6, ClickableItem.empty(light));
        contents.set(3, 7, ClickableItem.empty(dark));
        contents.set(3, 8, ClickableItem.empty(light));
        // Keeps the title up for 10000000 ticks with no fade, marks the player in ChatEvent's list
        // and map with SEARCH_ONLINEPLAYERS, then closes the menu so the name can be typed in
        // chat.
        contents.set(4, 1, ClickableItem.of(search, event -> {
        	player.sendTitle(Tools.c("&a&lSearch"), Tools.c("&7Type in a player to search."), 0, 10000000, 0);
        	ChatEvent.chatList.add(player);
        	ChatEvent.chatType.put(player, ChatType.SEARCH_ONLINEPLAYERS);
        	player.closeInventory();
        }));
        contents.set(5, 3, ClickableItem.of(back, event -> {
        	MainMenu.INVENTORY.open(player);
        }));
        contents.set(5, 5, ClickableItem.of(close, event -> {
        	player.closeInventory();
        }));
        contents.set(5, 4, ClickableItem.empty(menuInfo));
        
        
        Pagination pagination = contents.pagination();
        // The array is sized from the same online collection the loop walks, and i advances once
        // per UUID; with 30 players, entries 0 to 29 are filled.
        ClickableItem[] items = new ClickableItem[PlayerStorage.getPlayerUUIDsOnline().size()];
        int i = 0;
		for (String uuidString : PlayerStorage.getPlayerUUIDsOnline()) {
			final UUID uuid = UUID.fromString(uuidString);
			// The opener's User, captured by the click handlers below; PlayerMenu reads the target from it.
			User user = new User(player, Mizzen.getInstance());
			// The HeadsModule setting is checked for each entry and picks its look: a named player
			// head when enabled, plain stained glass otherwise, with identical click handling in
			// both branches.
			if (SettingManager.getSetting("HeadsModule").getEnabled()) {
				items[i] =  ClickableItem.of(new SkullBuilder(i+1).setOwner(PlayerStorage.getName(uuid)).setDisplayName("&a&l" + PlayerStorage.getName(uuid)).setLore("&aClick&7 to open the player menu.").build(), event -> {
					// The target is looked up by UUID at click time, not when the menu was built;
					// one who has left is reported as not online. The stored opener lets
					// PlayerMenu know which viewer opened it.
					Player target = Bukkit.getOfflinePlayer(uuid).getPlayer();
					if (target == null) {
						player.sendMessage(Tools.c("%prefix% &cThat player is not online."));
						return;
					}
					user.setMenuPlayer(target);
					PlayerStorage.setLatestOpener(player);
					PlayerMenu.createInv(player, target);
					PlayerMenu.INVENTORY.open(player);
				});
			} else {
				items[i] =  ClickableItem.of(new ItemBuilder(Material.STAINED_GLASS, 1, 0).setDisplayName("&a&l" + PlayerStorage.getName(uuid)).setLore("&aClick&7 to open the player menu.").build(), event -> {
					Player target = Bukkit.getOfflinePlayer(uuid).getPlayer();
					if (target == null) {
						player.sendMessage(Tools.c("%prefix% &cThat player is not online."));
						return;
					}
					user.setMenuPlayer(target);
					PlayerStorage.setLatestOpener(player);
					PlayerMenu.createInv(player, target);
					PlayerMenu.INVENTORY.open(player);
				});
			}
			i++;
		}

		final ItemStack next = new ItemBuilder(Material.ARROW, 1, 0).setDisplayName("&c&lNext Page").setLore("&7Click here to go to the next page.").build();
		final ItemStack previous = new ItemBuilder(Material.ARROW, 1, 0).setDisplayName("&c&lPrevious Page").setLore("&7Click here to go to the previous page.").build();
		
		// Twenty-seven per page matches the three full rows the horizontal iterator fills from
		// slot (0, 0); with 30 players, page 0 shows entries 0 to 26 and page 1 shows 27 to 29.
		pagination.setItems(items);
		pagination.setItemsPerPage(27);
		
		pagination.addToIterator(contents.newIterator(SlotIterator.Type.HORIZONTAL, 0, 0));
		
		
		contents.set(4, 7, ClickableItem.of(onlinePlayers, event -> {
			PlayersMenu.INVENTORY.open(player);
        }));
		
		// The label is the zero-based page index plus one, so index 0 reads "Page 1"; the same
		// value is also the builder's second argument, and clicking it does nothing.
		contents.set(4, 4, ClickableItem.of(new ItemBuilder(Material.PAPER, pagination.getPage() + 1, 0).setDisplayName("&a&lPage " + (pagination.getPage() + 1) + "").build(), event -> {
		}));
		
		
		// Next and previous move the pagination, then reopen INVENTORY at that page, so init
		// redraws every slot, the page label included, for the new page.
		contents.set(4, 5, ClickableItem.of(next, event -> {
			INVENTORY.open(player, pagination.next().getPage());
			contents.set(4, 4, ClickableItem.of(new ItemBuilder(Material.PAPER, pagination.getPage() + 1, 0).setDisplayName("&a&lPage " + (pagination.getPage() + 1) + "").build(), event2 -> {
			}));
		}));
		contents.set(4, 3, ClickableItem.of(previous, event -> {
			INVENTORY.open(player, pagination.previous().getPage());
			contents.set(4, 4, ClickableItem.of(new ItemBuilder(Material.PAPER, pagination.getPage() + 1, 0).setDisplayName("&a&lPage " + (pagination.getPage() + 1) + "").build(), event2 -> {
			}));
		}));
		
    }
    
    /**
     * Nothing is refreshed while the menu is open, so joins and leaves appear only after it is
     * reopened; a click on someone who has left is caught by the null check.
     */
    public void update(Player player, InventoryContents contents) {
    
    }
}
