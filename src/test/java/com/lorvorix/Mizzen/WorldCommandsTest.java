/*
 * Drives Mizzen's world and player commands through the stub server as typed chat lines, checking
 * the replies and the resulting state: locations, blocks, inventories, world time, entities, the
 * server log and the plugin's YAML files. Each test starts from ServerCase's fresh server with
 * op'd Alex joined, and tests that do not move Alex rely on him standing at 0.5 64 0.5 with yaw
 * and pitch 0. Helpers turn locations into "x y z yaw pitch" text so positions compare as strings.
 * Tests that need a setting write it into settings.yml and then restart, which keeps the plugins
 * folder but makes a new server, so Alex must be joined and op'd again.
 */
package com.lorvorix.Mizzen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

import stubserver.StubPlayer;

class WorldCommandsTest extends ServerCase {

    private World world() {
        return server.getWorld("world");
    }

    /**
     * Builds a new Location with yaw and pitch in the "world" world, so a test sets the look as
     * well as the position in one call.
     */
    private void put(StubPlayer p, double x, double y, double z, float yaw, float pitch) {
        p.teleport(new Location(world(), x, y, z, yaw, pitch));
    }

    /** x y z yaw pitch of where the player stands. */
    private static String at(StubPlayer p) {
        Location l = p.getLocation();
        // String concatenation prints the double and float fields in Java's default form, so a
        // player put at y 64 with yaw 90 reads "... 64.0 ... 90.0 ...".
        return l.getX() + " " + l.getY() + " " + l.getZ() + " " + l.getYaw() + " " + l.getPitch();
    }

    private static String last(StubPlayer p) {
        // Throws if p has been sent nothing yet, so call it only after a step that sends p a
        // message.
        return p.messages().get(p.messages().size() - 1);
    }

    /** What p was sent since `seen` messages. */
    private static List<String> since(StubPlayer p, int seen) {
        // A subList view of p's messages from index seen to the current end, used to collect
        // several replies that arrive over more than one chat call.
        return p.messages().subList(seen, p.messages().size());
    }

    private List<String> entities(EntityType type) {
        List<String> list = new ArrayList<>();
        // Keeps the order getEntities returns, so assertions on this list also check the order in
        // which entities were spawned or stored.
        for (Entity e : world().getEntities()) {
            if (e.getType() == type) {
                Location l = e.getLocation();
                list.add(l.getX() + " " + l.getY() + " " + l.getZ());
            }
        }
        return list;
    }

    private static void setSetting(String key, boolean value) throws IOException {
        // Loads the current file from disk and saves it back with one key changed, so other
        // settings such as the stored spawn are kept; it only takes effect for the plugin after a
        // restart.
        YamlConfiguration settings = yaml("settings.yml");
        settings.set(key, value);
        settings.save(new File("plugins/Mizzen/settings.yml"));
    }

    @Test
    void topGoesToTheHighestPlaceToStandKeepingTheLook() {
        // Stone at y 70 is lower than the glass at 255, so the expected result is standing on the
        // glass at 256, not on the stone at 71.
        world().getBlockAt(0, 70, 0).setType(Material.STONE);
        world().getBlockAt(0, 255, 0).setType(Material.GLASS);
        put(alex, 0.2, 64, 0.7, 90, 30);
        assertEquals(Arrays.asList("[Mizzen] Teleporting to the top."), chat(alex, "/top"));
        // x 0.2 and z 0.7 become 0.5 and 0.5, so /top is expected to centre the player on the
        // block while keeping yaw 90 and pitch 30.
        assertEquals("0.5 256.0 0.5 90.0 30.0", at(alex));
    }

    @Test
    void tpallBringsEveryoneElseAndRefusesWhenAlone() {
        assertEquals(Arrays.asList("[Mizzen] You're the only one online!"), chat(alex, "/tpall"));
        StubPlayer bob = server.join("Bob");
        put(bob, 30, 64, 30, 0, 0);
        put(alex, 5.5, 64, 5.5, 0, 0);
        // With someone else online, the sender gets no reply; only the players who were moved are
        // told.
        assertEquals(Arrays.asList(), chat(alex, "/tpall"));
        assertEquals("5.5 64.0 5.5 0.0 0.0", at(bob));
        assertEquals("[Mizzen] You've been teleported!", last(bob));
    }

