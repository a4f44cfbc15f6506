/*
 * Builds a six-row menu listing each blocked command from BlockedCmdManager as a pane, 27 per page
 * across the top three rows, with a divider row and buttons below. Clicking a pane removes that
 * command and reopens the menu on the same page, and the arrows reopen it on the neighbouring
 * page, so each open runs init again and rebuilds the list from the manager. The add and search
 * buttons register the player with ChatEvent under a ChatType and close the menu, so the next chat
 * line is handled there.
 */
package com.lorvorix.Mizzen.menus;

import com.lorvorix.Mizzen.Mizzen;
import com.lorvorix.Mizzen.blockedcmd_manager.BlockedCmdManager;
import com.lorvorix.Mizzen.blockedcmd_manager.BlockedCommand;
import com.lorvorix.Mizzen.item.ItemBuilder;
import com.lorvorix.Mizzen.listeners.ChatEvent;
import com.lorvorix.Mizzen.menus.search.ChatType;
import com.lorvorix.Mizzen.player.User;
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

public class BlockedCommandsMenu implements InventoryProvider {

	/**
	 * Keyed by player; init stores false for the player each time the menu is built for them.
	 */
	public static HashMap<Player, Boolean> normal = new HashMap<Player, Boolean>();
	
	/**
	 * One shared menu whose single provider serves all players; anything that differs per viewer
	 * comes from the player passed to init.
	 */
	public static final SmartInventory INVENTORY = SmartInventory.builder()
	.id("blockedCommandsMenu")
	.provider(new BlockedCommandsMenu())
	.size(6, 9)
	.title("Mizzen > Blocked Commands")
	.manager(Mizzen.getInstance().invManager)
	.build();
	
