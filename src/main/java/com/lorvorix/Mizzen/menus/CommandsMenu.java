/*
 * Builds the paged command list menu, where each registered command is a clickable block that can
 * be opened for editing or switched on and off. Each command's on/off state lives in the settings
 * file under "Command." plus its syntax with every slash removed, and each change fires a
 * cancellable enable or disable event before it is written. After each toggle that gets saved, the
 * settings file is saved and reloaded, the current page is stored on the User, and the menu
 * reopens at that page. Reopening runs init again, so the blocks and page label are rebuilt from
 * the saved settings.
 */
package com.lorvorix.Mizzen.menus;

import com.lorvorix.Mizzen.Mizzen;
import com.lorvorix.Mizzen.cmd_manager.Command;
import com.lorvorix.Mizzen.cmd_manager.CommandManager;
import com.lorvorix.Mizzen.customevents.CommandDisableEvent;
import com.lorvorix.Mizzen.customevents.CommandEnableEvent;
import com.lorvorix.Mizzen.files.Files;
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

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class CommandsMenu implements InventoryProvider {

    /**
     * Per-player flag set to false on each init; nothing in this class reads it.
     */
    public static HashMap<Player, Boolean> normal = new HashMap<>();

    /**
     * Single shared 6-row, 9-column inventory built on the plugin's inventory manager; opening it
     * with a page index rebuilds the contents through init at that page.
     */
    public static final SmartInventory INVENTORY = SmartInventory.builder()
            .id("commandsMenu")
            .provider(new CommandsMenu())
            .size(6, 9)
            .title("Mizzen > Commands")
            .manager(Mizzen.getInstance().invManager)
            .build();

    @Override
    public void init(Player player, InventoryContents contents) {
        // A new User wrapper per init; the click handlers below capture it to remember the page
        // before reopening the menu.
        User user = new User(player, Mizzen.getInstance());
        CommandsMenu.normal.put(player, false);
        ItemStack dark = new ItemBuilder(Material.STAINED_GLASS_PANE, 1, 13).setDisplayName("&7").build();
        ItemStack light = new ItemBuilder(Material.STAINED_GLASS_PANE, 1, 5).setDisplayName("&7").build();
        ItemStack back = new ItemBuilder(Material.SIGN, 1, 0).setDisplayName("&a&lBack").build();
        ItemStack close = new ItemBuilder(Material.BARRIER, 1, 0).setDisplayName("&c&lClose").build();
        ItemStack enableDisableAll = new ItemBuilder(Material.STAINED_CLAY, 1, 0)
                .setDisplayName("&a&lToggle All Commands")
                .setLore("&aLeft Click &7to enabled all commands.", "&aRight Click&7 to disable all commands.")
                .build();
        ItemStack search = new ItemBuilder(Material.COMPASS, 1, 0)
                .setDisplayName("&a&lSearch")
                .setLore("&7Click to search the commands.")
                .build();
        ItemStack menuInfo = new ItemBuilder(Material.NETHER_STAR, 1, 0)
                .setDisplayName("&b&lMenu Info")
                .setLore("&7In this menu, you will be able", "&7to pick commands to edit.")
                .build();
        // Row 3 is a separator between the command grid in rows 0 to 2 and the controls in rows 4
        // and 5.
        contents.set(3, 0, ClickableItem.empty(light));
        contents.set(3, 1, ClickableItem.empty(dark));
        contents.set(3, 2, ClickableItem.empty(light));
        contents.set(3, 3, ClickableItem.empty(dark));
        contents.set(3, 4, ClickableItem.empty(light));
        contents.set(3, 5, ClickableItem.empty(dark));
        contents.set(3, 6, ClickableItem.empty(light));
        contents.set(3, 7, ClickableItem.empty(dark));
        contents.set(3, 8, ClickableItem.empty(light));
        contents.set(5, 2, ClickableItem.of(back, e -> {
            MainMenu.INVENTORY.open(player);
        }));
        contents.set(5, 6, ClickableItem.of(close, e -> {
            player.closeInventory();
        }));
        // Registers the player with ChatEvent as a command search, so their next chat line is
        // handled as a search; the inventory closes so they can type.
        contents.set(4, 1, ClickableItem.of(search, e -> {
            player.sendTitle(Tools.c("&a&lSearch"), Tools.c("&7Type in a command to search."), 0, 10000000, 0);
            ChatEvent.chatList.add(player);
            ChatEvent.chatType.put(player, ChatType.SEARCH_COMMANDS);
            player.closeInventory();
        }));
        contents.set(5, 4, ClickableItem.empty(menuInfo));
        Pagination cmd_page = contents.pagination();
        // Sized to the command count and filled in iteration order by the loop below, so index i
        // holds the command visited i-th.
        ClickableItem[] items = new ClickableItem[CommandManager.getCommands().size()];
        // Right click disables and left click enables every command except those whose syntax
        // contains "mizzen"; any other click type does nothing.
        contents.set(4, 7, ClickableItem.of(enableDisableAll, e -> {
            if (e.getClick().isRightClick()) {
                for (Command cmds : CommandManager.getCommands()) {
                    // Commands with "mizzen" in their syntax are left out so the main command
                    // stays enabled.
                    if (!cmds.getSyntax().contains("mizzen")) {
                        CommandDisableEvent ev = new CommandDisableEvent(player, cmds, cmds.getSyntax());
                        Bukkit.getPluginManager().callEvent(ev);
                        if (!ev.isCancelled()) {
                            // Only this command is skipped when a listener cancels its event; the
                            // rest of the loop goes on.
                            Files.settingsFile.getConfig().set("Command." + cmds.getSyntax().replaceAll("/", ""), false);
                        }
                    }
                }
                // One save and reload after the whole loop, so each command's change is written in
                // a single pass.
                Files.settingsFile.save();
                Files.settingsFile.reload();
                // Stores the current page first, so the reopened menu shows the same page.
                user.setLastPage(cmd_page.getPage());
                INVENTORY.open(player, user.getLastPage());
                user.sendMessage("%prefix% &cDisabled &7all commands.");
            } else if (e.getClick().isLeftClick()) {
                user.setLastPage(cmd_page.getPage());
                for (Command cmds : CommandManager.getCommands()) {
                    if (!cmds.getSyntax().contains("mizzen")) {
                        CommandEnableEvent ev = new CommandEnableEvent(player, cmds, cmds.getSyntax());
                        Bukkit.getPluginManager().callEvent(ev);
                        if (!ev.isCancelled()) {
                            Files.settingsFile.getConfig().set("Command." + cmds.getSyntax().replaceAll("/", ""), true);
                        }
                    }
                }
                Files.settingsFile.save();
                Files.settingsFile.reload();
                user.sendMessage("%prefix% &aEnabled &7all commands.");
                INVENTORY.open(player, user.getLastPage());
            }
        }));
        int i = 0;
        for (Command cmd : CommandManager.getCommands()) {
            // getBoolean gives false for a missing key, so a command with no entry shows and
            // toggles as disabled. For example, "/heal" is read from "Command.heal".
            boolean enabled = Files.settingsFile.getConfig().getBoolean("Command." + cmd.getSyntax().replaceAll("/", ""));
            int subid;
            if (enabled) {
                subid = 5;
            } else {
                subid = 14;
            }
            // Each block's stack amount is its position plus one, so the fourth command shows a
            // stack of 4.
            items[i] = ClickableItem.of(
                    new ItemBuilder(Material.STAINED_GLASS, i + 1, subid).setDisplayName("&2&lCommand: &2&o" + cmd.getSyntax())
                            .setLore("&aLeft Click&7 to open the command gui.", "&aRight Click&7 to toggle the command.")
                            .build(), e -> {
                        // Left click stores the page and hands off to CommandMenu for this one
                        // command.
                        if (e.getClick().isLeftClick()) {
                            user.setLastPage(cmd_page.getPage());
                            CommandMenu.createInv(player, cmd);
                        } else if (e.getClick().isRightClick()) {
                            // Same "mizzen" guard as the bulk toggle, with a message instead of a
                            // silent skip.
                            if (cmd.getSyntax().contains("mizzen")) {
                                user.sendMessage("%prefix% &7You cannot disable the main command!");
                                return;
                            }
                            user.setLastPage(cmd_page.getPage());
                            String msg;
                            // The enabled value was read when this menu was built. Each saved
                            // toggle reopens the menu, and that rebuild reads the new value.
                            if (enabled) {
                                msg = "disabled";
                                CommandDisableEvent ev = new CommandDisableEvent(player, cmd, cmd.getSyntax());
                                Bukkit.getPluginManager().callEvent(ev);
                                if (!ev.isCancelled()) {
                                    Files.settingsFile.getConfig().set("Command." + cmd.getSyntax().replaceAll("/", ""), false);
                                    Files.settingsFile.save();
                                    Files.settingsFile.reload();
                                } else return;
                            } else {
                                msg = "enabled";
                                CommandEnableEvent ev = new CommandEnableEvent(player, cmd, cmd.getSyntax());
                                Bukkit.getPluginManager().callEvent(ev);
                                if (!ev.isCancelled()) {
                                    Files.settingsFile.getConfig().set("Command." + cmd.getSyntax().replaceAll("/", ""), true);
                                    Files.settingsFile.save();
                                    Files.settingsFile.reload();
                                } else return;
                            }
                            // Not reached when a listener cancelled the event, so nothing is
                            // reported for a change that was not saved.
                            user.sendMessage("%prefix% &7You've " + msg + " the &a" + cmd.getSyntax() + " &7command.");
                            INVENTORY.open(player, user.getLastPage());
                        }
                    });
            i++;
        }
        ItemStack next = new ItemBuilder(Material.ARROW, 1, 0)
                .setDisplayName("&b&lNext Page")
                .setLore("&7Click here to go to the next page.")
                .build();

        ItemStack previous = new ItemBuilder(Material.ARROW, 1, 0)
                .setDisplayName("&b&lPrevious Page")
                .setLore("&7Click here to go to the previous page.")
                .build();

        // 27 items per page fill rows 0 to 2 from slot (0, 0) left to right. For example, 30
        // commands give page 0 with 27 blocks and page 1 with 3.
        cmd_page.setItems(items);
        cmd_page.setItemsPerPage(27);
        cmd_page.addToIterator(contents.newIterator(SlotIterator.Type.HORIZONTAL, 0, 0));
        // Page indexes start at 0, so index 1 shows as "Page 2" with a paper stack of 2.
        int page1 = cmd_page.getPage() + 1;
        contents.set(4, 4, ClickableItem.empty(new ItemBuilder(Material.PAPER, page1, 0).setDisplayName("&a&lPage " + page1 + "").build()));


        contents.set(4, 5, ClickableItem.of(next, e -> {
            // Opening at the next page index rebuilds the menu through init. The later set on the
            // old contents is redrawn by that rebuild, so the paper label comes from init.
            INVENTORY.open(player, cmd_page.next().getPage());
            int page = cmd_page.getPage() + 1;
            contents.set(4, 4, ClickableItem.empty(new ItemBuilder(Material.PAPER, page, 0).setDisplayName("&a&lPage " + page + "").build()));
        }));

        contents.set(4, 3, ClickableItem.of(previous, e -> {
            // Steps the pagination back one page and reopens the menu at that index.
            INVENTORY.open(player, cmd_page.previous().getPage());
            int page = cmd_page.getPage() + 1;
            contents.set(4, 4, ClickableItem.empty(new ItemBuilder(Material.PAPER, page, 0).setDisplayName("&a&lPage " + page + "").build()));
        }));
    }

    @Override
    public void update(Player player, InventoryContents contents) {

    }
}