    @Test
    void dayInTheSendersWorldOrTheNamedOne() {
        // Moves the world clock forward first, so reading exactly 1000 afterwards shows /day sets
        // the time rather than adding to it.
        server.tick(5000);
        assertEquals(Arrays.asList("[Mizzen] You've set the time to day in your current world."), chat(alex, "/day"));
        assertEquals(1000, world().getTime());
        assertEquals(Arrays.asList("[Mizzen] You've set the time to day in the world world_nether ."), chat(alex, "/day world_nether"));
        assertEquals(1000, server.getWorld("world_nether").getTime());
        assertEquals(Arrays.asList("[Mizzen] nope is not a world!"), chat(alex, "/day nope"));
    }

    @Test
    void lightningStrikesTheSenderOrTheNamedPlayer() {
        StubPlayer bob = server.join("Bob");
        put(bob, 12.5, 64, -7.5, 0, 0);
        assertEquals(Arrays.asList("[Mizzen] Smite!"), chat(alex, "/smite"));
        assertEquals(Arrays.asList("[Mizzen] You've smitted Bob!"), chat(alex, "/lightning Bob"));
        assertEquals("[Mizzen] You've been smitted!", last(bob));
        // Strikes show up only as lines in the stub server's log, so the test filters them out and
        // checks their places: Alex's default spot, then Bob's.
        List<String> strikes = server.log().stream().filter(l -> l.startsWith("Lightning")).collect(Collectors.toList());
        assertEquals(Arrays.asList("Lightning in world at 0.5 64.0 0.5", "Lightning in world at 12.5 64.0 -7.5"), strikes);
    }

    @Test
    void broadcastReachesEveryoneAndRefusesNothing() {
        StubPlayer bob = server.join("Bob");
        // The &b colour code does not appear in the text Alex and Bob receive.
        assertEquals(Arrays.asList("[Alert] hello there"), chat(alex, "/bc hello &bthere"));
        assertEquals("[Alert] hello there", last(bob));
        assertEquals(Arrays.asList("[Mizzen] Please supply something to broadcast!"), chat(alex, "/announce"));
    }

    @Test
    void sudoMakesThePlayerRunACommandOrChat() {
        StubPlayer bob = server.join("Bob");
        // The forced command runs with Bob's own permissions, so Bob needs the tppos node for the
        // move to happen.
        bob.grant("mi.command.tppos");
        assertEquals(Arrays.asList("[Mizzen] You've forced Bob to run the command: /tppos 3 70 4!"), chat(alex, "/sudo Bob tppos 3 70 4"));
        assertEquals("3.0 70.0 4.0 0.0 0.0", at(bob));
        // A "c:" prefix makes Bob chat the rest instead of running it; Alex gets the confirmation
        // and then sees Bob's chat line.
        assertEquals(Arrays.asList("[Mizzen] You've forced Bob to chat: hi there!", "<Bob> hi there"), chat(alex, "/sudo Bob c:hi there"));
    }