	@Override
	public void init(Player player, InventoryContents contents) {
		
		User user = new User(player, Mizzen.getInstance());
			
		normal.put(player, false);
			
		ItemStack dark = new ItemBuilder(Material.STAINED_GLASS_PANE, 1, 13).setDisplayName("&7").build();
		ItemStack light = new ItemBuilder(Material.STAINED_GLASS_PANE, 1, 5).setDisplayName("&7").build();
		ItemStack back = new ItemBuilder(Material.SIGN, 1, 0).setDisplayName("&a&lBack").build();
		ItemStack close = new ItemBuilder(Material.BARRIER, 1, 0).setDisplayName("&c&lClose").build();
		ItemStack addBlockedCmd = new ItemBuilder(Material.ANVIL, 1, 0).setDisplayName("&b&lAdd Blocked Command").setLore("&7Click to add a command to block.").build();
		ItemStack search = new ItemBuilder(Material.COMPASS, 1, 0).setDisplayName("&b&lSearch").setLore("&7Click to search the commands.").build();
		ItemStack menuInfo = new ItemBuilder(Material.NETHER_STAR, 1, 0).setDisplayName("&b&lMenu Info").setLore("&7In this menu, you will be able", "&7to add and remove blocked commands.").build();
		
		// Row 3 alternates the two pane shades and separates the command list in rows 0 to 2 from
		// the buttons in rows 4 and 5.
		contents.set(3, 0, ClickableItem.empty(light));
		contents.set(3, 1, ClickableItem.empty(dark));
		contents.set(3, 2, ClickableItem.empty(light));
		contents.set(3, 3, ClickableItem.empty(dark));
		contents.set(3, 4, ClickableItem.empty(light));
		contents.set(3, 5, ClickableItem.empty(dark));
		contents.set(3, 6, ClickableItem.empty(light));
		contents.set(3, 7, ClickableItem.empty(dark));
		contents.set(3, 8, ClickableItem.empty(light));
			
		contents.set(5, 4, ClickableItem.empty(menuInfo));

		contents.set(5, 2, ClickableItem.of(back, e -> {
			MainMenu.INVENTORY.open(player);
		}));
		contents.set(5, 6, ClickableItem.of(close, e -> {
			player.closeInventory();
		}));
		contents.set(4, 7, ClickableItem.of(addBlockedCmd, e -> {
			// The title stays for 10000000 ticks with no fade, keeping the prompt up while the
			// player types; the player is added to ChatEvent's list and type map before the menu
			// closes, so the next chat message is read as a command to add.
			player.sendTitle(Tools.c("&a&lAdd"), Tools.c("&7Type in a command to block."), 0, 10000000, 0);
			ChatEvent.chatList.add(player);
			ChatEvent.chatType.put(player, ChatType.ADD_BLOCKEDCMD);
			player.closeInventory();
		}));
		
		final Pagination cmd_page = contents.pagination();
		// Sized to the current list and filled in its iteration order; an empty list gives an
		// empty array and no panes.
		ClickableItem[] items = new ClickableItem[BlockedCmdManager.getBlockedCmds().size()];
		
		contents.set(4, 1, ClickableItem.of(search, e -> {
			player.sendTitle(Tools.c("&a&lSearch"), Tools.c("&7Type in a blocked command to search."), 0, 10000000, 0);
			ChatEvent.chatList.add(player);
			ChatEvent.chatType.put(player, ChatType.SEARCH_BLOCKEDCMDS);
			player.closeInventory();
		}));
		
		int i = 0;
		for(BlockedCommand cmd : BlockedCmdManager.getBlockedCmds()) {
			
			// The pane's stack size is i + 1, so each item shows its position in the whole list,
			// e.g. the fourth command shows 4.
			items[i] = ClickableItem.of(new ItemBuilder(Material.STAINED_GLASS_PANE, (i + 1), 0).setDisplayName("&2&lBlocked Command: &2&o/" + cmd.getCommand()).setLore("&aClick&7 to remove the command.").build(), e ->{
				
				// The message uses the command before removal, then the menu reopens at the
				// current page index so init rebuilds the list without the removed command.
				user.sendMessage("%prefix% &7Successfully removed the &a/" + cmd.getCommand() + "&7 command.");
				BlockedCmdManager.removeBlockedCmd(cmd);
				
				INVENTORY.open(player, cmd_page.getPage());
				
			});
			i++;
		}
		
		ItemStack next = new ItemBuilder(Material.ARROW, 1, 0).setDisplayName("&b&lNext Page").setLore("&7Click here to go to the next page.").build();
		ItemStack previous = new ItemBuilder(Material.ARROW, 1, 0).setDisplayName("&b&lPrevious Page").setLore("&7Click here to go to the previous page.").build();
		
		// Three full rows hold 27 slots filled left to right from (0,0); with 30 commands, page 0
		// shows the first 27 and page 1 shows the last 3.
		cmd_page.setItems(items);
		cmd_page.setItemsPerPage(27);
		cmd_page.addToIterator(contents.newIterator(SlotIterator.Type.HORIZONTAL, 0, 0));
		
		// The page index is zero-based, so index 1 shows Page 2 on a stack of two papers.
		int page1 = cmd_page.getPage() + 1;
		contents.set(4, 4, ClickableItem.empty(new ItemBuilder(Material.PAPER, page1, 0).setDisplayName("&a&lPage " + page1 + "").build()));
		
		contents.set(4, 5, ClickableItem.of(next, e -> {
			// next() moves the pagination forward, and open() then runs init again at that page,
			// which draws a fresh page indicator.
			INVENTORY.open(player, cmd_page.next().getPage());
			int page = cmd_page.getPage();
			page = page + 1;
			contents.set(4, 4, ClickableItem.empty(new ItemBuilder(Material.PAPER, page, 0).setDisplayName("&a&lPage " + page + "").build()));
		}));
		
		contents.set(4, 3, ClickableItem.of(previous, e2 -> {
			INVENTORY.open(player, cmd_page.previous().getPage());
			int page = cmd_page.getPage();
			page = page + 1;
			contents.set(4, 4, ClickableItem.empty(new ItemBuilder(Material.PAPER, page, 0).setDisplayName("&a&lPage " + page + "").build()));
		}));
		
	}

	@Override
	public void update(Player player, InventoryContents contents) {}
	
}
