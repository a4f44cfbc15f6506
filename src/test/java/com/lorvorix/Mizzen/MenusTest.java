/*
 * Drives the plugin's inventory menus end to end on a stub server: players type commands in chat
 * and click slots with a given click type, and the tests read back menu titles, each item's type,
 * data value, amount and name, lore, chat lines, and the saved settings.yml and warps.yml. The
 * private helpers at the bottom strip colour codes so that assertions compare plain text, and
 * click returns only the messages one click produced. Prompts and searches work in two steps: a
 * click on slot 43 or the compass at 37, then a chat line. Several tests run two players at once
 * to check that each keeps their own open item, search text, page and view.
 */
package com.lorvorix.Mizzen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.Cancellable;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

import stubserver.StubPlayer;

class MenusTest extends ServerCase {

    private static final ClickType LEFT = ClickType.LEFT;
    private static final ClickType RIGHT = ClickType.RIGHT;
    /**
     * Exact text of the refusal a player gets on a menu button or warp whose permission node they
     * lack.
     */
    private static final String NO_PERM = "You do not have permission to do that.";

    /**
     * Bob holds only mi.command.main, so the Commands, Settings, Blocked Commands and Players
     * buttons (14, 33, 29, 12) must each refuse him and leave the main menu open. Granting one
     * node at a time then opens just that button's menu. Slot 49 carries the plugin info lore.
     */
    @Test
    void mainMenuButtonsCheckTheRegisteredNodesAndShowTheInfo() {
        StubPlayer bob = server.join("Bob");
        bob.grant("mi.command.main");
        chat(bob, "/mi");
        assertEquals("Mizzen > Menu", title(bob));
        assertEquals(Arrays.asList("", "Plugin Author: ExampleDev", "Plugin Version: 1.0.0", "Running Latest Version: Yes", ""),
                lore(item(bob, 49)));
        for (int slot : new int[] {14, 33, 29, 12}) {
            // The slot number is passed as the failure message, so a failing button can be
            // identified.
            assertEquals(Arrays.asList(NO_PERM), click(bob, slot, LEFT), "slot " + slot);
            assertEquals("Mizzen > Menu", title(bob));
        }
        String[][] buttons = {{"14", "mi.menu.commands", "Mizzen > Commands"}, {"33", "mi.menu.settings", "Mizzen > Settings"},
            {"29", "mi.menu.blockedcmds", "Mizzen > Blocked Commands"}};
        for (String[] b : buttons) {
            bob.grant(b[1]);
            click(bob, Integer.parseInt(b[0]), LEFT);
            assertEquals(b[2], title(bob));
            // Slot 47 is the back button in each sub-menu, so every grant in the loop starts again
            // from the main menu.
            click(bob, 47, LEFT);
        }
        assertEquals("Mizzen > Menu", title(bob));
        // The border panes at slots 0 and 9 swap data values 5 and 13 over time: at tick 1 slot 0
        // turns 13 while slot 9 is 5, it holds through tick 5, and at tick 6 they swap again, so
        // the swap recurs every 5 ticks.
        assertEquals(5, item(bob, 0).getDurability());
        server.tick(1);
        assertEquals(13, item(bob, 0).getDurability());
        assertEquals(5, item(bob, 9).getDurability());
        server.tick(4);
        assertEquals(13, item(bob, 0).getDurability());
        server.tick(1);
        assertEquals(5, item(bob, 0).getDurability());
        assertEquals(13, item(bob, 9).getDurability());
    }