    @Test
    void hatPutsTheHandOnAHeadAndGivesTheOldHelmetBack() {
        StubPlayer bob = server.join("Bob");
        alex.getInventory().setHelmet(new ItemStack(Material.DIRT, 2));
        // The same stack is also put in slot 5, to check that /hat takes the held item and leaves
        // the matching stack in slot 5 alone.
        alex.setItemInHand(new ItemStack(Material.STONE, 3));
        alex.getInventory().setItem(5, new ItemStack(Material.STONE, 3));
        assertEquals(Arrays.asList("[Mizzen] Set your hat to Stone."), chat(alex, "/hat"));
        assertEquals(new ItemStack(Material.STONE, 3), alex.getInventory().getHelmet());
        // The old helmet goes back into the hand that held the new hat.
        assertEquals(new ItemStack(Material.DIRT, 2), alex.getItemInHand());
        assertEquals(new ItemStack(Material.STONE, 3), alex.getInventory().getItem(5));

        bob.getInventory().setHelmet(new ItemStack(Material.BOOKSHELF));
        alex.getInventory().setItem(6, new ItemStack(Material.DIRT, 2));
        assertEquals(Arrays.asList("[Mizzen] Set Bob's hat to Dirt."), chat(alex, "/hat Bob"));
        assertEquals(new ItemStack(Material.DIRT, 2), bob.getInventory().getHelmet());
        // For /hat Bob the item comes from Alex's hand, and Bob's old helmet goes into Bob's hand
        // rather than back to Alex.
        assertEquals(new ItemStack(Material.BOOKSHELF), bob.getItemInHand());
        // Alex's held item is in slot 0 here; it is emptied, while the equal stack in slot 6
        // stays.
        assertEquals(null, alex.getInventory().getItem(0));
        assertEquals(new ItemStack(Material.DIRT, 2), alex.getInventory().getItem(6));
        assertEquals("[Mizzen] Someone set your hat to Dirt.", last(bob));

        alex.setItemInHand(null);
        assertEquals(Arrays.asList("[Mizzen] You must have an item in your hand to equip it as a hat."), chat(alex, "/hat"));
        // With an empty hand nothing changes: the helmet is still the stone put on by the first
        // /hat.
        assertEquals(new ItemStack(Material.STONE, 3), alex.getInventory().getHelmet());
    }

    @Test
    void feedAndHealFillFoodAndHealth() {
        StubPlayer bob = server.join("Bob");
        alex.setFoodLevel(3);
        alex.setHealth(5);
        bob.setFoodLevel(4);
        bob.setHealth(6);
        assertEquals(Arrays.asList("[Mizzen] You've fed yourself!"), chat(alex, "/feed"));
        assertEquals(Arrays.asList("[Mizzen] You've healed yourself!"), chat(alex, "/heal"));
        int seen = bob.messages().size();
        assertEquals(Arrays.asList("[Mizzen] You've fed Bob!"), chat(alex, "/feed Bob"));
        assertEquals(Arrays.asList("[Mizzen] You've healed Bob!"), chat(alex, "/heal Bob"));
        assertEquals(Arrays.asList("[Mizzen] You've been fed!", "[Mizzen] You've been healed!"), since(bob, seen));
        // Full food is 20 and full health is 20.0, for both the sender and the named player.
        assertEquals(Arrays.asList(20, 20.0, 20, 20.0), Arrays.asList(alex.getFoodLevel(), alex.getHealth(), bob.getFoodLevel(), bob.getHealth()));
    }

    @Test
    void upPutsGlassBelowTheSender() {
        assertEquals(Arrays.asList("[Mizzen] Woosh!"), chat(alex, "/up"));
        // From y 64 the glass is put one block up at 65 and the player stands on it at 66; with
        // /up 3 from 66 that gives glass at 69 and feet at 70.
        assertEquals(Material.GLASS, world().getBlockAt(0, 65, 0).getType());
        assertEquals("0.5 66.0 0.5 0.0 0.0", at(alex));
        chat(alex, "/up 3");
        assertEquals(Material.GLASS, world().getBlockAt(0, 69, 0).getType());
        assertEquals("0.5 70.0 0.5 0.0 0.0", at(alex));
    }

    @Test
    void upRefusesNonNumbersNothingAndTheBuildLimit() {
        assertEquals(Arrays.asList("[Mizzen] 2.5 is not a integer!"), chat(alex, "/up 2.5"));
        assertEquals(Arrays.asList("[Mizzen] Please choose an integer above 0!"), chat(alex, "/up 0"));
        // 64 + 192 = 256 is refused as above the build limit, while 2.5 and 0 are refused before
        // any height check.
        assertEquals(Arrays.asList("[Mizzen] That would be above the build limit!"), chat(alex, "/up 192"));
        assertEquals("0.5 64.0 0.5 0.0 0.0", at(alex));
        // None of the refused calls moved Alex or placed glass.
        assertEquals(Material.AIR, world().getBlockAt(0, 65, 0).getType());
    }

