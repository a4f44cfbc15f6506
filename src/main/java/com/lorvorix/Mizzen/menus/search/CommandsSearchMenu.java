/*
 * Shows a paged, filtered list of registered commands and lets a player open, toggle or
 * bulk-toggle them. search builds a new SmartInventory whose provider carries the search text,
 * then opens it, and opening runs init, which rebuilds every item from CommandManager and the
 * settings file. A command matches when its syntax or its aliases' string form contains the text,
 * so an empty text matches all. Each toggle writes "Command.<syntax without slashes>" in the
 * settings file, saves and reloads it, then calls search again at the current page so the items
 * reflect the new state.
 */
package com.lorvorix.Mizzen.menus.search;

import com.lorvorix.Mizzen.Mizzen;
import com.lorvorix.Mizzen.cmd_manager.Command;
import com.lorvorix.Mizzen.cmd_manager.CommandManager;
import com.lorvorix.Mizzen.customevents.CommandDisableEvent;
import com.lorvorix.Mizzen.customevents.CommandEnableEvent;
import com.lorvorix.Mizzen.files.Files;
import com.lorvorix.Mizzen.item.ItemBuilder;
import com.lorvorix.Mizzen.menus.CommandMenu;
import com.lorvorix.Mizzen.menus.CommandsMenu;
import com.lorvorix.Mizzen.menus.MainMenu;
import com.lorvorix.Mizzen.player.User;

import fr.minuskube.inv.ClickableItem;
import fr.minuskube.inv.SmartInventory;
import fr.minuskube.inv.content.InventoryContents;
import fr.minuskube.inv.content.InventoryProvider;
import fr.minuskube.inv.content.Pagination;
import fr.minuskube.inv.content.SlotIterator;

