/*
 * Builds the plugin's main menu, with buttons that open the command, blocked command, settings and
 * player menus when the player has the matching permission. It also shows plugin info built from
 * version state held on Mizzen. init places the items and sets the player's border flag to false.
 * Every fifth update call swaps the light and dark panes in the corners and flips that flag, so
 * the border flickers while the menu is open.
 */
package com.lorvorix.Mizzen.menus;

import com.lorvorix.Mizzen.Mizzen;
import com.lorvorix.Mizzen.item.ItemBuilder;
import com.lorvorix.Mizzen.utils.Messages;
import com.lorvorix.Mizzen.utils.Tools;

import fr.minuskube.inv.ClickableItem;
import fr.minuskube.inv.SmartInventory;
import fr.minuskube.inv.content.InventoryContents;
import fr.minuskube.inv.content.InventoryProvider;

import java.util.HashMap;
import java.util.Random;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class MainMenu implements InventoryProvider {

    /**
     * Per-player flag for which of the two border layouts is showing: false is the layout init
     * draws, true is the swapped one.
     */
    public static HashMap<Player, Boolean> normal = new HashMap<>();

    /**
     * Shared 6-row, 9-column menu on the plugin's inventory manager.
     */
    public static final SmartInventory INVENTORY = SmartInventory.builder()
            .id("mizzenMenu")
            .provider(new MainMenu())
            .size(6, 9)
            .title("Mizzen > Menu")
            .manager(Mizzen.getInstance().invManager)
            .build();

    private final Random random = new Random();

    @Override
    public void init(Player player, InventoryContents contents) {
        MainMenu.normal.put(player, false);
        ItemStack dark = new ItemBuilder(Material.STAINED_GLASS_PANE, 1, 13).setDisplayName("&7").build();
        ItemStack light = new ItemBuilder(Material.STAINED_GLASS_PANE, 1, 5).setDisplayName("&7").build();
        ItemStack cmds = new ItemBuilder(Material.BOOK_AND_QUILL, 1, 0)
                .setDisplayName("&6&lCommands")
                .setLore("&7Click here to see a list of the commands.")
                .build();

        ItemStack players = new ItemBuilder(Material.BOOK, 1, 0)
                .setDisplayName("&a&lPlayers")
                .setLore("&7Click here to see a list of players.")
                .build();

        String updateMsg;
        String latestVer;
        // With no newer version known, the info reports being on the latest; otherwise it follows
        // runningLatestVer and lists the new version when behind.
        if (Mizzen.newVersion != null) {
            if (Mizzen.runningLatestVer) {
                latestVer = "Yes";
                updateMsg = "";
            } else {
                latestVer = "No";
                updateMsg = "&aNew Version: &7" + Mizzen.newVersion + "&7.";
            }
        } else {
            latestVer = "Yes";
            updateMsg = "";
        }

        ItemStack info = new ItemBuilder(Material.PAPER)
                .setDisplayName("&a&lInfo")
                .setLore("",
                        "&aPlugin Author: &7ExampleDev",
                        "&aPlugin Version: &7" + Mizzen.getInstance().getDescription().getVersion(),
                        "&aRunning Latest Version: &7" + latestVer,
                        updateMsg).build();

        ItemStack setting = new ItemBuilder(Material.ANVIL, 1, 0)
                .setDisplayName("&9&lSettings")
                .setLore("&7Click here to see a list of the settings.")
                .build();

        ItemStack disable = new ItemBuilder(Material.IRON_AXE, 1, 0)
                .setDisplayName("&c&lDisable Commands")
                .setLore("&7Click here to disable any command.")
                .build();
        // Twelve corner panes, three per corner, in alternating colours; update swaps each one
        // between light and dark.
        contents.set(0, 0, ClickableItem.empty(light));
        contents.set(0, 1, ClickableItem.empty(dark));
        contents.set(1, 0, ClickableItem.empty(dark));
        contents.set(5, 0, ClickableItem.empty(light));
        contents.set(5, 1, ClickableItem.empty(dark));
        contents.set(4, 0, ClickableItem.empty(dark));

        contents.set(0, 8, ClickableItem.empty(light));
        contents.set(0, 7, ClickableItem.empty(dark));
        contents.set(1, 8, ClickableItem.empty(dark));
        contents.set(5, 8, ClickableItem.empty(light));
        contents.set(5, 7, ClickableItem.empty(dark));
        contents.set(4, 8, ClickableItem.empty(dark));
        contents.set(5, 4, ClickableItem.empty(info));

        // Each button checks its own permission node and sends the no-permission message instead
        // of opening when the check fails.
        contents.set(3, 2, ClickableItem.of(disable, e -> {
            if (player.hasPermission("mi.menu.blockedcmds")) {
                BlockedCommandsMenu.INVENTORY.open(player);
            } else {
                Messages.sendMessage(player, Mizzen.getNoPerm());
            }
        }));

        contents.set(1, 5, ClickableItem.of(cmds, e -> {
            if (player.hasPermission("mi.menu.commands")) {
                CommandsMenu.INVENTORY.open(player);
            } else {
                Messages.sendMessage(player, Mizzen.getNoPerm());
            }
        }));

        contents.set(3, 6, ClickableItem.of(setting, e -> {
            if (player.hasPermission("mi.menu.settings")) {
                SettingsMenu.INVENTORY.open(player);
            } else {
                Messages.sendMessage(player, Mizzen.getNoPerm());
            }
        }));

        contents.set(1, 3, ClickableItem.of(players, e -> {
            if (player.hasPermission("mi.menu.players")) {
                // The inventory closes and a loading message goes out before the players menu
                // opens.
                player.closeInventory();
                player.sendMessage(Tools.c("%prefix% &7Loading player heads..."));
                PlayersMenu.INVENTORY.open(player);
            } else {
                Messages.sendMessage(player, Mizzen.getNoPerm());
            }
        }));
    }

    @Override
    public void update(Player player, InventoryContents contents) {
        // Call counter kept in the contents properties, starting at 0; the stored value is bumped
        // before the check below.
        int state = contents.property("state", 0);
        contents.setProperty("state", state + 1);

        ItemStack dark = new ItemBuilder(Material.STAINED_GLASS_PANE, 1, 13).setDisplayName("&7").build();
        ItemStack light = new ItemBuilder(Material.STAINED_GLASS_PANE, 1, 5).setDisplayName("&7").build();

        // The check uses the value from before the bump, so calls that read 0, 5, 10 and so on
        // swap the border. The first update call swaps it at once.
        if (state % 5 != 0) { return; }
        // Unboxes the flag that init stored, so init must have run for this player before update.
        if (!normal.get(player)) {
            contents.set(0, 0, ClickableItem.empty(dark));
            contents.set(0, 1, ClickableItem.empty(light));
            contents.set(1, 0, ClickableItem.empty(light));
            contents.set(5, 0, ClickableItem.empty(dark));
            contents.set(5, 1, ClickableItem.empty(light));
            contents.set(4, 0, ClickableItem.empty(light));

            contents.set(0, 8, ClickableItem.empty(dark));
            contents.set(0, 7, ClickableItem.empty(light));
            contents.set(1, 8, ClickableItem.empty(light));
            contents.set(5, 8, ClickableItem.empty(dark));
            contents.set(5, 7, ClickableItem.empty(light));
            contents.set(4, 8, ClickableItem.empty(light));
            // The flag is flipped after each swap so the next fifth call restores the other
            // layout.
            normal.put(player, true);
        } else {
            contents.set(0, 0, ClickableItem.empty(light));
            contents.set(0, 1, ClickableItem.empty(dark));
            contents.set(1, 0, ClickableItem.empty(dark));
            contents.set(5, 0, ClickableItem.empty(light));
            contents.set(5, 1, ClickableItem.empty(dark));
            contents.set(4, 0, ClickableItem.empty(dark));

            contents.set(0, 8, ClickableItem.empty(light));
            contents.set(0, 7, ClickableItem.empty(dark));
            contents.set(1, 8, ClickableItem.empty(dark));
            contents.set(5, 8, ClickableItem.empty(light));
            contents.set(5, 7, ClickableItem.empty(dark));
            contents.set(4, 8, ClickableItem.empty(dark));
            normal.put(player, false);
        }
    }
}
