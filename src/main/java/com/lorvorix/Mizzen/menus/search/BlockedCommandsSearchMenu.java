/*
 * Shows the blocked commands whose text contains a search string, in the same layout as the warp
 * menu: a paged 27-slot grid in rows 0 to 2, a glass divider in row 3 and controls below. The
 * static search method is the entry point. It builds a fresh inventory with a new provider, stores
 * the search text in that provider and opens it at a page, and init then filters
 * BlockedCmdManager's commands with that text. Removing a command calls search again with the same
 * text and page, so the results are rebuilt without it.
 */
package com.lorvorix.Mizzen.menus.search;

import com.lorvorix.Mizzen.Mizzen;
import com.lorvorix.Mizzen.blockedcmd_manager.BlockedCmdManager;
import com.lorvorix.Mizzen.blockedcmd_manager.BlockedCommand;
import com.lorvorix.Mizzen.item.ItemBuilder;
import com.lorvorix.Mizzen.listeners.ChatEvent;
import com.lorvorix.Mizzen.menus.BlockedCommandsMenu;
import com.lorvorix.Mizzen.menus.MainMenu;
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

public class BlockedCommandsSearchMenu implements InventoryProvider {

	/**
	 * Set to false for the opening player every time init runs.
	 */
	public static HashMap<Player, Boolean> normal = new HashMap<>();

	/**
	 * Rebuilt by every search call; the page buttons reopen the menu the player has open, not this
	 * one.
	 */
	public static SmartInventory INVENTORY = null;

	/**
	 * This menu's search text; an empty string matches every command, because contains("") is
	 * true.
	 */
	private String search = "";

	public static void search(String s, Player p, int page) {

		// The id includes the player's name, so each player's search inventory has its own id.
		INVENTORY = SmartInventory.builder().id("blockedCommandsMenu_" + p.getName())
				.provider(new BlockedCommandsSearchMenu()).size(6, 9).title("Mizzen > Blocked Cmds Search")
				.manager(Mizzen.getInstance().invManager).build();

		((BlockedCommandsSearchMenu) INVENTORY.getProvider()).search = s;

		INVENTORY.open(p, page);

	}

