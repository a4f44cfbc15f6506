/*
 * Drives the plugin on the stub server from ServerCase as op'd Alex plus other joined players, in
 * eight jobs: command gating, blocked commands, tab completion, player records, the disposal sign,
 * the update check, and the PlaceholderAPI and UltraPermissions hooks. Settings are changed by
 * writing YAML into plugins/Mizzen and then restarting with rejoin, so the new values are read at
 * the next start. Most checks compare the exact chat lines a player receives or the console lines
 * carrying the [Mizzen] prefix.
 */
package com.lorvorix.Mizzen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.stream.Collectors;

import com.sun.net.httpserver.HttpServer;

import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.Cancellable;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

import stubserver.StubPlayer;

class ListenersTest extends ServerCase {

    /**
     * The reply a player gets for an unregistered command, which is also how a disabled command
     * looks from chat.
     */
    private static final String OFF = "Unknown command. Type \"/help\" for help.";

    /** Sets one key in a file of plugins/Mizzen/. */
    private static void set(String file, String key, Object value) throws IOException {
        // Loads the current file, changes one key and saves it, so the other keys survive. A null
        // value removes the key, which the error test below uses to make a message missing.
        YamlConfiguration yml = yaml(file);
        yml.set(key, value);
        yml.save(new File("plugins/Mizzen", file));
    }

    /** Restarts keeping the data; op'd Alex joins again. */
    private void rejoin(String... withPlugins) {
        restart(withPlugins);
        // The field is replaced so that later checks talk to the player on the restarted server.
        alex = server.join("Alex");
        alex.setOp(true);
    }

    /** The console's lines from Mizzen since this server started. */
    private List<String> console() {
        // Only lines with the plugin's prefix are kept; lines from hook plugins, such as
        // UltraPermissions' registrations, are left out.
        return server.log().stream().filter(l -> l.startsWith("[Mizzen] ")).collect(Collectors.toList());
    }

    // Job 1: command gating

    @Test
    void commandRunsByItsSyntaxOrAliasWithPermission() {
        // An upper-case command name still matches, and /gm0 reaches the survival command through
        // an alias.
        assertEquals(Arrays.asList("[Mizzen] Your game mode is now Creative."), chat(alex, "/GAMEMODEC"));
        assertEquals(Arrays.asList("[Mizzen] Your game mode is now Survival."), chat(alex, "/gm0"));
        assertEquals(GameMode.SURVIVAL, alex.getGameMode());

        // Bob joins without op and is refused until he is granted mi.command.gamemode.c.
        StubPlayer bob = server.join("Bob");
        assertEquals(Arrays.asList("[Mizzen] You do not have permission to do that."), chat(bob, "/gmc"));
        assertEquals(GameMode.SURVIVAL, bob.getGameMode());
        bob.grant("mi.command.gamemode.c");
        chat(bob, "/gmc");
        assertEquals(GameMode.CREATIVE, bob.getGameMode());
    }

    @Test
    void disabledCommandIsNeitherRunNorOffered() throws IOException {
        set("settings.yml", "Command.fly", false);
        rejoin();
        assertEquals(Arrays.asList(OFF), chat(alex, "/fly"));
        assertFalse(alex.getAllowFlight());
        // Setting Command.fly to false in settings.yml makes /fly unknown after the restart and
        // drops it from tab, while /feed, which shares the /f start, is still offered.
        assertEquals(Arrays.asList(), server.tab(alex, "/fl"));
        assertEquals(Arrays.asList("/feed"), server.tab(alex, "/fe"));
    }