    @Test
    void teleportToAPlayerOrOnePlayerToAnother() {
        StubPlayer bob = server.join("Bob");
        put(bob, 8.5, 64, 8.5, 0, 0);
        assertEquals(Arrays.asList("[Mizzen] Teleported to Bob."), chat(alex, "/tp Bob"));
        assertEquals("8.5 64.0 8.5 0.0 0.0", at(alex));
        put(alex, -4.5, 70, 2.5, 0, 0);
        // With two names, the first player is sent to the second, here Bob to Alex's current
        // place.
        assertEquals(Arrays.asList("[Mizzen] Teleported Bob to Alex."), chat(alex, "/teleport Bob Alex"));
        assertEquals("-4.5 70.0 2.5 0.0 0.0", at(bob));
    }

    @Test
    void warpsAreSetUsedListedDeletedAndKeptAfterARestart() throws IOException {
        assertEquals(Arrays.asList("Warps: None."), chat(alex, "/warp"));
        put(alex, 10.5, 64, -3.5, 45, 10);
        assertEquals(Arrays.asList("[Mizzen] Successfully set the warp home."), chat(alex, "/setwarp home"));
        assertEquals(Arrays.asList("Warps: home."), chat(alex, "/warps"));
        assertEquals(Arrays.asList("[Mizzen] The warp nope doesn't exist!"), chat(alex, "/warp nope"));

        StubPlayer bob = server.join("Bob");
        bob.grant("mi.command.warp");
        // mi.command.warp alone is not enough; each warp also needs its own mi.warp.<name> node.
        assertEquals(Arrays.asList("You do not have permission to do that."), chat(bob, "/warp home"));
        bob.grant("mi.warp.home");
        assertEquals(Arrays.asList("[Mizzen] Teleported to the warp home."), chat(bob, "/warp home"));
        assertEquals("10.5 64.0 -3.5 45.0 10.0", at(bob));

        setSetting("Setting.WarpGUI", true);
        restart();
        alex = server.join("Alex");
        alex.setOp(true);
        // The warp still works after the restart, so it was written to warps.yml on disk.
        chat(alex, "/warp home");
        assertEquals("10.5 64.0 -3.5 45.0 10.0", at(alex));
        chat(alex, "/warp");
        // With Setting.WarpGUI on, /warp with no name opens an inventory instead of listing in
        // chat; the title is compared with colours removed.
        assertEquals("Mizzen > Warps", ChatColor.stripColor(alex.getOpenInventory().getTopInventory().getTitle()));

        // /remwarp and /delwarp do the same thing, but the failing reply is worded differently
        // from /warp's "doesn't exist".
        assertEquals(Arrays.asList("[Mizzen] The warp nope does not exist!"), chat(alex, "/remwarp nope"));
        assertEquals(Arrays.asList("[Mizzen] Successfully deleted the warp home."), chat(alex, "/delwarp home"));
        assertEquals(Arrays.asList("[Mizzen] The warp home doesn't exist!"), chat(alex, "/warp home"));
        assertFalse(yaml("warps.yml").contains("Warp.home"));
        // Deleting removes both the warp's location section and its name from the Warps list.
        assertEquals(Arrays.asList(), yaml("warps.yml").getStringList("Warps"));
    }

    @Test
    void clearEmptiesTheSendersOrANamedInventory() {
        StubPlayer bob = server.join("Bob");
        alex.setItemInHand(new ItemStack(Material.STONE, 5));
        alex.getInventory().setHelmet(new ItemStack(Material.DIRT));
        bob.getInventory().setItem(20, new ItemStack(Material.APPLE));
        assertEquals(Arrays.asList("[Mizzen] You've cleared your inventory!"), chat(alex, "/ci"));
        assertEquals(Arrays.asList("[Mizzen] You've cleared Bob's inventory."), chat(alex, "/clearinventory Bob"));
        for (StubPlayer p : new StubPlayer[] {alex, bob}) {
            // Cleared means all 36 storage slots null and no helmet, for the sender and for the
            // named player alike.
            assertEquals(Arrays.asList(new ItemStack[36]), Arrays.asList(p.getInventory().getContents()));
            assertNull(p.getInventory().getHelmet());
        }
    }