    /**
     * In the Commands list a right click disables a command and its pane goes from data 5 to data
     * 14. A left click opens that command's own menu, where the Toggle button at 21 flips it back
     * and the item at 23 lists its fields. Slot 43 is the bulk switch: a right click disables
     * every command except /mizzen, a left click enables them all.
     */
    @Test
    void commandsMenuTogglesCommandsAndOpensTheirMenus() {
        // The listeners are registered before any click, so every event fired by the toggles below
        // is counted.
        List<String> fired = events();
        openCommands();
        // The item amount is the command's 1-based place in the list; /fly sits at slot 7, so its
        // amount is 8.
        assertEquals("STAINED_GLASS:5 x8 Command: /fly", show(alex, 7));
        assertEquals(Arrays.asList("[Mizzen] You've disabled the /fly command."), click(alex, 7, RIGHT));
        assertFalse(yaml("settings.yml").getBoolean("Command.fly"));
        assertEquals("STAINED_GLASS:14 x8 Command: /fly", show(alex, 7));

        click(alex, 7, LEFT);
        assertEquals("Mizzen > /fly Command", title(alex));
        assertEquals(Arrays.asList("", "Description: Change a player's fly mode.", "Permission: mi.command.fly", "Enabled: False",
                "Uses Player Tabs: True", "Aliases:", "- /flight", ""), lore(item(alex, 23)));
        assertEquals("STAINED_GLASS:14 x1 Toggle Command", show(alex, 21));
        assertEquals(Arrays.asList("[Mizzen] You've enabled the /fly command."), click(alex, 21, LEFT));
        assertTrue(yaml("settings.yml").getBoolean("Command.fly"));
        // The Toggle pane is read only after one tick, because its new data value shows up then
        // and not right after the click.
        server.tick(1);
        assertEquals("STAINED_GLASS:5 x1 Toggle Command", show(alex, 21));
        // Slot 48 in a command's menu goes back to the Commands list.
        click(alex, 48, LEFT);
        assertEquals("Mizzen > Commands", title(alex));

        assertEquals(Arrays.asList("[Mizzen] Disabled all commands."), click(alex, 43, RIGHT));
        YamlConfiguration settings = yaml("settings.yml");
        for (String key : settings.getConfigurationSection("Command").getKeys(false)) {
            // After disable-all only the mizzen key stays true, so comparing each value with
            // key.equals("mizzen") covers every key in one check.
            assertEquals(key.equals("mizzen"), settings.getBoolean("Command." + key), key);
        }
        assertEquals("STAINED_GLASS:14 x8 Command: /fly", show(alex, 7));
        assertEquals(Arrays.asList("[Mizzen] Enabled all commands."), click(alex, 43, LEFT));
        settings = yaml("settings.yml");
        for (String key : settings.getConfigurationSection("Command").getKeys(false)) {
            assertTrue(settings.getBoolean("Command." + key), key);
        }
        // 44 of each event: one from the single /fly disable and enable above, plus 43 from the
        // bulk action, which skips the main command.
        assertEquals(44, Collections.frequency(fired, "CommandDisableEvent"));
        assertEquals(44, Collections.frequency(fired, "CommandEnableEvent"));
    }

    /**
     * With 44 commands at 27 per page, page 2 starts with amount 28 at slot 0 and ends with amount
     * 44 at slot 16, so slot 17 is empty. Slot 41 goes to the next page, 39 to the previous one,
     * and the paper at 40 has the page number as its amount. Going back from a command opened on
     * page 2 returns to page 2, not page 1.
     */
    @Test
    void commandsMenuPagesBy27AndItsCommandMenusGoBackToThatPage() {
        openCommands();
        assertEquals("PAPER:0 x1 Page 1", show(alex, 40));
        click(alex, 41, LEFT);
        assertEquals("PAPER:0 x2 Page 2", show(alex, 40));
        assertEquals("STAINED_GLASS:5 x28 Command: /lightning", show(alex, 0));
        assertEquals("STAINED_GLASS:5 x44 Command: /tppos", show(alex, 16));
        assertNull(item(alex, 17));
        click(alex, 1, LEFT);
        assertEquals("Mizzen > /broadcast Command", title(alex));
        click(alex, 48, LEFT);
        assertEquals("PAPER:0 x2 Page 2", show(alex, 40));
        click(alex, 39, LEFT);
        assertEquals("STAINED_GLASS:5 x1 Command: /mizzen", show(alex, 0));
    }

