/*
 * Builds, for one player, a 6x9 chest menu listing every stored player whose stored name contains
 * a search text. search() creates a fresh SmartInventory and provider, gives the provider the text
 * and opens it at a page. Opening runs init(), which draws the fixed controls, collects the
 * matches in storage order into an exact-size array and hands that array to the pagination. Rows 0
 * to 2 hold up to 27 results per page, row 3 is a striped divider, row 4 holds search and paging
 * controls, and row 5 holds back, info and close.
 */
package com.lorvorix.Mizzen.menus.search;

import com.lorvorix.Mizzen.Mizzen;
import com.lorvorix.Mizzen.item.ItemBuilder;
import com.lorvorix.Mizzen.item.SkullBuilder;
import com.lorvorix.Mizzen.menus.MainMenu;
import com.lorvorix.Mizzen.menus.PlayerMenu;
import com.lorvorix.Mizzen.menus.PlayersMenu;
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
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class PlayersSearchMenu implements InventoryProvider{
	
	/**
	 * Replaced on every search() call, so it always refers to the menu built by the latest search,
	 * whichever player ran it; the page buttons reopen the menu the player has open instead.
	 */
	public static SmartInventory INVENTORY = null;

	/**
	 * This menu's search text; init() reads it when the menu is drawn.
	 */
	private String search = "";
	
	/**
	 * The text is set on the provider before open() because opening draws the menu through init(),
	 * which filters by it. The inventory id is "playerMenu_" plus the player's name, and page is
	 * the page index shown first.
	 */
	public static void search(String s, Player p, int page) {
		Mizzen main = Mizzen.getInstance();
		INVENTORY = SmartInventory.builder().id("playerMenu_" + p.getName()).provider(new PlayersSearchMenu()).size(6, 9).title("Mizzen > Players Search").manager(main.invManager).build();
		((PlayersSearchMenu) INVENTORY.getProvider()).search = s;
		INVENTORY.open(p, page);
	}
 
	private final Random random = new Random();
	
    @SuppressWarnings({ "deprecation", "unused" })
	@Override
    public void init(Player player, InventoryContents contents) {

        ItemStack dark = new ItemBuilder(Material.STAINED_GLASS_PANE, 1, 13).setDisplayName("&7").build();
        ItemStack light = new ItemBuilder(Material.STAINED_GLASS_PANE, 1, 5).setDisplayName("&7").build();
        
        ItemStack back = new ItemBuilder(Material.SIGN, 1, 0).setDisplayName("&a&lBack").build();
        ItemStack closeSearch = new ItemBuilder(Material.REDSTONE_BLOCK, 1, 0).setDisplayName("&c&lClose Search").setLore("&7Click to close the search menu.").build();
        ItemStack close = new ItemBuilder(Material.BARRIER, 1, 0).setDisplayName("&c&lClose").build();
        ItemStack menuInfo = new ItemBuilder(Material.NETHER_STAR, 1, 0).setDisplayName("&b&lMenu Info").setLore("&7In this menu, you will be able", "&7to pick players to edit.").build();
        ItemStack onlinePlayers = new ItemBuilder(Material.EYE_OF_ENDER, 1, 0).setDisplayName("&a&lOnline Players").setLore("&7Click to only view online players.").build();
        
        
        // Row 3 alternates light and dark panes, light at even columns, separating the 27 result
        // slots in rows 0 to 2 from the controls below.
        contents.set(3, 0, ClickableItem.empty(light));
        contents.set(3, 1, ClickableItem.empty(dark));
        contents.set(3, 2, ClickableItem.empty(light));
        contents.set(3, 3, ClickableItem.empty(dark));
        contents.set(3, 4, ClickableItem.empty(light));
        contents.set(3, 5, ClickableItem.empty(dark));
        contents.set(3, 6, ClickableItem.empty(light));
        contents.set(3, 7, ClickableItem.empty(dark));
        contents.set(3, 8, ClickableItem.empty(light));
        
        
        // Close Search leaves the search and opens PlayersMenu's inventory; Back and Close in row
        // 5 go to the main menu or shut the inventory.
        contents.set(4, 1, ClickableItem.of(closeSearch, e -> {
        	PlayersMenu.INVENTORY.open(player);
        }));
        
        contents.set(5, 3, ClickableItem.of(back, e -> {
        	MainMenu.INVENTORY.open(player);
        }));
        
        contents.set(5, 5, ClickableItem.of(close, e -> {
        	player.closeInventory();
        }));
        
        contents.set(5, 4, ClickableItem.empty(menuInfo));
        
        
        // This pagination belongs to this contents object, and its page index is read when the
        // label and paging buttons are drawn below.
        Pagination pagination = contents.pagination();
 		
 		// Count the matching players first so the item array has the exact size
 		int size = 0;
 		
 		for(String uuidString : PlayerStorage.getPlayerUUIDs()) {
            // UUID.fromString throws IllegalArgumentException for a stored string that is not a
            // valid UUID, which would stop init() from drawing the menu.
            UUID uuid = UUID.fromString(uuidString);
            
            // Only the stored name is used for matching.
            User user = new User(Bukkit.getOfflinePlayer(uuid).getPlayer(), PlayerStorage.getName(uuid), UUID.fromString(uuidString), Mizzen.getInstance());
            
            // Matching is case-sensitive String.contains; for example, searching "ob" matches
            // "Bob" but not "OBI".
            if(user.getName().contains(search)) {
            	size++;
            }
        }

 		// The second pass applies the same test, so i ends equal to size while storage is
 		// unchanged between the two passes.
 		final ClickableItem[] items = new ClickableItem[size];
 		int i = 0;
 		
 		for(String uuidString : PlayerStorage.getPlayerUUIDs()) {
            UUID uuid = UUID.fromString(uuidString);
            
            // getPlayer() gives null for a player who is not online, so offline entries get a User
            // with a null player; only the stored name is tested.
            OfflinePlayer p = Bukkit.getOfflinePlayer(uuid);
            
            User user = new User(p.getPlayer(), PlayerStorage.getName(uuid), UUID.fromString(uuidString), Mizzen.getInstance());
            
            if(user.getName().contains(search)) {
            	// The HeadsModule setting picks the icon: a skull named after the stored player
            	// when enabled, plain stained glass otherwise. Both icons carry the same click
            	// action.
            	if(SettingManager.getSetting("HeadsModule").getEnabled()) {
            		
            		// The handler captures this entry's uuid, while player stays the viewer of
            		// this menu, who is recorded as the latest opener.
            		items[i] = ClickableItem.of(new SkullBuilder(i+1).setOwner(PlayerStorage.getName(uuid)).setDisplayName("&a&l" + PlayerStorage.getName(uuid)).setLore("&aClick&7 to open the player menu.").build(), e -> {
            			Player target = Bukkit.getOfflinePlayer(uuid).getPlayer();
            			if(target != null) {
            				// The target is looked up again by UUID at click time.
            				new User(player, Mizzen.getInstance()).setMenuPlayer(target);
            				
            				PlayerStorage.setLatestOpener(player);

                            // createInv is called before PlayerMenu.INVENTORY is read and opened;
                            // keep that order when changing this handler.
                            PlayerMenu.createInv(player, target);
                            PlayerMenu.INVENTORY.open(player);
            			
            			} else {
            				// An offline target only gets a message, and this menu stays open.
            				player.sendMessage(Tools.c("%prefix% &cThat player is not online."));
            			}
            		});
            		
            		
            	} else {
		        	
		        	items[i] = ClickableItem.of(new ItemBuilder(Material.STAINED_GLASS, 1, 0).setDisplayName("&a&l" + PlayerStorage.getName(uuid)).setLore("&aClick&7 to open the player menu.").build(), e -> {
		        		Player target = Bukkit.getOfflinePlayer(uuid).getPlayer();
		        		if(target != null) {
		        			new User(player, Mizzen.getInstance()).setMenuPlayer(target);

            				PlayerStorage.setLatestOpener(player);

		        			PlayerMenu.createInv(player, target);
		        			PlayerMenu.INVENTORY.open(player);
		        		
		        		} else {
		        			player.sendMessage(Tools.c("%prefix% &cThat player is not online."));
		        		}
			        });
		        	
	        	}
            	
            	// i advances only on a match, so matches fill items from index 0 with no gaps.
            	i++;
            }
		}        

        ItemStack next = new ItemBuilder(Material.ARROW, 1, 0).setDisplayName("&c&lNext Page").setLore("&7Click here to go to the next page.").build();
        ItemStack previous = new ItemBuilder(Material.ARROW, 1, 0).setDisplayName("&c&lPrevious Page").setLore("&7Click here to go to the previous page.").build();
        
        
        // Twenty-seven items per page fill rows 0 to 2 exactly; for example, 60 matches give pages
        // 0, 1 and 2 holding 27, 27 and 6.
        pagination.setItems(items);
        pagination.setItemsPerPage(27);
        
        // The HORIZONTAL iterator from slot (0,0) places the page's items row by row, left to
        // right.
        pagination.addToIterator(contents.newIterator(SlotIterator.Type.HORIZONTAL, 0, 0));
        
        
        // The online-only view gets the same search text and starts at page 0.
        contents.set(4, 7, ClickableItem.of(onlinePlayers, e -> {
        	PlayersOnlineSearchMenu.search(search, player, 0);
        }));
        
        // The label shows the page index plus one; for example, index 0 reads "Page 1" and index 2
        // reads "Page 3".
        int page1 = pagination.getPage() + 1;
        contents.set(4, 4, ClickableItem.of(new ItemBuilder(Material.PAPER, pagination.getPage() + 1, 0).setDisplayName("&a&lPage " + page1 + "").build(), e -> {
        	
        }));
        
        // next() moves the pagination's index, and getPage() then gives the page to reopen;
        // opening runs init() again, which draws that page's items.
        contents.set(4, 5, ClickableItem.of(next, e -> {
            contents.inventory().open(player, pagination.next().getPage());
            int page = pagination.getPage() + 1;
            contents.set(4, 4, ClickableItem.of(new ItemBuilder(Material.PAPER, pagination.getPage() + 1, 0).setDisplayName("&a&lPage " + page + "").build(), event -> {
        	}));
        }));
        
        contents.set(4, 3, ClickableItem.of(previous, e -> {
            contents.inventory().open(player, pagination.previous().getPage());
            int page = pagination.getPage() + 1;
            contents.set(4, 4, ClickableItem.of(new ItemBuilder(Material.PAPER, pagination.getPage() + 1, 0).setDisplayName("&a&lPage " + page + "").build(), event -> {
        	}));
        }));
        
        
    }

    /**
     * Nothing redraws on ticks; the menu changes only when it is reopened.
     */
    @Override
    public void update(Player player, InventoryContents contents) {}
}