    @Test
    void spawnIsSetUsedTakenOnJoinAndDeleted() throws IOException {
        assertEquals(Arrays.asList("[Mizzen] The spawn is not set!"), chat(alex, "/spawn"));
        put(alex, 5.5, 70, -2.5, 90, 20);
        assertEquals(Arrays.asList("[Mizzen] Successfully set the spawn."), chat(alex, "/setspawn"));
        assertEquals("world", yaml("settings.yml").getString("Spawn.World"));
        put(alex, 0.5, 64, 0.5, 0, 0);
        assertEquals(Arrays.asList("[Mizzen] Successfully teleport to the spawn."), chat(alex, "/spawn"));
        assertEquals("5.5 70.0 -2.5 90.0 20.0", at(alex));

        setSetting("Setting.SpawnModule", true);
        restart();
        alex = server.join("Alex");
        alex.setOp(true);
        // After two ticks the joined player is still at the default place; the move to the spawn
        // is expected on the third tick.
        server.tick(2);
        assertEquals("0.5 64.0 0.5 0.0 0.0", at(alex));
        server.tick(1);
        assertEquals("5.5 70.0 -2.5 90.0 20.0", at(alex));

        assertEquals(Arrays.asList("[Mizzen] Successfully deleted."), chat(alex, "/deletespawn"));
        // /deletespawn removes the whole Spawn section from settings.yml, not just its world
        // entry.
        assertFalse(yaml("settings.yml").contains("Spawn"));
        assertEquals(Arrays.asList("[Mizzen] The spawn is not set!"), chat(alex, "/spawn"));
    }

    @Test
    void nukeDropsTntAroundTheTargetThatBreaksNoBlock() {
        StubPlayer bob = server.join("Bob");
        put(bob, 20.5, 64, 20.5, 0, 0);
        assertEquals(Arrays.asList("[Mizzen] Nuked Bob!"), chat(alex, "/nuke Bob"));
        List<String> expected = new ArrayList<>();
        // Nine TNT are expected at the target's x and z plus or minus 4, each 10 blocks above the
        // target's y of 64, listed x-major.
        for (double x : new double[] {16.5, 20.5, 24.5}) {
            for (double z : new double[] {16.5, 20.5, 24.5}) {
                expected.add(x + " 74.0 " + z);
            }
        }
        assertEquals(expected, entities(EntityType.PRIMED_TNT));
        server.tick(80);
        List<String> blasts = server.log().stream().filter(l -> l.startsWith("Explosion")).collect(Collectors.toList());
        assertEquals(9, blasts.size());
        // Every one of the nine blasts has power 4.0 and breaks no block, and the grass under Bob
        // at y 63 is still there.
        assertEquals(9, blasts.stream().filter(l -> l.endsWith("power 4.0, 0 blocks broken")).count());
        assertEquals(Material.GRASS, world().getBlockAt(20, 63, 20).getType());
    }

    @Test
    void tpposTeleportsInTheSendersWorldKeepingTheLook() {
        put(alex, 0.5, 64, 0.5, 30, 15);
        // The reply echoes the coordinates as typed, so "70" stays "70", while the stored location
        // reads 70.0.
        assertEquals(Arrays.asList("[Mizzen] Teleported to 10.5 70 -3.25."), chat(alex, "/tppos 10.5 70 -3.25"));
        assertEquals("10.5 70.0 -3.25 30.0 15.0", at(alex));
    }

    @Test
    void tpposRefusesAWrongCountAndNonNumbers() {
        // Four numbers get the usage reply, and a non-number is named in the reply; neither call
        // moves Alex.
        assertEquals(Arrays.asList("[Mizzen] Usage: /tppos <x> <y> <z>"), chat(alex, "/tppos 1 2 3 4"));
        assertEquals(Arrays.asList("[Mizzen] y is not a number!"), chat(alex, "/tppos 1 y 3"));
        assertEquals("0.5 64.0 0.5 0.0 0.0", at(alex));
    }
}