    /**
     * The listener cancels every CommandDisableEvent, so neither the single right click on /fly
     * nor the bulk right click changes anything: every key stays true and /fly keeps data 5.
     * /mizzen is refused with its own message from the list and from its menu's Toggle.
     */
    @Test
    void mainCommandStaysOnAndCancelledEventsLeaveCommandsAsTheyWere() {
        server.listen(plugin, "com.lorvorix.Mizzen.customevents.CommandDisableEvent", e -> ((Cancellable) e).setCancelled(true));
        openCommands();
        assertEquals(Arrays.asList("[Mizzen] You cannot disable the main command!"), click(alex, 0, RIGHT));
        click(alex, 7, RIGHT);
        assertTrue(yaml("settings.yml").getBoolean("Command.fly"));
        assertEquals("STAINED_GLASS:5 x8 Command: /fly", show(alex, 7));
        click(alex, 43, RIGHT);
        YamlConfiguration settings = yaml("settings.yml");
        for (String key : settings.getConfigurationSection("Command").getKeys(false)) {
            assertTrue(settings.getBoolean("Command." + key), key);
        }
        click(alex, 0, LEFT);
        assertEquals("Mizzen > /mizzen Command", title(alex));
        assertEquals(Arrays.asList("[Mizzen] You cannot disable the main command!"), click(alex, 21, LEFT));
        assertTrue(yaml("settings.yml").getBoolean("Command.mizzen"));
    }

    /**
     * Settings work like commands. WarpGUI starts off (data 14) and a right click enables it. Slot
     * 0 opens UpdateCheck's menu, where Toggle at 21 enables it, and after a tick both the pane
     * and the lore show the new state. Slot 43 with a right click turns every setting off and with
     * a left click turns them all on.
     */
    @Test
    void settingsMenuTogglesSettingsAndOpensTheirMenus() {
        chat(alex, "/mi");
        click(alex, 33, LEFT);
        assertEquals("Mizzen > Settings", title(alex));
        assertEquals("STAINED_GLASS:14 x4 Setting: WarpGUI", show(alex, 3));
        assertEquals(Arrays.asList("[Mizzen] You've enabled the WarpGUI setting."), click(alex, 3, RIGHT));
        assertTrue(yaml("settings.yml").getBoolean("Setting.WarpGUI"));
        assertEquals("STAINED_GLASS:5 x4 Setting: WarpGUI", show(alex, 3));

        click(alex, 0, LEFT);
        assertEquals("Mizzen > UpdateCheck Setting", title(alex));
        // The lore starts and ends with a blank line, so "Enabled:" is at index 2, as read again
        // below.
        assertEquals(Arrays.asList("", "Description: Check for updates on server load.", "Enabled: False", ""), lore(item(alex, 23)));
        assertEquals(Arrays.asList("[Mizzen] You've enabled the UpdateCheck setting."), click(alex, 21, LEFT));
        assertTrue(yaml("settings.yml").getBoolean("Setting.UpdateCheck"));
        server.tick(1);
        assertEquals("STAINED_GLASS:5 x1 Toggle Setting", show(alex, 21));
        assertEquals("Enabled: True", lore(item(alex, 23)).get(2));
        click(alex, 48, LEFT);
        assertEquals("Mizzen > Settings", title(alex));

        click(alex, 43, RIGHT);
        YamlConfiguration settings = yaml("settings.yml");
        for (String key : settings.getConfigurationSection("Setting").getKeys(false)) {
            assertFalse(settings.getBoolean("Setting." + key), key);
        }
        // The amounts give the list order: UpdateCheck 1, SpawnModule 2, HeadsModule 3, WarpGUI 4.
        assertEquals("STAINED_GLASS:14 x3 Setting: HeadsModule", show(alex, 2));
        click(alex, 43, LEFT);
        settings = yaml("settings.yml");
        for (String key : settings.getConfigurationSection("Setting").getKeys(false)) {
            assertTrue(settings.getBoolean("Setting." + key), key);
        }
        assertEquals("STAINED_GLASS:5 x2 Setting: SpawnModule", show(alex, 1));
    }