	@Override
	public void init(Player player, InventoryContents contents) {

		User user = new User(player, Mizzen.getInstance());

		normal.put(player, false);

		ItemStack dark = new ItemBuilder(Material.STAINED_GLASS_PANE, 1, 13).setDisplayName("&7").build();
		ItemStack light = new ItemBuilder(Material.STAINED_GLASS_PANE, 1, 5).setDisplayName("&7").build();
		ItemStack back = new ItemBuilder(Material.SIGN, 1, 0).setDisplayName("&a&lBack").build();
		ItemStack close = new ItemBuilder(Material.BARRIER, 1, 0).setDisplayName("&c&lClose").build();
		ItemStack addBlockedCmd = new ItemBuilder(Material.ANVIL, 1, 0).setDisplayName("&b&lAdd Blocked Command")
				.setLore("&7Click to add a command to block.").build();
		ItemStack closeSearch = new ItemBuilder(Material.REDSTONE_BLOCK, 1, 0).setDisplayName("&c&lClose Search")
				.setLore("&7Click to close the search menu.").build();
		ItemStack menuInfo = new ItemBuilder(Material.NETHER_STAR, 1, 0).setDisplayName("&b&lMenu Info")
				.setLore("&7In this menu, you will be able", "&7to add and remove blocked commands.").build();

		contents.set(3, 0, ClickableItem.empty(light));
		contents.set(3, 1, ClickableItem.empty(dark));
		contents.set(3, 2, ClickableItem.empty(light));
		contents.set(3, 3, ClickableItem.empty(dark));
		contents.set(3, 4, ClickableItem.empty(light));
		contents.set(3, 5, ClickableItem.empty(dark));
		contents.set(3, 6, ClickableItem.empty(light));
		contents.set(3, 7, ClickableItem.empty(dark));
		contents.set(3, 8, ClickableItem.empty(light));

		contents.set(5, 2, ClickableItem.of(back, e -> MainMenu.INVENTORY.open(player)));

		contents.set(5, 4, ClickableItem.empty(menuInfo));

		// Leaving the search opens the unfiltered BlockedCommandsMenu rather than closing the
		// menu.
		contents.set(4, 1, ClickableItem.of(closeSearch, e -> BlockedCommandsMenu.INVENTORY.open(player)));

		contents.set(5, 6, ClickableItem.of(close, e -> player.closeInventory()));

		contents.set(4, 7, ClickableItem.of(addBlockedCmd, e -> {
			player.sendTitle(Tools.c("&a&lAdd"), Tools.c("&7Type in a command to block."), 0, 10000000, 0);
			ChatEvent.chatList.add(player);
			// Registers the player with ChatEvent under ADD_BLOCKEDCMD before closing, just as the
			// warp menu does for its add button.
			ChatEvent.chatType.put(player, ChatType.ADD_BLOCKEDCMD);
			player.closeInventory();
		}));

		Pagination cmd_page = contents.pagination();

		// Count the matching commands first to size the item array
		int size = 0;

		for (BlockedCommand cmd : BlockedCmdManager.getBlockedCmds()) {
			// Matching is a case-sensitive substring test, so a search of ban matches tempban but
			// not Ban.
			if (cmd.getCommand().contains(search)) {
				size++;
			}
		}

		ClickableItem[] items = new ClickableItem[size];

		int i = 0;
		for (BlockedCommand cmd : BlockedCmdManager.getBlockedCmds()) {

			// This must use the same test as the counting loop so that i ends exactly at size and
			// no array slot is left null.
			if (cmd.getCommand().contains(search)) {

				// The amount i + 1 numbers only the matches, so the second match shows 2 whatever
				// its position in the full list.
				items[i] = ClickableItem.of(new ItemBuilder(Material.STAINED_GLASS_PANE, i + 1, 0)
						.setDisplayName("&2&lBlocked Command: &2&o/" + cmd.getCommand())
						.setLore("&aClick&7 to remove the command.").build(), e -> {
							user.sendMessage("%prefix% &7Successfully removed the &a/" + cmd.getCommand() + "&7 command.");
							BlockedCmdManager.removeBlockedCmd(cmd);
							// Rebuilding through search keeps both the filter and the current page
							// after the removal.
							search(search, player, cmd_page.getPage());
						});
				i++;
			}
		}

		ItemStack next = new ItemBuilder(Material.ARROW, 1, 0).setDisplayName("&b&lNext Page")
				.setLore("&7Click here to go to the next page.").build();
		ItemStack previous = new ItemBuilder(Material.ARROW, 1, 0).setDisplayName("&b&lPrevious Page")
				.setLore("&7Click here to go to the previous page.").build();

		cmd_page.setItems(items);
		cmd_page.setItemsPerPage(27);

		cmd_page.addToIterator(contents.newIterator(SlotIterator.Type.HORIZONTAL, 0, 0));

		int page1 = cmd_page.getPage() + 1;
		contents.set(4, 4,
				ClickableItem.empty(new ItemBuilder(Material.PAPER, page1, 0).setDisplayName("&a&lPage " + page1 + "")
						.build()));

		contents.set(4, 5, ClickableItem.of(next, e -> {
			// Passing the advanced index to open redraws this filtered list at the next page, and
			// the search text is kept because the same provider is reused.
			contents.inventory().open(player, cmd_page.next().getPage());
			int page = cmd_page.getPage() + 1;
			contents.set(4, 4,
					ClickableItem.empty(new ItemBuilder(Material.PAPER, page, 0).setDisplayName("&a&lPage " + page + "")
							.build()));
		}));
		contents.set(4, 3, ClickableItem.of(previous, e -> {
			contents.inventory().open(player, cmd_page.previous().getPage());
			int page = cmd_page.getPage() + 1;
			contents.set(4, 4,
					ClickableItem.empty(new ItemBuilder(Material.PAPER, page, 0).setDisplayName("&a&lPage " + page + "")
							.build()));
		}));

	}

	@Override
	public void update(Player player, InventoryContents content) {

	}

}
