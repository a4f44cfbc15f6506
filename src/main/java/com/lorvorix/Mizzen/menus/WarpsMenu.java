/*
 * Builds a six-row warp menu: rows 0 to 2 list every warp from WarpManager as a paged grid of 27,
 * row 3 is an alternating glass divider, and rows 4 and 5 hold the search, add, paging, back and
 * close controls. Each warp item captures its Warp and the opening player. A left click checks
 * that warp's permission and teleports. A right click deletes the warp and reopens the menu at the
 * current page, which runs init again and rebuilds the list from WarpManager. The search and add
 * buttons hand off to chat input by registering the player with ChatEvent and closing the menu.
 */
package com.lorvorix.Mizzen.menus;

import com.lorvorix.Mizzen.Mizzen;
import com.lorvorix.Mizzen.item.ItemBuilder;
import com.lorvorix.Mizzen.listeners.ChatEvent;
import com.lorvorix.Mizzen.menus.search.ChatType;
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

import java.util.HashMap;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class WarpsMenu implements InventoryProvider {

	/**
	 * Set to false for the opening player every time init runs, keyed by the Player object.
	 */
	public static HashMap<Player, Boolean> normal = new HashMap<>();

	/**
	 * One inventory shared by all players and built when the class loads. It reads
	 * Mizzen.getInstance().invManager at that moment, so the plugin instance and its manager must
	 * exist before this class is first used. Reopening it with a page index is how the paging and
	 * delete buttons redraw the menu.
	 */
	public static final SmartInventory INVENTORY = SmartInventory.builder().id("warpsMenu").provider(new WarpsMenu())
			.size(6, 9).title("Mizzen > Warps").manager(Mizzen.getInstance().invManager).build();

	@Override
	public void init(Player player, InventoryContents contents) {

		// Created once per init so that every click handler below sends its messages through the
		// same User.
		User user = new User(player, Mizzen.getInstance());

		normal.put(player, false);

		ItemStack dark = new ItemBuilder(Material.STAINED_GLASS_PANE, 1, 13).setDisplayName("&7").build();
		ItemStack light = new ItemBuilder(Material.STAINED_GLASS_PANE, 1, 5).setDisplayName("&7").build();
		ItemStack back = new ItemBuilder(Material.SIGN, 1, 0).setDisplayName("&a&lBack").build();
		ItemStack close = new ItemBuilder(Material.BARRIER, 1, 0).setDisplayName("&c&lClose").build();
		ItemStack menuInfo = new ItemBuilder(Material.NETHER_STAR, 1, 0).setDisplayName("&b&lMenu Info")
				.setLore("&7In this menu, you will be able", "&7to teleport to warps.").build();
		ItemStack search = new ItemBuilder(Material.COMPASS, 1, 0).setDisplayName("&a&lSearch")
				.setLore("&7Click to search the commands.").build();
		ItemStack addWarp = new ItemBuilder(Material.ANVIL, 1, 0).setDisplayName("&b&lAdd Warp")
				.setLore("&7Click to add a warp. This warp will be set at your",
						"&7current location when you type the name of the warp.")
				.build();
		ItemStack addWarpNoPerm = new ItemBuilder(Material.ANVIL, 1, 0).setDisplayName("&b&l&mAdd Warp")
				.setLore("&7&mClick to add a warp. This warp will be set at your",
						"&7&mcurrent location when you type the name of the warp.", "", "&cNot Enough Permissions.")
				.build();

		// Row 3 alternates light and dark panes and separates the 27-slot warp grid in rows 0 to 2
		// from the controls below.
		contents.set(3, 0, ClickableItem.empty(light));
		contents.set(3, 1, ClickableItem.empty(dark));
		contents.set(3, 2, ClickableItem.empty(light));
		contents.set(3, 3, ClickableItem.empty(dark));
		contents.set(3, 4, ClickableItem.empty(light));
		contents.set(3, 5, ClickableItem.empty(dark));
		contents.set(3, 6, ClickableItem.empty(light));
		contents.set(3, 7, ClickableItem.empty(dark));
		contents.set(3, 8, ClickableItem.empty(light));

		// Without mi.warps.create the slot shows a struck-through anvil that does nothing when
		// clicked.
		if (player.hasPermission("mi.warps.create")) {
			contents.set(4, 7, ClickableItem.of(addWarp, e -> {
				// Fade-in and fade-out are 0 and the stay is 10,000,000 ticks, about 5.8 days at
				// 20 ticks per second, so the prompt stays up until something replaces or clears
				// it.
				player.sendTitle(Tools.c("&a&lAdd"), Tools.c("&7Type in a warp to add."), 0, 10000000, 0);
				// The player is added to ChatEvent's list and tagged with ADD_WARP before the menu
				// closes.
				ChatEvent.chatList.add(player);
				ChatEvent.chatType.put(player, ChatType.ADD_WARP);
				player.closeInventory();
			}));
		} else {
			contents.set(4, 7, ClickableItem.empty(addWarpNoPerm));
		}

		contents.set(5, 2, ClickableItem.of(back, e -> MainMenu.INVENTORY.open(player)));

		contents.set(4, 1, ClickableItem.of(search, e -> {
			player.sendTitle(Tools.c("&a&lSearch"), Tools.c("&7Type in a warp to search."), 0, 10000000, 0);
			ChatEvent.chatList.add(player);
			ChatEvent.chatType.put(player, ChatType.SEARCH_WARPS);
			player.closeInventory();
		}));

		contents.set(5, 6, ClickableItem.of(close, e -> player.closeInventory()));

		contents.set(5, 4, ClickableItem.empty(menuInfo));

		Pagination warp_page = contents.pagination();
		// The array is sized from the same collection the loop walks, so each slot is filled
		// exactly once.
		ClickableItem[] items = new ClickableItem[WarpManager.getWarps().size()];

		int i = 0;
		for (Warp w : WarpManager.getWarps()) {

			// The stack amount i + 1 numbers the warps in list order, so the third warp shows a
			// stack of 3.
			items[i] = ClickableItem.of(new ItemBuilder(Material.STAINED_GLASS, i + 1, 0)
					.setDisplayName("&2&lWarp: &2&o" + w.getName())
					.setLore("&aLeft Click&7 to teleport to the warp.", "&aRight Click&7 to delete the warp.").build(),
					e -> {
						if (e.getClick().isLeftClick()) {
							// Either the blanket node or a node named after the warp allows the
							// teleport; for example, a warp named spawn accepts mi.warp.spawn.
							if (!player.hasPermission("mi.warp.all") && !player.hasPermission("mi.warp." + w.getName())) {
								user.sendMessage(Mizzen.getNoPerm());
							} else {
								w.teleport(player);
								user.sendMessage("%prefix% &7Teleported you to the &a" + w.getName() + "&7 warp.");
								player.closeInventory();
							}
						} else if (e.getClick().isRightClick()) {
							if (player.hasPermission("mi.warps.delete")) {
								user.sendMessage("%prefix% &7Successfully deleted the warp &a" + w.getName() + "&7.");
								WarpManager.deleteWarp(w.getName());
								// Reopening at the current page reruns init, which builds the
								// items again from WarpManager without the deleted warp.
								INVENTORY.open(player, warp_page.getPage());
							} else {
								user.sendMessage(Mizzen.getNoPerm());
							}
						}
					});
			i++;
		}

		ItemStack next = new ItemBuilder(Material.ARROW, 1, 0).setDisplayName("&b&lNext Page")
				.setLore("&7Click here to go to the next page.").build();
		ItemStack previous = new ItemBuilder(Material.ARROW, 1, 0).setDisplayName("&b&lPrevious Page")
				.setLore("&7Click here to go to the previous page.").build();

		warp_page.setItems(items);
		// 27 items per page fill the horizontal iterator from slot (0, 0) across rows 0 to 2. With
		// 30 warps, page 0 shows 27 and page 1 shows the last 3.
		warp_page.setItemsPerPage(27);

		warp_page.addToIterator(contents.newIterator(SlotIterator.Type.HORIZONTAL, 0, 0));

		// Pagination pages start at zero, so one is added for display, and the paper's stack size
		// shows the same number.
		int page1 = warp_page.getPage() + 1;
		contents.set(4, 4,
				ClickableItem.empty(new ItemBuilder(Material.PAPER, page1, 0).setDisplayName("&a&lPage " + page1 + "")
						.build()));

		contents.set(4, 5, ClickableItem.of(next, e -> {
			// The pagination is advanced first and its new index is passed to open, which rebuilds
			// the menu at that page.
			INVENTORY.open(player, warp_page.next().getPage());
			int page = warp_page.getPage() + 1;
			contents.set(4, 4,
					ClickableItem.empty(new ItemBuilder(Material.PAPER, page, 0).setDisplayName("&a&lPage " + page + "")
							.build()));
		}));
		contents.set(4, 3, ClickableItem.of(previous, e -> {
			INVENTORY.open(player, warp_page.previous().getPage());
			int page = warp_page.getPage() + 1;
			contents.set(4, 4,
					ClickableItem.empty(new ItemBuilder(Material.PAPER, page, 0).setDisplayName("&a&lPage " + page + "")
							.build()));
		}));

	}

	@Override
	public void update(Player player, InventoryContents content) {

	}

}