    /**
     * Slot 43 of Blocked Commands closes the menu and waits for one chat line. The typed name is
     * saved without a slash and the menu reopens with the new entry. A name already in the list is
     * refused and not saved twice, and a left click on an entry removes it.
     */
    @Test
    void blockedCommandsMenuBlocksTypedCommandsAndUnblocksClickedOnes() {
        chat(alex, "/mi");
        click(alex, 29, LEFT);
        click(alex, 43, LEFT);
        assertEquals("[Alex title] Add | Type in a command to block.", lastTitle());
        // container.crafting is the title of a player's own inventory view, so no menu is open
        // while the prompt waits.
        assertEquals("container.crafting", title(alex));
        // The prompt takes the typed line, so chat returns no line for Alex at all.
        assertEquals(Collections.emptyList(), chat(alex, "fly"));
        assertEquals(Arrays.asList("fly"), yaml("settings.yml").getStringList("BlockedCommands"));
        assertEquals("Mizzen > Blocked Commands", title(alex));
        assertEquals("STAINED_GLASS_PANE:0 x1 Blocked Command: /fly", show(alex, 0));

        click(alex, 43, LEFT);
        assertEquals(Arrays.asList("[Mizzen] The command /fly is already blocked."), chat(alex, "fly"));
        assertEquals(Arrays.asList("fly"), yaml("settings.yml").getStringList("BlockedCommands"));
        assertNull(item(alex, 1));

        assertEquals(Arrays.asList("[Mizzen] Successfully removed the /fly command."), click(alex, 0, LEFT));
        assertEquals(Collections.emptyList(), yaml("settings.yml").getStringList("BlockedCommands"));
        assertNull(item(alex, 0));
    }

    /**
     * Carl joins and quits, so the full list holds an offline entry. Heads are numbered in join
     * order (Alex 1, Bob 2, Carl 3), and a click on Carl is refused. Slot 43 switches to online
     * players only, and opening Bob shows his details and his game mode, flight and inventory
     * buttons.
     */
    @Test
    void playersMenuListsPlayersAndThePlayerMenuEditsOnlineOnes() {
        StubPlayer bob = server.join("Bob");
        server.join("Carl");
        server.quit("Carl");
        chat(alex, "/mi");
        assertEquals(Arrays.asList("[Mizzen] Loading player heads..."), click(alex, 12, LEFT));
        assertEquals("Mizzen > Players", title(alex));
        assertEquals("SKULL_ITEM:3 x1 Alex", show(alex, 0));
        assertEquals("SKULL_ITEM:3 x2 Bob", show(alex, 1));
        assertEquals("SKULL_ITEM:3 x3 Carl", show(alex, 2));
        assertEquals(Arrays.asList("[Mizzen] That player is not online."), click(alex, 2, LEFT));

        click(alex, 43, LEFT);
        assertEquals("Mizzen > Online Players", title(alex));
        assertEquals("SKULL_ITEM:3 x2 Bob", show(alex, 1));
        assertNull(item(alex, 2));
        click(alex, 1, LEFT);
        assertEquals("Mizzen > Player (Bob)", title(alex));
        List<String> info = lore(item(alex, 4));
        assertEquals(Arrays.asList("Last Logout: Never", "IP: 127.0.0.1", "UUID: " + bob.getUniqueId()), info.subList(3, 6));

        alex.setGameMode(GameMode.CREATIVE);
        // Each click type on slot 22 picks one mode: left Creative, middle Spectator, drop
        // Adventure, right Survival. Each row's message and Bob's actual mode are checked in turn.
        Object[][] modes = {{LEFT, GameMode.CREATIVE, "Creative"}, {ClickType.MIDDLE, GameMode.SPECTATOR, "Spectator"},
            {ClickType.DROP, GameMode.ADVENTURE, "Adventure"}, {RIGHT, GameMode.SURVIVAL, "Survival"}};
        for (Object[] m : modes) {
            assertEquals(Arrays.asList("[Mizzen] Set Bob's gamemode to " + m[2] + "."), click(alex, 22, (ClickType) m[0]));
            assertEquals(m[1], bob.getGameMode());
        }
        server.tick(1);
        // After a tick the game mode button at 22 shows as an apple named Change Gamemode.
        assertEquals("APPLE:0 x1 Change Gamemode", show(alex, 22));
        // Slot 20 sets Bob's flight: a left click sets it true, a right click sets it false.
        assertEquals(Arrays.asList("[Mizzen] You set Bob's flight mode to true."), click(alex, 20, LEFT));
        assertTrue(bob.isFlying());
        assertEquals(Arrays.asList("[Mizzen] You set Bob's flight mode to false."), click(alex, 20, RIGHT));
        assertFalse(bob.isFlying());
        click(alex, 24, LEFT);
        // Slot 24 opens Bob's own inventory object, as assertSame shows.
        assertSame(bob.getInventory(), alex.getOpenInventory().getTopInventory());

        chat(alex, "/mi");
        click(alex, 33, LEFT);
        // A right click on HeadsModule (settings slot 2) toggles it. After that the Players list
        // shows Bob as a plain glass pane with the same amount, not a skull.
        click(alex, 2, RIGHT);
        click(alex, 47, LEFT);
        click(alex, 12, LEFT);
        assertEquals("STAINED_GLASS:0 x1 Bob", show(alex, 1));
    }