    @Test
    void executedEventCarriesArgumentsAndCancelsAndErrorsAreReported() throws IOException {
        List<String> seen = new ArrayList<>();
        // The listener reaches getArgs by reflection because the event class is named here only as
        // a string. It cancels when exactly one argument has been collected: "/gm c" adds "c", the
        // size is 1, and the event is cancelled.
        server.listen(plugin, "com.lorvorix.Mizzen.customevents.CommandExecutedEvent", e -> {
            try {
                seen.addAll(Arrays.asList((String[]) e.getClass().getMethod("getArgs").invoke(e)));
            } catch (ReflectiveOperationException ex) {
                throw new IllegalStateException(ex);
            }
            ((Cancellable) e).setCancelled(seen.size() == 1);
        });
        // A cancelled command sends no reply and leaves the game mode unchanged.
        assertEquals(Arrays.asList(), chat(alex, "/gm c"));
        assertEquals(Arrays.asList("c"), seen);
        assertEquals(GameMode.SURVIVAL, alex.getGameMode());

        set("messages.yml", "OtherGamemodeS", null);
        rejoin();
        server.join("Bob");
        // System.err is swapped only around the chat call and restored in finally, so later output
        // is not captured in the buffer even if the call throws.
        PrintStream err = System.err;
        ByteArrayOutputStream trace = new ByteArrayOutputStream();
        System.setErr(new PrintStream(trace, true));
        List<String> sent;
        try {
            sent = chat(alex, "/gms Bob");
        } finally {
            System.setErr(err);
        }
        assertEquals(Arrays.asList("[Mizzen] Something went wrong! Please report this to the admins."), sent);
        assertTrue(console().contains("[Mizzen] Something went wrong while trying to execute the command /gamemodes."
                + " Please report this to SampleDev."), String.join("\n", server.log()));
        assertTrue(trace.toString().startsWith("java.lang.NullPointerException"), trace.toString());
    }

    // Job 2: blocked commands

    @Test
    void blockedCommandIsRefusedAndReadBackAtNextStart() throws IOException {
        set("settings.yml", "BlockedCommands", Arrays.asList("heal"));
        // After a restart with heal in BlockedCommands, /heal is refused and health stays at 5,
        // /feed still works, and the list in the file reads back unchanged.
        rejoin();
        alex.setHealth(5);
        assertEquals(Arrays.asList("[Mizzen] This command is blocked."), chat(alex, "/heal"));
        assertEquals(5.0, alex.getHealth());
        assertEquals(Arrays.asList("[Mizzen] You've fed yourself!"), chat(alex, "/feed"));
        assertEquals(Arrays.asList("heal"), yaml("settings.yml").getStringList("BlockedCommands"));
    }

    @Test
    void aTypedBlockPromptAnswerIsTakenOnTheMainThreadAndBlocksThatCommandAlone() {
        chat(alex, "/mi");
        // Clicks slot 29 and then slot 43 of the menus opened by /mi, then types setwarp as the
        // answer to the prompt.
        server.click(alex, 29, ClickType.LEFT);
        server.click(alex, 43, ClickType.LEFT);
        alex.type("setwarp");
        // One tick lets the answer, taken on the main thread, be applied. Only then is the Blocked
        // Commands menu open again and /setwarp refused.
        server.tick(1);
        assertEquals("Mizzen > Blocked Commands", ChatColor.stripColor(alex.getOpenInventory().getTopInventory().getTitle()));
        assertEquals(Arrays.asList("[Mizzen] This command is blocked."), chat(alex, "/setwarp home"));
        // /warp, whose name sits inside setwarp, still runs, and it shows no warps because the
        // blocked /setwarp saved none.
        assertEquals(Arrays.asList("Warps: None."), chat(alex, "/warp"));
    }

    // Job 3: tab completion

    @Test
    void tabOffersCommandsAliasesAndPlayers() {
        server.join("Bob");
        // A bare prefix completes to a syntax or an alias (/smi gives /smite). After a space,
        // online player names are offered, and /fly B still lists both players, so the names are
        // not narrowed by what was typed.
        assertEquals(Arrays.asList("/fly"), server.tab(alex, "/fl"));
        assertEquals(Arrays.asList("/smite"), server.tab(alex, "/smi"));
        assertEquals(Arrays.asList("Alex", "Bob"), server.tab(alex, "/fly "));
        assertEquals(Arrays.asList("Alex", "Bob"), server.tab(alex, "/fly B"));
        assertEquals(Arrays.asList("Alex", "Bob"), server.tab(alex, "/tp "));
    }

