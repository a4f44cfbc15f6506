/*
 * Lists every player UUID known to PlayerStorage as paged buttons in a six-row menu, and opens
 * PlayerMenu for the clicked player if that player is online. Rows 0-2 hold one page of player
 * buttons and row 3 is a pane divider. Row 4 holds search, paging, the page number and the
 * online-only switch, and row 5 holds back, info and close. A click hands the target to PlayerMenu
 * through the viewer's User record before building and opening that menu.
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
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class PlayersMenu
implements InventoryProvider {

    /**
     * Built once when the class loads, with one provider instance shared by every viewer, so the
     * plugin instance and its manager must already be set up at that point.
     */
    public static final SmartInventory INVENTORY = SmartInventory.builder().id("playerMenu").provider(new PlayersMenu()).size(6, 9).title("Mizzen > Players").manager(Mizzen.getInstance().invManager).build();
    private final Random random = new Random();

    @Override
    public void init(Player player, InventoryContents contents) {
        ItemStack dark = new ItemBuilder(Material.STAINED_GLASS_PANE, 1, 13).setDisplayName("&7").build();
        ItemStack light = new ItemBuilder(Material.STAINED_GLASS_PANE, 1, 5).setDisplayName("&7").build();
        ItemStack back = new ItemBuilder(Material.SIGN, 1, 0).setDisplayName("&a&lBack").build();
        ItemStack close = new ItemBuilder(Material.BARRIER, 1, 0).setDisplayName("&c&lClose").build();
        ItemStack search = new ItemBuilder(Material.COMPASS, 1, 0).setDisplayName("&a&lSearch").setLore("&7Click to search the commands.").build();
        ItemStack menuInfo = new ItemBuilder(Material.NETHER_STAR, 1, 0).setDisplayName("&b&lMenu Info").setLore("&7In this menu, you will be able", "&7to pick players to edit.").build();
        ItemStack onlinePlayers = new ItemBuilder(Material.EYE_OF_ENDER, 1, 0).setDisplayName("&a&lOnline Players").setLore("&7Click to only view online players.").build();
        contents.set(3, 0, ClickableItem.empty(light));
        contents.set(3, 1, ClickableItem.empty(dark));
        contents.set(3, 2, ClickableItem.empty(light));
        contents.set(3, 3, ClickableItem.empty(dark));
        contents.set(3, 4, ClickableItem.empty(light));
        contents.set(3, 5, ClickableItem.empty(dark));
        contents.set(3, 6, ClickableItem.empty(light));
        contents.set(3, 7, ClickableItem.empty(dark));
        contents.set(3, 8, ClickableItem.empty(light));
        contents.set(4, 1, ClickableItem.of(search, e -> {
            // A fade-in and fade-out of 0 with a stay of 10,000,000 ticks keeps the prompt on
            // screen until another title replaces it.
            player.sendTitle(Tools.c("&a&lSearch"), Tools.c("&7Type in a player to search."), 0, 10000000, 0);
            // The player is added to ChatEvent's static list and mapped to SEARCH_PLAYER before
            // the menu closes.
            ChatEvent.chatList.add(player);
            ChatEvent.chatType.put(player, ChatType.SEARCH_PLAYER);
            player.closeInventory();
        }));
        contents.set(5, 3, ClickableItem.of(back, e -> MainMenu.INVENTORY.open(player)));
        contents.set(5, 5, ClickableItem.of(close, e -> player.closeInventory()));
        contents.set(5, 4, ClickableItem.empty(menuInfo));
        Pagination pagination = contents.pagination();
        // The array is sized from the same collection the loop walks, so index i fills each slot
        // once. A stored string that is not a valid UUID makes UUID.fromString throw and stops
        // init.
        ClickableItem[] items = new ClickableItem[PlayerStorage.getPlayerUUIDs().size()];
        User user = new User(player, Mizzen.getInstance());
        int i = 0;
        for (String uuidString : PlayerStorage.getPlayerUUIDs()) {
            UUID uuid = UUID.fromString(uuidString);
            OfflinePlayer p = Bukkit.getOfflinePlayer(uuid);
            new User(p.getPlayer(), PlayerStorage.getName(uuid), UUID.fromString(uuidString), Mizzen.getInstance());
            // The HeadsModule setting chooses between skull buttons named after the stored name
            // and plain stained-glass buttons. Both click handlers do the same thing.
            if (SettingManager.getSetting("HeadsModule").getEnabled()) {
                items[i] = ClickableItem.of(new SkullBuilder(i+ 1).setOwner(PlayerStorage.getName(uuid)).setDisplayName("&a&l" + PlayerStorage.getName(uuid)).setLore("&aClick&7 to open the player menu.").build(), e -> {
                    // getPlayer returns null when the player is offline, so a listed player who is
                    // offline only produces a message.
                    Player target = Bukkit.getOfflinePlayer(uuid).getPlayer();
                    if (target != null) {
                        // The target is looked up again by UUID. The opener's User record
                        // is set before PlayerMenu is created, because PlayerMenu reads the target
                        // from there.
                        user.setMenuPlayer(target);
                        PlayerStorage.setLatestOpener(player);
                        PlayerMenu.createInv(player, target);
                        PlayerMenu.INVENTORY.open(player);
                    } else {
                        player.sendMessage(Tools.c("%prefix% &cThat player is not online."));
                    }
                });
            } else {
                items[i] = ClickableItem.of(new ItemBuilder(Material.STAINED_GLASS, 1, 0).setDisplayName("&a&l" + PlayerStorage.getName(uuid)).setLore("&aClick&7 to open the player menu.").build(), e -> {
                    Player target = Bukkit.getOfflinePlayer(uuid).getPlayer();
                    if (target != null) {
                        // Same hand-off as the skull branch: set the target, record the opener,
                        // then build and open PlayerMenu.
                        user.setMenuPlayer(target);
                        PlayerStorage.setLatestOpener(player);
                        PlayerMenu.createInv(player, target);
                        PlayerMenu.INVENTORY.open(player);
                    } else {
                        player.sendMessage(Tools.c("%prefix% &cThat player is not online."));
                    }
                });
            }
            ++i;
        }
        ItemStack next = new ItemBuilder(Material.ARROW, 1, 0).setDisplayName("&c&lNext Page").setLore("&7Click here to go to the next page.").build();
        ItemStack previous = new ItemBuilder(Material.ARROW, 1, 0).setDisplayName("&c&lPrevious Page").setLore("&7Click here to go to the previous page.").build();
        pagination.setItems(items);
        // 27 items per page fill rows 0-2 exactly, starting at (0,0) and moving left to right. For
        // example, 60 players give pages of 27, 27 and 6.
        pagination.setItemsPerPage(27);
        pagination.addToIterator(contents.newIterator(SlotIterator.Type.HORIZONTAL, 0, 0));
        contents.set(4, 7, ClickableItem.of(onlinePlayers, e -> PlayersOnlineMenu.INVENTORY.open(player)));
        int page1 = pagination.getPage() + 1;
        // The page index is zero-based, so the paper shows index + 1 both as its stack size and in
        // its name. For example, index 2 shows 3 papers named Page 3.
        contents.set(4, 4, ClickableItem.of(new ItemBuilder(Material.PAPER, pagination.getPage() + 1, 0).setDisplayName("&a&lPage " + page1 + "").build(), e -> {}));
        contents.set(4, 5, ClickableItem.of(next, e -> {
            // next() moves one page forward and stays put on the last page. Reopening at that
            // index runs init again on new contents, which rebuilds the whole page, including the
            // paper.
            INVENTORY.open(player, pagination.next().getPage());
            int page = pagination.getPage() + 1;
            contents.set(4, 4, ClickableItem.of(new ItemBuilder(Material.PAPER, pagination.getPage() + 1, 0).setDisplayName("&a&lPage " + page + "").build(), e2 -> {}));
        }));
        contents.set(4, 3, ClickableItem.of(previous, e -> {
            // previous() likewise stops at page index 0 before the menu reopens.
            INVENTORY.open(player, pagination.previous().getPage());
            int page = pagination.getPage() + 1;
            contents.set(4, 4, ClickableItem.of(new ItemBuilder(Material.PAPER, pagination.getPage() + 1, 0).setDisplayName("&a&lPage " + page + "").build(), e2 -> {}));
        }));
    }

    @Override
    public void update(Player player, InventoryContents contents) {
    }
}