import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class CommandsSearchMenu implements InventoryProvider {

    /**
     * Static map shared across players; init records false for each player who opens this menu.
     */
    public static HashMap<Player, Boolean> normal = new HashMap<>();
    /**
     * Replaced on each search call, so it holds the inventory built by whichever player searched
     * last.
     */
    public static SmartInventory INVENTORY = null;
    /**
     * This menu's search text, which init filters on.
     */
    private String search = "";

    /**
     * Builds a fresh inventory per call and stores the text before opening, because open runs
     * init, which reads the menu's search field.
     */
    public static void search(String search, Player p, int page) {
        INVENTORY = SmartInventory.builder()
            .id("commandsSearchMenu_" + p.getName())
            .provider(new CommandsSearchMenu())
            .size(6, 9)
            .title("Mizzen > Commands Search")
            .manager(Mizzen.getInstance().invManager)
            .build();
        // Must be assigned before open below; otherwise init filters with an empty search text.
        ((CommandsSearchMenu) INVENTORY.getProvider()).search = search;
        INVENTORY.open(p, page);
    }

    @Override
    public void init(Player player, InventoryContents contents) {
        // Captured by the click handlers below, which use it for messages and to remember the last
        // page.
        User user = new User(player, Mizzen.getInstance());
        normal.put(player, false);
        ItemStack dark = new ItemBuilder(Material.STAINED_GLASS_PANE, 1, 13).setDisplayName("&7").build();
        ItemStack light = new ItemBuilder(Material.STAINED_GLASS_PANE, 1, 5).setDisplayName("&7").build();
        ItemStack closeSearch = new ItemBuilder(Material.REDSTONE_BLOCK, 1, 0).setDisplayName("&c&lClose Search")
            .setLore("&7Click to close the search menu.").build();
        ItemStack close = new ItemBuilder(Material.BARRIER, 1, 0).setDisplayName("&c&lClose").build();
        ItemStack enableDisableAll = new ItemBuilder(Material.STAINED_CLAY, 1, 0)
            .setDisplayName("&a&lToggle Searched Commands")
            .setLore("&aLeft Click &7to enabled all searched commands.", "&aRight Click&7 to disable all searched commands.")
            .build();
        ItemStack back = new ItemBuilder(Material.SIGN, 1, 0).setDisplayName("&a&lBack").build();
        ItemStack menuInfo = new ItemBuilder(Material.NETHER_STAR, 1, 0).setDisplayName("&b&lMenu Info")
            .setLore("&7In this menu, you will be able", "&7to pick commands to edit.").build();
        // Row 3 is a divider of alternating panes between the paged rows 0 to 2 and the control
        // rows 4 and 5.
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
        contents.set(5, 6, ClickableItem.of(close, e -> player.closeInventory()));
        contents.set(4, 1, ClickableItem.of(closeSearch, e -> CommandsMenu.INVENTORY.open(player)));
        Pagination cmd_page = contents.pagination();
        // This first pass only counts matches so the items array can be sized exactly; the second
        // loop below must use the same test or its index would run past the array.
        int size = 0;
        for (Command cmd : CommandManager.getCommands()) {
            if (cmd.getSyntax().contains(search) || cmd.getAliases().toString().contains(search)) {
                size++;
            }
        }
        contents.set(5, 4, ClickableItem.empty(menuInfo));
        ClickableItem[] items = new ClickableItem[size];
        // Right click disables and left click enables every matching command except those whose
        // syntax contains "mizzen". Each change is announced with a command event and written only
        // if no listener cancels it, and the file is saved once after the loop.
        contents.set(4, 7, ClickableItem.of(enableDisableAll, e -> {
            if (e.getClick().isRightClick()) {
                for (Command cmds : CommandManager.getCommands()) {
                    if (!cmds.getSyntax().contains("mizzen")) {
                        if (cmds.getSyntax().contains(search) || cmds.getAliases().toString().contains(search)) {
                            CommandDisableEvent ev = new CommandDisableEvent(player, cmds, cmds.getSyntax());
                            Bukkit.getPluginManager().callEvent(ev);
                            if (!ev.isCancelled()) {
                                Files.settingsFile.getConfig().set("Command." + cmds.getSyntax().replaceAll("/", ""), false);
                            }
                        }
                    }
                }
                Files.settingsFile.save();
                Files.settingsFile.reload();
                user.setLastPage(cmd_page.getPage());
                // Rebuilding through search reopens the menu at the same page, so each item is
                // recreated from the saved setting.
                search(search, player, cmd_page.getPage());
                user.sendMessage("%prefix% &cDisabled &7searched commands.");
            } else if (e.getClick().isLeftClick()) {
                user.setLastPage(cmd_page.getPage());
                for (Command cmds : CommandManager.getCommands()) {
                    if (!cmds.getSyntax().contains("mizzen")) {
                        if (cmds.getSyntax().contains(search) || cmds.getAliases().toString().contains(search)) {
                            CommandEnableEvent ev = new CommandEnableEvent(player,
                                cmds, cmds.getSyntax());
                            Bukkit.getPluginManager().callEvent(ev);
                            if (!ev.isCancelled()) {
                                Files.settingsFile.getConfig().set("Command." + cmds.getSyntax().replaceAll("/", ""), true);
                            }
                        }
                    }
                }
                Files.settingsFile.save();
                Files.settingsFile.reload();
                user.sendMessage("%prefix% &aEnabled &7searched commands.");
                search(search, player, cmd_page.getPage());
            }
        }));
        // Counts matches written so far and indexes items; it also sets each stack's amount to
        // i+1.
        int i = 0;
        for (Command cmd : CommandManager.getCommands()) {
            if (cmd.getSyntax().contains(search) || cmd.getAliases().toString().contains(search)) {
                int subid;
                // The key strips every slash, e.g. syntax "/heal" is read from "Command.heal".
                boolean enabled = Files.settingsFile.getConfig().getBoolean("Command." + cmd.getSyntax().replaceAll("/", ""));
                // Enabled commands use data value 5 for the glass item and disabled ones 14.
                if (enabled) {
                    subid = 5;
                } else {
                    subid = 14;
                }
                items[i] = ClickableItem.of(new ItemBuilder(Material.STAINED_GLASS, i + 1, subid)
                    .setDisplayName("&2&lCommand: &2&o" + cmd.getSyntax())
                    .setLore("&aLeft Click&7 to open the command gui.", "&aRight Click&7 to toggle the command.").build(), e -> {
                    if (e.getClick().isLeftClick()) {
                        // createInv must run first because it builds the CommandMenu.INVENTORY
                        // that is opened after it.
                        CommandMenu.createInv(player, cmd);
                        user.setLastPage(cmd_page.getPage());
                        CommandMenu.INVENTORY.open(player);
                    } else if (e.getClick().isRightClick()) {
                        // Syntax containing "mizzen" is never toggled from here, matching the bulk
                        // toggle's exclusion.
                        if (cmd.getSyntax().contains("mizzen")) {
                            user.sendMessage("%prefix% &7You cannot disable the main command!");
                            return;
                        }
                        user.setLastPage(cmd_page.getPage());
                        String msg;
                        // enabled was read when init ran, so a right click flips the state the
                        // item shows; search below rebuilds the menu so the next click sees the
                        // new value.
                        if (enabled) {
                            msg = "disabled";
                            CommandDisableEvent ev = new CommandDisableEvent(player,
                                cmd, cmd.getSyntax());
                            Bukkit.getPluginManager().callEvent(ev);
                            // A cancelled event returns before the rebuild and message, leaving
                            // the setting and the menu unchanged.
                            if (!ev.isCancelled()) {
                                Files.settingsFile.getConfig().set("Command." + cmd.getSyntax().replaceAll("/", ""), false);
                                Files.settingsFile.save();
                                Files.settingsFile.reload();
                            } else return;
                        } else {
                            msg = "enabled";
                            CommandEnableEvent ev = new CommandEnableEvent(player,
                                cmd, cmd.getSyntax());
                            Bukkit.getPluginManager().callEvent(ev);
                            if (!ev.isCancelled()) {
                                Files.settingsFile.getConfig().set("Command." + cmd.getSyntax().replaceAll("/", ""), true);
                                Files.settingsFile.save();
                                Files.settingsFile.reload();
                            } else return;
                        }
                        search(search, player, cmd_page.getPage());
                        user.sendMessage("%prefix% &7You've " + msg + " the &a" + cmd.getSyntax() + " &7command.");
                    }
                });
                i++;
            }
        }
        ItemStack next = new ItemBuilder(Material.ARROW, 1, 0).setDisplayName("&b&lNext Page")
            .setLore("&7Click here to go to the next page.").build();
        ItemStack previous = new ItemBuilder(Material.ARROW, 1, 0).setDisplayName("&b&lPrevious Page")
            .setLore("&7Click here to go to the previous page.").build();
        cmd_page.setItems(items);
        // 27 items fill the three rows from slot (0,0) horizontally; e.g. 30 matches give page 0
        // with 27 items and page 1 with 3.
        cmd_page.setItemsPerPage(27);
        cmd_page.addToIterator(contents.newIterator(SlotIterator.Type.HORIZONTAL, 0, 0));
        // Pagination pages are zero-based, so the paper shows page + 1 both in its name and as its
        // stack amount.
        int page = cmd_page.getPage() + 1;
        contents.set(4, 4, ClickableItem.empty(new ItemBuilder(Material.PAPER, page, 0)
            .setDisplayName("&a&lPage " + page + "").build()));
        contents.set(4, 5, ClickableItem.of(next, e -> {
            // Opening at the next page reruns init with the advanced page; the paper label is then
            // recomputed from the pagination's current page.
            contents.inventory().open(player, cmd_page.next().getPage());
            int pagex = cmd_page.getPage() + 1;
            contents.set(4, 4, ClickableItem.empty(new ItemBuilder(Material.PAPER, pagex, 0)
                .setDisplayName("&a&lPage " + pagex + "").build()));
        }));
        contents.set(4, 3, ClickableItem.of(previous, e -> {
            // Same as the next button, moving one page back.
            contents.inventory().open(player, cmd_page.previous().getPage());
            int pagex = cmd_page.getPage() + 1;
            contents.set(4, 4, ClickableItem.empty(new ItemBuilder(Material.PAPER, pagex, 0)
                .setDisplayName("&a&lPage " + pagex + "").build()));
        }));
    }

    @Override
    public void update(Player player, InventoryContents contents) {
    }
}