    // Job 4: player records

    @Test
    void joinAndQuitKeepThePlayersRecord() throws InterruptedException {
        String file = "players/" + alex.getUniqueId() + ".yml";
        YamlConfiguration joined = yaml(file);
        assertEquals("Alex", joined.getString("Name"));
        assertEquals(alex.getUniqueId().toString(), joined.getString("UUID"));
        assertFalse(joined.getBoolean("MizAdmin"));
        assertEquals("127.0.0.1", joined.getString("IPAddress"));
        long login = joined.getLong("LastLogin");
        assertTrue(Math.abs(System.currentTimeMillis() - login) < 60000, "LastLogin " + login);
        assertFalse(joined.contains("LastLogout"));

        // The 5 ms pauses keep the millisecond timestamps apart so the strict > comparisons
        // between login and logout times can pass.
        Thread.sleep(5);
        server.quit("Alex");
        long logout = yaml(file).getLong("LastLogout");
        assertTrue(logout > login, login + " " + logout);
        Thread.sleep(5);
        server.join("Alex");
        YamlConfiguration again = yaml(file);
        assertTrue(again.getLong("LastLogin") > logout, logout + " " + again.getLong("LastLogin"));
        // Rejoining updates only LastLogin; LastLogout keeps the quit time, and storage.yml lists
        // the UUID once even after two joins.
        assertEquals(logout, again.getLong("LastLogout"));
        assertEquals(Arrays.asList(alex.getUniqueId().toString()), yaml("players/storage.yml").getStringList("UUIDs"));
    }

    // Job 5: disposal sign

    private Block sign(StubPlayer p, int x) {
        // Has the given player place a [disposal] sign at (x, 64, 5) and returns its block.
        server.placeSign(p, x, 64, 5, "[disposal]");
        return p.getWorld().getBlockAt(x, 64, 5);
    }

    @Test
    void disposalSignOpensADisposalInventory() {
        Block block = sign(alex, 5);
        // A sign placed by op'd Alex gets its first line rewritten to [Disposal] with COLOR_CHAR
        // and 1 in front.
        assertEquals(ChatColor.COLOR_CHAR + "1[Disposal]", ((Sign) block.getState()).getLine(0));
        server.interact(alex, Action.RIGHT_CLICK_BLOCK, block);
        Inventory open = alex.getOpenInventory().getTopInventory();
        assertEquals("Disposal", open.getTitle());
        assertEquals(36, open.getSize());
        assertEquals("[Mizzen] Drop the items you don't want into this, they will disappear when you close the inventory.",
                alex.messages().get(alex.messages().size() - 1));
    }

    @Test
    void disposalSignNeedsBothPermissionsAndARightClick() {
        StubPlayer bob = server.join("Bob");
        // Bob's own sign keeps its plain [disposal] line, and even with mi.sign.use.disposal a
        // right click on it opens nothing. container.crafting is the title of a player's own
        // inventory view, so it means no other inventory was opened.
        assertEquals("[disposal]", ((Sign) sign(bob, 5).getState()).getLine(0));
        bob.grant("mi.sign.use.disposal");
        server.interact(bob, Action.RIGHT_CLICK_BLOCK, bob.getWorld().getBlockAt(5, 64, 5));
        assertEquals("container.crafting", bob.getOpenInventory().getTopInventory().getTitle());

        Block made = sign(alex, 6);
        // On Alex's sign, Bob's left click and a right click by Carl, who has no nodes, open
        // nothing; only Bob's right click with the use node opens the Disposal inventory.
        server.interact(bob, Action.LEFT_CLICK_BLOCK, made);
        assertEquals("container.crafting", bob.getOpenInventory().getTopInventory().getTitle());
        StubPlayer carl = server.join("Carl");
        server.interact(carl, Action.RIGHT_CLICK_BLOCK, made);
        assertEquals("container.crafting", carl.getOpenInventory().getTopInventory().getTitle());
        server.interact(bob, Action.RIGHT_CLICK_BLOCK, made);
        assertEquals("Disposal", bob.getOpenInventory().getTopInventory().getTitle());
    }