    /**
     * WarpGUI is turned on first so that /warp opens the menu. A warp name typed at the prompt is
     * refused if it has a space; otherwise it is saved with Alex's position. Bob, with only
     * mi.command.warp, sees Add Warp marked as lacking permission and gets NO_PERM on both clicks
     * of the warp until mi.warp.home is granted. A right click by Alex deletes the warp.
     */
    @Test
    void warpsMenuTeleportsDeletesAndAddsWarpsWithThePermissions() {
        chat(alex, "/mi");
        click(alex, 33, LEFT);
        click(alex, 3, RIGHT);
        alex.teleport(new Location(alex.getWorld(), 10.5, 70, -3.5));
        chat(alex, "/warp");
        assertEquals("Mizzen > Warps", title(alex));
        click(alex, 43, LEFT);
        assertEquals("[Alex title] Add | Type in a warp to add.", lastTitle());
        assertEquals(Arrays.asList("[Mizzen] The warp cannot contain a space!"), chat(alex, "my home"));
        // A refused name leaves the saved list empty.
        assertEquals(Collections.emptyList(), yaml("warps.yml").getStringList("Warps"));
        chat(alex, "home");
        YamlConfiguration warps = yaml("warps.yml");
        assertEquals(Arrays.asList("home"), warps.getStringList("Warps"));
        // X and Z come from the teleport just above; the Y of 70 is checked through Bob's teleport
        // below.
        assertEquals(10.5, warps.getDouble("Warp.home.X"));
        assertEquals(-3.5, warps.getDouble("Warp.home.Z"));
        assertEquals("STAINED_GLASS:0 x1 Warp: home", show(alex, 0));

        StubPlayer bob = server.join("Bob");
        bob.grant("mi.command.warp");
        chat(bob, "/warp");
        assertEquals("Add Warp", name(item(bob, 43)));
        assertEquals("Not Enough Permissions.", lore(item(bob, 43)).get(3));
        // Bob's click on Add Warp does nothing, and the Warps menu stays open.
        click(bob, 43, LEFT);
        assertEquals("Mizzen > Warps", title(bob));
        assertEquals(Arrays.asList(NO_PERM), click(bob, 0, LEFT));
        assertEquals(Arrays.asList(NO_PERM), click(bob, 0, RIGHT));
        bob.grant("mi.warp.home");
        assertEquals(Arrays.asList("[Mizzen] Teleported you to the home warp."), click(bob, 0, LEFT));
        assertEquals(10.5, bob.getLocation().getX());
        assertEquals(70, bob.getLocation().getY());

        // The search runs as Alex, whose Warps menu is still open: "om" matches home.
        assertEquals(Arrays.asList("Warp: home"), search("om", "Mizzen > Warps Search"));
        assertEquals(Arrays.asList("[Mizzen] Successfully deleted the warp home."), click(alex, 0, RIGHT));
        assertEquals("Mizzen > Warps", title(alex));
        assertEquals(Collections.emptyList(), yaml("warps.yml").getStringList("Warps"));
        assertNull(item(alex, 0));
    }

