/*
 * Shows a paged list of online players whose name contains the search text, each opening that
 * player's menu on click. search builds a new SmartInventory carrying the text and opens it, which
 * runs init. init reads the online UUID strings from PlayerStorage twice, once to count matches
 * and once to build items, and takes display names from PlayerStorage. The HeadsModule setting
 * decides whether entries are skulls or plain glass blocks.
 */
package com.lorvorix.Mizzen.menus.search;

import com.lorvorix.Mizzen.Mizzen;
import com.lorvorix.Mizzen.item.ItemBuilder;
import com.lorvorix.Mizzen.item.SkullBuilder;
import com.lorvorix.Mizzen.menus.MainMenu;
import com.lorvorix.Mizzen.menus.PlayerMenu;
import com.lorvorix.Mizzen.menus.PlayersOnlineMenu;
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

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class PlayersOnlineSearchMenu implements InventoryProvider {

    /**
     * Replaced on each search call, so it holds the inventory built by the latest search.
     */
    public static SmartInventory INVENTORY = null;
    /**
     * This menu's search text; search assigns it before opening so that init reads the new text.
     */
    private String search = "";

    /**
     * The provider's search field must be set before open, since open runs init, which filters on
     * it.
     */
    public static void search(String s, Player p, int page) {
        INVENTORY = SmartInventory.builder()
            .id("playersOnlineMenu_" + p.getName())
            .provider(new PlayersOnlineSearchMenu())
            .size(6,9)
            .title("Mizzen > Players Online Search")
            .manager(Mizzen.getInstance().invManager)
            .build();
        ((PlayersOnlineSearchMenu) INVENTORY.getProvider()).search = s;
        INVENTORY.open(p, page);
    }

    @Override
    public void init(Player player, InventoryContents contents) {
        ItemStack dark = new ItemBuilder(Material.STAINED_GLASS_PANE, 1, 13).setDisplayName("&7").build();
        ItemStack light = new ItemBuilder(Material.STAINED_GLASS_PANE, 1, 5).setDisplayName("&7").build();
        ItemStack back = new ItemBuilder(Material.SIGN, 1, 0).setDisplayName("&a&lBack").build();
        ItemStack closeSearch = new ItemBuilder(Material.REDSTONE_BLOCK, 1, 0).setDisplayName("&c&lClose Search")
            .setLore("&7Click to close the search menu.").build();
        ItemStack close = new ItemBuilder(Material.BARRIER, 1, 0).setDisplayName("&c&lClose").build();
        ItemStack menuInfo = new ItemBuilder(Material.NETHER_STAR, 1, 0).setDisplayName("&b&lMenu Info")
            .setLore("&7In this menu, you will be able", "&7to pick players to edit.").build();
        ItemStack onlinePlayers = new ItemBuilder(Material.EYE_OF_ENDER, 1, 0).setDisplayName("&a&lAll Players")
            .setLore("&7Click to view all players.").build();
        // Row 3 divides the paged rows 0 to 2 from the control rows below.
        contents.set(3, 0, ClickableItem.empty(light));
        contents.set(3, 1, ClickableItem.empty(dark));
        contents.set(3, 2, ClickableItem.empty(light));
        contents.set(3, 3, ClickableItem.empty(dark));
        contents.set(3, 4, ClickableItem.empty(light));
        contents.set(3, 5, ClickableItem.empty(dark));
        contents.set(3, 6, ClickableItem.empty(light));
        contents.set(3, 7, ClickableItem.empty(dark));
        contents.set(3, 8, ClickableItem.empty(light));
        // Returns to the unfiltered online players menu.
        contents.set(4, 1, ClickableItem.of(closeSearch, e -> PlayersOnlineMenu.INVENTORY.open(player)));
        contents.set(5, 3, ClickableItem.of(back, e -> MainMenu.INVENTORY.open(player)));
        contents.set(5, 5, ClickableItem.of(close, e -> player.closeInventory()));
        contents.set(5, 4, ClickableItem.empty(menuInfo));
        Pagination pagination = contents.pagination();
        int size = 0;
        // Counts matches to size items exactly; the build loop below repeats the same name test so
        // i never passes size.
        for (String uuidString : PlayerStorage.getPlayerUUIDsOnline()) {
            // UUID.fromString throws IllegalArgumentException on a malformed string, which would
            // abort init.
            UUID uuid = UUID.fromString(uuidString);
            User user = new User(Bukkit.getOfflinePlayer(uuid).getPlayer(), PlayerStorage.getName(uuid), UUID.fromString(uuidString), Mizzen.getInstance());
            // A case-sensitive contains test on the user's name; an empty search matches every
            // player.
            if (user.getName().contains(search)) {
                size++;
            }
        }
        ClickableItem[] items = new ClickableItem[size];
        int i = 0;
        for (String uuidString : PlayerStorage.getPlayerUUIDsOnline()) {
            UUID uuid = UUID.fromString(uuidString);
            User user = new User(Bukkit.getOfflinePlayer(uuid).getPlayer(), PlayerStorage.getName(uuid), UUID.fromString(uuidString), Mizzen.getInstance());
            if (user.getName().contains(search)) {
                // With HeadsModule enabled each match is a skull owned by the stored name with
                // stack amount i+1; otherwise it is a glass block of amount 1.
                if (SettingManager.getSetting("HeadsModule").getEnabled()) {
                    items[i] = ClickableItem.of(new SkullBuilder(i + 1).setOwner(PlayerStorage.getName(uuid))
                        .setDisplayName("&a&l" + PlayerStorage.getName(uuid)).setLore("&aClick&7 to open the player menu.").build(), e -> {
                        // The target is resolved by UUID when clicked; one who logged off since the
                        // menu was built is reported as not online.
                        Player target = Bukkit.getOfflinePlayer(uuid).getPlayer();
                        if (target == null) {
                            player.sendMessage(Tools.c("%prefix% &cThat player is not online."));
                            return;
                        }
                        // Stores the target on the viewer's User and records the viewer as latest
                        // opener before createInv builds PlayerMenu.INVENTORY, which is then
                        // opened.
                        new User(player, Mizzen.getInstance()).setMenuPlayer(target);
                        PlayerStorage.setLatestOpener(player);
                        PlayerMenu.createInv(player, target);
                        PlayerMenu.INVENTORY.open(player);
                    });
                } else {
                    // Same click behaviour as the skull branch; only the icon differs.
                    items[i] = ClickableItem.of(new ItemBuilder(Material.STAINED_GLASS, 1, 0)
                        .setDisplayName("&a&l" + PlayerStorage.getName(uuid)).setLore("&aClick&7 to open the player menu.").build(), e -> {
                        Player target = Bukkit.getOfflinePlayer(uuid).getPlayer();
                        if (target == null) {
                            player.sendMessage(Tools.c("%prefix% &cThat player is not online."));
                            return;
                        }
                        new User(player, Mizzen.getInstance()).setMenuPlayer(target);
                        PlayerStorage.setLatestOpener(player);
                        PlayerMenu.createInv(player, target);
                        PlayerMenu.INVENTORY.open(player);
                    });
                }
                i++;
            }
        }
        ItemStack next = new ItemBuilder(Material.ARROW, 1, 0).setDisplayName("&c&lNext Page")
            .setLore("&7Click here to go to the next page.").build();
        ItemStack previous = new ItemBuilder(Material.ARROW, 1, 0).setDisplayName("&c&lPrevious Page")
            .setLore("&7Click here to go to the previous page.").build();
        pagination.setItems(items);
        // 27 per page fills rows 0 to 2 from (0,0); 10 matches fit on one page, while 28 give a
        // second page holding one entry.
        pagination.setItemsPerPage(27);
        pagination.addToIterator(contents.newIterator(SlotIterator.Type.HORIZONTAL, 0, 0));
        // Switches to PlayersSearchMenu with the same search text, starting from its first page.
        contents.set(4, 7, ClickableItem.of(onlinePlayers, e -> PlayersSearchMenu.search(search, player, 0)));
        int page = pagination.getPage() + 1;
        // The paper shows the one-based page as its name and amount; its click handler is empty,
        // so clicking it does nothing.
        contents.set(4, 4, ClickableItem.of(new ItemBuilder(Material.PAPER, pagination.getPage() + 1, 0)
            .setDisplayName("&a&lPage " + page + "").build(), e -> {
        }));
        contents.set(4, 5, ClickableItem.of(next, e -> {
            // Reopening at the advanced page reruns init; the label is then rebuilt from the
            // pagination's current page.
            contents.inventory().open(player, pagination.next().getPage());
            int pagex = pagination.getPage() + 1;
            contents.set(4, 4, ClickableItem.of(new ItemBuilder(Material.PAPER, pagination.getPage() + 1, 0)
                .setDisplayName("&a&lPage " + pagex + "").build(), e2 -> {
            }));
        }));
        contents.set(4, 3, ClickableItem.of(previous, e -> {
            // Same as the next button, moving one page back.
            contents.inventory().open(player, pagination.previous().getPage());
            int pagex = pagination.getPage() + 1;
            contents.set(4, 4, ClickableItem.of(new ItemBuilder(Material.PAPER, pagination.getPage() + 1, 0)
                .setDisplayName("&a&lPage " + pagex + "").build(), e2 -> {
            }));
        }));
    }

    @Override
    public void update(Player player, InventoryContents contents) {

    }
}