    // Job 6: update check

    /** Restarts with the update check asking a local server that answers the text, or nothing if null. */
    private List<String> checkUpdates(String answer) throws IOException {
        // Port 0 lets the system pick a free port, which is read back below to build UpdateURL.
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/version", ex -> {
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        });
        // For a null answer the local server is stopped before any request, so the update check
        // finds nothing listening and the handler that would read the answer never runs.
        if (answer != null) {
            http.start();
        } else {
            http.stop(0);
        }
        try {
            set("config.yml", "UpdateURL", "http://127.0.0.1:" + http.getAddress().getPort() + "/version");
            set("settings.yml", "Setting.UpdateCheck", true);
            rejoin();
            // Keeps only lines containing Updat, Current or Download, which covers the updater's
            // found, current, updated, download and failure lines.
            return console().stream().filter(l -> l.contains("Updat") || l.contains("Current") || l.contains("Download"))
                    .collect(Collectors.toList());
        } finally {
            // Stops the local server whether or not the restart throws.
            http.stop(0);
        }
    }

    /** The lore of the main menu's Info item, colour stripped. */
    private List<String> infoLore() {
        chat(alex, "/mi");
        Inventory menu = alex.getOpenInventory().getTopInventory();
        assertEquals("Mizzen > Menu", ChatColor.stripColor(menu.getTitle()));
        // Returns the colour-stripped lore of the first item whose stripped name is Info, or fails
        // with "no Info item".
        for (ItemStack item : menu.getContents()) {
            if (item != null && ChatColor.stripColor(item.getItemMeta().getDisplayName()).equals("Info")) {
                return item.getItemMeta().getLore().stream().map(ChatColor::stripColor).collect(Collectors.toList());
            }
        }
        throw new AssertionError("no Info item");
    }

    @Test
    void updateCheckReportsANewerVersion() throws IOException {
        // The answer "1.2.0" then "4242" gives four console lines: found, current 1.0.0, updated
        // 1.2.0, and a Download line carrying the second line, 4242. The Info lore then says the
        // running version is not the latest and names 1.2.0.
        assertEquals(Arrays.asList("[Mizzen] Updater: Found a newer version.", "[Mizzen] Current Version: 1.0.0.",
                "[Mizzen] Updated Version: 1.2.0.", "[Mizzen] Download: https://plugin-updates.example/mi?update=4242"),
                checkUpdates("1.2.0\n4242\n"));
        assertEquals(Arrays.asList("", "Plugin Author: ExampleDev", "Plugin Version: 1.0.0", "Running Latest Version: No",
                "New Version: 1.2.0."), infoLore());
    }

    @Test
    void updateCheckIsQuietOnTheRunningVersionAndOneLineWhenNothingAnswers() throws IOException {
        // An answer equal to the running 1.0.0 prints nothing, and the Info lore's fourth line
        // says Yes.
        assertEquals(Arrays.asList(), checkUpdates("1.0.0\n4242\n"));
        assertEquals("Running Latest Version: Yes", infoLore().get(3));
        // With nothing listening, exactly one failure line naming a java.net exception appears,
        // and the plugin stays enabled with its commands still working.
        List<String> lines = checkUpdates(null);
        assertEquals(1, lines.size(), lines.toString());
        assertTrue(lines.get(0).startsWith("[Mizzen] Updater: Could not check for updates (java.net."), lines.get(0));
        assertTrue(plugin.isEnabled());
        assertEquals(Arrays.asList("[Mizzen] Your game mode is now Creative."), chat(alex, "/gmc"));
    }

    // Job 7: PlaceholderAPI hook

    @Test
    void placeholderApiHookFillsEveryMessageSentThroughIt() throws IOException {
        // Before the hook plugin is present, the start logs that the hook is ignored.
        assertTrue(server.log().contains("[Mizzen] PlaceholderAPI not found, ignoring hook."));
        set("messages.yml", "YouTeleport", "%prefix% {player} %player_name% %player% %online% %world% %health% %uuid% "
                + "%noperm% %freq% %date%");
        set("messages.yml", "PlayerTeleport", "{teleporter} to {player} by %player_name%");
        set("messages.yml", "NoPerm", "Ask for VIP, $5 a month.");
        // Each game-mode message to the target is set to name the receiver through %player_name%,
        // so "/gamemode s bob" should leave Bob reading "Bob now S".
        for (String mode : new String[] {"S", "C", "A", "SP"}) {
            set("messages.yml", "SomeoneGamemode" + mode, "%player_name% now " + mode);
        }
        rejoin("PlaceholderAPI");
        assertTrue(console().contains("[Mizzen] PlaceholderAPI found, loading hook."));
        StubPlayer bob = server.join("Bob");

        // YouTeleport mixes Mizzen tokens such as {player} and %prefix% with PlaceholderAPI's
        // %player_name%. For Alex teleporting to Bob the line fills in Bob, Alex, 2 online, world,
        // 20.0 health, Alex's UUID, the NoPerm text set above, another message's text and today's
        // date in MM/dd/yyyy.
        assertEquals(Arrays.asList("[Mizzen] Bob Alex Alex 2 world 20.0 " + alex.getUniqueId() + " Ask for VIP, $5 a month."
                + " You must be a player to do that. " + new SimpleDateFormat("MM/dd/yyyy").format(new Date())), chat(alex, "/tp Bob"));
        assertEquals(Arrays.asList("Bob to Alex by Alex"), chat(alex, "/tp Bob Alex"));
        for (String mode : new String[] {"S", "C", "A", "SP"}) {
            for (String line : new String[] {"/gamemode " + mode + " Bob", "/gm" + mode + " Bob"}) {
                // The whole line is lower-cased, player name included, so the mode letters and the
                // name must both match without regard to case.
                chat(alex, line.toLowerCase());
                assertEquals("Bob now " + mode, bob.messages().get(bob.messages().size() - 1), line);
            }
        }
    }

    // Job 8: UltraPermissions hook

    @Test
    void ultraPermissionsHookRegistersEveryPermission() {
        assertTrue(server.log().contains("[Mizzen] UltraPermissions not found, ignoring hook."));
        // Two warps are made before the restart so that their mi.warp nodes exist to be
        // registered.
        chat(alex, "/setwarp home");
        chat(alex, "/setwarp mine");
        rejoin("UltraPermissions");
        List<String> nodes = server.log().stream()
                .filter(l -> l.startsWith("[UltraPermissions] Registered permission "))
                .map(l -> l.substring("[UltraPermissions] Registered permission ".length())).collect(Collectors.toList());
        // 55 distinct nodes are expected: 44 commands, 2 warps and 9 others, among them the
        // disposal sign and warps.delete nodes.
        assertEquals(44 + 2 + 9, new HashSet<>(nodes).size(), nodes.toString());
        // Equal sizes of the list and the set mean that no node was registered twice.
        assertEquals(nodes.size(), new HashSet<>(nodes).size());
        assertTrue(nodes.containsAll(Arrays.asList("mi.command.fly", "mi.warp.home", "mi.warp.mine", "mi.sign.use.disposal",
                "mi.warps.delete")), nodes.toString());
        // The plugin's own summary must report the same 55.
        assertTrue(console().stream().anyMatch(l -> l.startsWith("[Mizzen] Done. Added 55 permissions. This took ")),
                String.join("\n", server.log()));
    }
}