    /**
     * Each list's compass opens a Search view with only the entries whose text contains the typed
     * part, and those entries keep their full-menu clicks: a right click toggles, a left click
     * opens or removes. Clicking the compass inside a search view returns to the full list.
     */
    @Test
    void searchesListOnlyTheMatchingEntriesWhichWorkAsInTheFullMenus() {
        server.join("Bob");
        server.join("Carl");
        openCommands();
        click(alex, 37, LEFT);
        assertEquals("[Alex title] Search | Type in a command to search.", lastTitle());
        chat(alex, "fly");
        assertEquals("Mizzen > Commands Search", title(alex));
        assertEquals("STAINED_GLASS:5 x1 Command: /fly", show(alex, 0));
        assertNull(item(alex, 1));
        click(alex, 0, RIGHT);
        assertFalse(yaml("settings.yml").getBoolean("Command.fly"));
        assertEquals("STAINED_GLASS:14 x1 Command: /fly", show(alex, 0));
        click(alex, 37, LEFT);
        assertEquals("Mizzen > Commands", title(alex));

        click(alex, 47, LEFT);
        click(alex, 33, LEFT);
        // "Module" matches SpawnModule and then HeadsModule in list order, so slot 1 of the
        // results is HeadsModule.
        assertEquals(Arrays.asList("Setting: SpawnModule", "Setting: HeadsModule"), search("Module", "Mizzen > Settings Search"));
        click(alex, 1, LEFT);
        assertEquals("Mizzen > HeadsModule Setting", title(alex));

        block("heal", "feed");
        // "ea" matches heal but not feed, so removing slot 0 leaves only feed saved.
        assertEquals(Arrays.asList("Blocked Command: /heal"), search("ea", "Mizzen > Blocked Cmds Search"));
        click(alex, 0, LEFT);
        assertEquals(Arrays.asList("feed"), yaml("settings.yml").getStringList("BlockedCommands"));

        chat(alex, "/mi");
        click(alex, 12, LEFT);
        // In the full Players list "Bo" matches only Bob, and slot 0 opens his player menu, named
        // at slot 4.
        assertEquals(Arrays.asList("Bob"), search("Bo", "Mizzen > Players Search"));
        click(alex, 0, LEFT);
        assertEquals("Bob", name(item(alex, 4)));
        // Back from the player menu and on to the online view, where "ar" matches only Carl.
        click(alex, 48, LEFT);
        click(alex, 43, LEFT);
        assertEquals(Arrays.asList("Carl"), search("ar", "Mizzen > Players Online Search"));
        click(alex, 0, LEFT);
        assertEquals("Carl", name(item(alex, 4)));
    }

    /**
     * A prompt ends on "Cancel" or "close": the plugin says Canceled., sends an empty title,
     * stores nothing, and after that the same word is ordinary chat. Closing a prompt opened from
     * the Commands search returns to the Commands menu.
     */
    @Test
    void cancelOrCloseEndsAPromptWithNothingDone() {
        chat(alex, "/mi");
        click(alex, 29, LEFT);
        click(alex, 43, LEFT);
        assertEquals(Arrays.asList("[Mizzen] Canceled."), chat(alex, "Cancel"));
        assertEquals("[Alex title]  | ", lastTitle());
        assertEquals(Collections.emptyList(), yaml("settings.yml").getStringList("BlockedCommands"));
        // With the prompt already ended, "cancel" is ordinary chat, shown as "<Alex> cancel".
        assertEquals(Arrays.asList("<Alex> cancel"), chat(alex, "cancel"));

        click(alex, 37, LEFT);
        assertEquals(Arrays.asList("[Mizzen] Canceled."), chat(alex, "close"));
        assertEquals("Mizzen > Commands", title(alex));
        assertEquals(Arrays.asList("<Alex> fly"), chat(alex, "fly"));
        assertEquals("Mizzen > Commands", title(alex));
    }

    /**
     * Alex opens /fly's menu and Bob opens the command at slot 1. After a tick's redraw Alex's
     * Toggle still disables /fly, so the open command is held for each player. The same holds for
     * Alex's UpdateCheck menu while Bob opens SpawnModule.
     */
    @Test
    void commandAndSettingMenusOfTwoPlayersEachShowAndToggleTheirOwn() {
        StubPlayer bob = server.join("Bob");
        bob.setOp(true);
        openCommands();
        click(alex, 7, LEFT);
        chat(bob, "/mi");
        click(bob, 14, LEFT);
        click(bob, 1, LEFT);
        server.tick(1);
        // /fly was enabled, so this click disables it; it did not act on the command Bob opened.
        assertEquals(Arrays.asList("[Mizzen] You've disabled the /fly command."), click(alex, 21, LEFT));

        chat(alex, "/mi");
        click(alex, 33, LEFT);
        click(alex, 0, LEFT);
        chat(bob, "/mi");
        click(bob, 33, LEFT);
        click(bob, 1, LEFT);
        server.tick(1);
        assertEquals("Description: Check for updates on server load.", lore(item(alex, 23)).get(1));
        assertEquals(Arrays.asList("[Mizzen] You've enabled the UpdateCheck setting."), click(alex, 21, LEFT));
    }

    /**
     * searchInTurn leaves Alex's search open after Bob searched other text in the same menu, and
     * Alex's bulk button then acts on Alex's results only. /fly goes off and /heal is untouched;
     * enable-all on "Module" leaves UpdateCheck off; and removing heal empties Alex's "ea" list
     * while Bob's "fe" still matches feed.
     */
    @Test
    void searchesOfTwoPlayersKeepTheirOwnTextWhenTogglingOrRemoving() {
        StubPlayer bob = server.join("Bob");
        bob.setOp(true);
        searchInTurn(bob, 14, "Mizzen > Commands Search", "fly", "heal");
        click(alex, 43, RIGHT);
        assertFalse(yaml("settings.yml").getBoolean("Command.fly"));
        assertTrue(yaml("settings.yml").getBoolean("Command.heal"));
        assertEquals(Arrays.asList("Command: /fly"), names(alex));

        searchInTurn(bob, 33, "Mizzen > Settings Search", "Module", "Update");
        click(alex, 43, LEFT);
        assertFalse(yaml("settings.yml").getBoolean("Setting.UpdateCheck"));
        assertEquals(Arrays.asList("Setting: SpawnModule", "Setting: HeadsModule"), names(alex));

        block("heal", "feed");
        searchInTurn(bob, 29, "Mizzen > Blocked Cmds Search", "ea", "fe");
        click(alex, 0, LEFT);
        assertEquals(Collections.emptyList(), names(alex));
    }

    /**
     * With warps a1 to a28, Alex's "a" matches all 28: page 1 lists 27 and page 2 lists only a28,
     * even after Bob searched "a1". In Players, Alex's "Bo" stays in place when Alex switches to
     * the online search and back, even after Bob runs his own online search for "Al".
     */
    @Test
    void searchesOfTwoPlayersKeepTheirOwnTextWhenPagingOrSwitchingView() {
        StubPlayer bob = server.join("Bob");
        bob.setOp(true);
        for (int i = 1; i <= 28; i++) {
            chat(alex, "/setwarp a" + i);
        }
        chat(alex, "/mi");
        click(alex, 33, LEFT);
        click(alex, 3, RIGHT);
        chat(alex, "/warp");
        // 27, because names reads at most one page of 27 slots.
        assertEquals(27, search("a", "Mizzen > Warps Search").size());
        chat(bob, "/warp");
        search(bob, "a1", "Mizzen > Warps Search");
        click(alex, 41, LEFT);
        assertEquals(Arrays.asList("Warp: a28"), names(alex));

        searchInTurn(bob, 12, "Mizzen > Players Search", "Bo", "Al");
        click(alex, 43, LEFT);
        assertEquals("Mizzen > Players Online Search", title(alex));
        assertEquals(Arrays.asList("Bob"), names(alex));
        chat(bob, "/mi");
        click(bob, 12, LEFT);
        click(bob, 43, LEFT);
        search(bob, "Al", "Mizzen > Players Online Search");
        click(alex, 43, LEFT);
        assertEquals("Mizzen > Players Search", title(alex));
        assertEquals(Arrays.asList("Bob"), names(alex));
    }

    /**
     * Bob's online search "Al" lists Alex at slot 0 and Alexander at slot 1. Once Alex quits, a
     * click on the stale Alex entry must be refused rather than open Alexander, whose name also
     * starts with "Alex", and Bob stays in the search view.
     */
    @Test
    void aListedPlayerWhoLeftIsNotOpenedAsOneWhoseNameStartsTheSame() {
        StubPlayer bob = server.join("Bob");
        bob.setOp(true);
        server.join("Alexander");
        chat(bob, "/mi");
        click(bob, 12, LEFT);
        click(bob, 43, LEFT);
        assertEquals(Arrays.asList("Alex", "Alexander"), search(bob, "Al", "Mizzen > Players Online Search"));
        server.quit("Alex");
        assertEquals(Arrays.asList("[Mizzen] That player is not online."), click(bob, 0, LEFT));
        assertEquals("Mizzen > Players Online Search", title(bob));
    }

    /** Opens the Commands menu from /mi. */
    private void openCommands() {
        chat(alex, "/mi");
        // Slot 14 of the main menu is the Commands button.
        click(alex, 14, LEFT);
    }

    /** Records the simple class name of each command enable/disable event the plugin fires. */
    private List<String> events() {
        // The list is returned while the listeners keep adding to it, so the caller reads the
        // counts after its clicks.
        List<String> fired = new ArrayList<>();
        for (String type : new String[] {"CommandDisableEvent", "CommandEnableEvent"}) {
            // Each loop pass has its own type, so each listener records its own class name.
            server.listen(plugin, "com.lorvorix.Mizzen.customevents." + type, e -> fired.add(type));
        }
        return fired;
    }

    /** Clicks the open menu's compass, types the text, and returns the names of the results listed. */
    private List<String> search(String text, String menuTitle) {
        return search(alex, text, menuTitle);
    }

    /**
     * The view's title is checked first, because names reads whatever top inventory p has open.
     */
    private List<String> search(StubPlayer p, String text, String menuTitle) {
        click(p, 37, LEFT);
        chat(p, text);
        assertEquals(menuTitle, title(p));
        return names(p);
    }

    /** Alex blocks each command through the Blocked Commands menu's anvil. */
    private void block(String... commands) {
        chat(alex, "/mi");
        click(alex, 29, LEFT);
        for (String command : commands) {
            // Each command needs its own click on 43, because a prompt takes one chat line and
            // then reopens the menu.
            click(alex, 43, LEFT);
            chat(alex, command);
        }
    }

    /** Alex and then Bob open the main menu's button at slot, and each searches that menu. */
    private void searchInTurn(StubPlayer bob, int slot, String menuTitle, String alexText, String bobText) {
        // Alex searches first and Bob second, so the calling tests can check that Bob's later
        // search does not replace Alex's text.
        chat(alex, "/mi");
        click(alex, slot, LEFT);
        search(alexText, menuTitle);
        chat(bob, "/mi");
        click(bob, slot, LEFT);
        search(bob, bobText, menuTitle);
    }

    /** The names of the results listed on p's open menu page. */
    private static List<String> names(StubPlayer p) {
        List<String> names = new ArrayList<>();
        // Stops at the first empty slot or at slot 27, one page of results, so at most 27 names
        // are returned.
        for (int slot = 0; slot < 27 && item(p, slot) != null; slot++) {
            names.add(name(item(p, slot)));
        }
        return names;
    }

    private List<String> click(StubPlayer p, int slot, ClickType type) {
        // Counting the messages first lets the returned subList hold only the lines this click
        // produced.
        int seen = p.messages().size();
        server.click(p, slot, type);
        return p.messages().subList(seen, p.messages().size());
    }

    private static ItemStack item(StubPlayer p, int slot) {
        // Returns null for an empty slot, which the tests use to check where a list ends.
        return p.getOpenInventory().getTopInventory().getItem(slot);
    }

    private static String title(StubPlayer p) {
        // Colour codes are stripped so that titles compare as plain text.
        return ChatColor.stripColor(p.getOpenInventory().getTopInventory().getTitle());
    }

    private static String name(ItemStack item) {
        return ChatColor.stripColor(item.getItemMeta().getDisplayName());
    }

    private static List<String> lore(ItemStack item) {
        List<String> lines = new ArrayList<>();
        // Each lore line is stripped the same way; the items read here are expected to have lore.
        for (String line : item.getItemMeta().getLore()) {
            lines.add(ChatColor.stripColor(line));
        }
        return lines;
    }

    /** "TYPE:data xAmount name" of a slot of p's open menu. */
    private static String show(StubPlayer p, int slot) {
        ItemStack i = item(p, slot);
        // For example, "STAINED_GLASS:5 x8 Command: /fly" is the /fly entry at slot 7.
        return i.getType() + ":" + i.getDurability() + " x" + i.getAmount() + " " + name(i);
    }

    /**
     * Scans the whole server log and keeps the last line tagged "[Alex title]", or null if there
     * is none.
     */
    private String lastTitle() {
        String last = null;
        for (String line : server.log()) {
            if (line.startsWith("[Alex title]")) {
                last = line;
            }
        }
        return last;
    }
}
