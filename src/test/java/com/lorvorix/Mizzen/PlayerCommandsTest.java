/*
 * Runs each player command through chat on the stub server and checks its visible effect: the
 * lines Alex receives, the state of players, worlds, entities and inventories, and the saved YAML
 * files. Aliases are tried alongside the main names, and many tests also cover a target player
 * named in the arguments, refused input and usage lines. Some tests advance ticks to see delayed
 * effects such as respawn, a fireball's impact and a cannon mob's explosion. The small helpers
 * find the main world and its non-player entities.
 */
package com.lorvorix.Mizzen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Ageable;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Ocelot;
import org.bukkit.entity.Tameable;
import org.bukkit.event.Cancellable;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;
import org.junit.jupiter.api.Test;

import stubserver.StubPlayer;

/** Issue 4, jobs 1-16: the player commands typed in chat, and the rules they rest on. */
class PlayerCommandsTest extends ServerCase {

    /**
     * The world named "world", where Alex stands and where the mobs below spawn.
     */
    private World world() {
        return server.getWorld("world");
    }

    /**
     * Every non-player entity in that world, used to find the mob or fireball a command spawns.
     */
    private List<Entity> mobs() {
        List<Entity> list = new ArrayList<>();
        for (Entity e : world().getEntities()) {
            if (e.getType() != EntityType.PLAYER) {
                list.add(e);
            }
        }
        return list;
    }

    private static List<String> lines(String... lines) {
        return Arrays.asList(lines);
    }

    /**
     * Returns the raw display name with its colour codes, so the rename test can check them.
     */
    private static String name(ItemStack item) {
        return item.getItemMeta().getDisplayName();
    }

    /**
     * /mizzen opens the main menu and /mi help prints two usage lines. Edits saved straight to the
     * plugin's files take effect after /mi reload: the new rules print, and /setwarp appends to
     * the reloaded warp list, giving old then new.
     */
    @Test
    void mizzenOpensTheMenuPrintsHelpAndReloadsItsFiles() throws IOException {
        chat(alex, "/mizzen");
        assertEquals("Mizzen > Menu", ChatColor.stripColor(alex.getOpenInventory().getTopInventory().getTitle()));
        assertEquals(lines("[Mizzen] Usage: /mi [<help, reload>]", "Type the command with no args to open the gui."), chat(alex, "/mi help"));

        YamlConfiguration settings = yaml("settings.yml");
        settings.set("Rules", lines("Be nice."));
        settings.save(new File("plugins/Mizzen/settings.yml"));
        YamlConfiguration warps = yaml("warps.yml");
        warps.set("Warps", lines("old"));
        warps.save(new File("plugins/Mizzen/warps.yml"));
        assertEquals(lines("[Mizzen] Reloaded!"), chat(alex, "/mi reload"));
        assertEquals(lines("Rules:", "Be nice."), chat(alex, "/rules"));
        chat(alex, "/setwarp new");
        assertEquals(lines("old", "new"), yaml("warps.yml").getStringList("Warps"));
    }

    /**
     * A mode word or number sets the sender, or the named player, who is also told "Someone set
     * your game mode". An unknown mode such as "hardcore" prints the usage line and leaves Alex in
     * Creative. Single-word aliases carry their mode: /gamemodes Survival, /gm3 Spectator, /gmc
     * Creative, /gamemodea Adventure, /gmsp Spectator.
     */
    @Test
    void gamemodeCommandsSetTheSenderOrANamedPlayer() {
        StubPlayer bob = server.join("Bob");
        assertEquals(lines("[Mizzen] Your game mode is now Creative."), chat(alex, "/gamemode creative"));
        assertEquals(GameMode.CREATIVE, alex.getGameMode());
        assertEquals(lines("[Mizzen] Set Bob's game mode to Adventure."), chat(alex, "/gm 2 Bob"));
        assertEquals(GameMode.ADVENTURE, bob.getGameMode());
        assertEquals("[Mizzen] Someone set your game mode to Adventure.", bob.messages().get(bob.messages().size() - 1));
        assertEquals(lines("[Mizzen] Usage: /gamemode <mode> [player]"), chat(alex, "/gm hardcore"));
        assertEquals(GameMode.CREATIVE, alex.getGameMode());

        chat(alex, "/gamemodes");
        assertEquals(GameMode.SURVIVAL, alex.getGameMode());
        chat(alex, "/gm3");
        assertEquals(GameMode.SPECTATOR, alex.getGameMode());
        assertEquals(lines("[Mizzen] Set Bob's game mode to Creative."), chat(alex, "/gmc Bob"));
        assertEquals(GameMode.CREATIVE, bob.getGameMode());
        assertEquals("[Mizzen] Someone set your game mode to Creative.", bob.messages().get(bob.messages().size() - 1));
        assertEquals(lines("[Mizzen] Your game mode is now Adventure."), chat(alex, "/gamemodea"));
        assertEquals(GameMode.ADVENTURE, alex.getGameMode());
        chat(alex, "/gmsp Bob");
        assertEquals(GameMode.SPECTATOR, bob.getGameMode());
    }

    /**
     * "sp" must give Spectator and not be read as the "s" of Survival.
     */
    @Test
    void gameModeSIsSurvivalAndSpIsSpectator() {
        chat(alex, "/gm sp");
        assertEquals(GameMode.SPECTATOR, alex.getGameMode());
        chat(alex, "/gm s");
        assertEquals(GameMode.SURVIVAL, alex.getGameMode());
    }

    /**
     * Vanish hides Alex from every other online player and the second call shows Alex again;
     * "Disable vanish." is the plugin's exact wording.
     */
    @Test
    void vanishHidesTheSenderFromEveryoneAndShowsThemAgain() {
        StubPlayer bob = server.join("Bob");
        StubPlayer cy = server.join("Cy");
        assertEquals(lines("[Mizzen] Enabled vanish."), chat(alex, "/vanish"));
        assertFalse(bob.canSee(alex));
        assertFalse(cy.canSee(alex));
        assertEquals(lines("[Mizzen] Disable vanish."), chat(alex, "/v"));
        assertTrue(bob.canSee(alex));
        assertTrue(cy.canSee(alex));
    }

    /**
     * Each call turns allow-flight and flying on or off together; /flight is an alias, and a named
     * target is told when someone disables their flight.
     */
    @Test
    void flyTogglesFlightForTheSenderOrANamedPlayer() {
        StubPlayer bob = server.join("Bob");
        assertEquals(lines("[Mizzen] Enabled flight."), chat(alex, "/fly"));
        assertTrue(alex.getAllowFlight() && alex.isFlying());
        assertEquals(lines("[Mizzen] Disabled flight."), chat(alex, "/flight"));
        assertFalse(alex.getAllowFlight() || alex.isFlying());
        assertEquals(lines("[Mizzen] Enabled flight for Bob."), chat(alex, "/fly Bob"));
        assertTrue(bob.getAllowFlight() && bob.isFlying());
        assertEquals(lines("[Mizzen] Disabled flight for Bob."), chat(alex, "/fly Bob"));
        assertFalse(bob.getAllowFlight() || bob.isFlying());
        assertEquals("[Mizzen] Someone has disabled your flight!", bob.messages().get(bob.messages().size() - 1));
    }

    /**
     * /skull with no name gives the sender's own head; only its last line is checked, since more
     * may print. Heads land in slots 0 and 1 as SKULL_ITEM data 3, with the owner set and the name
     * "Skull of" the owner.
     */
    @Test
    void skullGivesAHeadOfTheNameOrTheSender() {
        List<String> said = chat(alex, "/skull");
        assertEquals("[Mizzen] Given you Alex's skull.", said.get(said.size() - 1));
        assertEquals(lines("[Mizzen] Given you Notch's skull."), chat(alex, "/getskull Notch"));
        String[] owners = {"Alex", "Notch"};
        for (int slot = 0; slot < 2; slot++) {
            ItemStack head = alex.getInventory().getItem(slot);
            assertEquals(Material.SKULL_ITEM, head.getType());
            assertEquals(3, head.getDurability());
            assertEquals(owners[slot], ((SkullMeta) head.getItemMeta()).getOwner());
            assertEquals("Skull of " + owners[slot], ChatColor.stripColor(name(head)));
        }
    }

    /**
     * Walking speeds from 1 to 10 map linearly onto 0.2 to 1.0: 3 gives 0.2 + (3 − 1) / 9 × 0.8 ≈
     * 0.378. While flying, 5.5 sets fly speed to 5.5 / 10 = 0.55 and leaves walking speed as it
     * was. Bob is not flying, so 0.5 sets his walk speed to 0.2 × 0.5 = 0.1 and his fly speed
     * still reads 0.1.
     */
    @Test
    void speedSetsWalkSpeedOrFlySpeedWhileFlying() {
        StubPlayer bob = server.join("Bob");
        assertEquals(lines("[Mizzen] You set your walking speed to 3.0."), chat(alex, "/speed 3"));
        assertEquals(0.2f + 2f / 9 * 0.8f, alex.getWalkSpeed(), 1e-6);
        chat(alex, "/fly");
        assertEquals(lines("[Mizzen] You set your flying speed to 5.5."), chat(alex, "/speed 5.5"));
        assertEquals(0.55f, alex.getFlySpeed(), 1e-6);
        assertEquals(0.2f + 2f / 9 * 0.8f, alex.getWalkSpeed(), 1e-6);
        assertEquals(lines("[Mizzen] You set Bob's walking speed to 0.5."), chat(alex, "/speed 0.5 Bob"));
        assertEquals(0.1f, bob.getWalkSpeed(), 1e-6);
        assertEquals(0.1f, bob.getFlySpeed(), 1e-6);
    }

    /**
     * 5.5 gives 0.2 + 4.5 / 9 × 0.8 = 0.6. 25 is clamped to 10, which gives 1.0. -3 is reported as
     * 0.0 and stored as 0.2 × 0.0001, just above zero.
     */
    @Test
    void speedIsClampedToTenAndMappedOntoTheServerRange() {
        chat(alex, "/speed 5.5");
        assertEquals(0.6f, alex.getWalkSpeed(), 1e-6);
        assertEquals(lines("[Mizzen] You set your walking speed to 10.0."), chat(alex, "/speed 25"));
        assertEquals(1.0f, alex.getWalkSpeed(), 1e-6);
        assertEquals(lines("[Mizzen] You set your walking speed to 0.0."), chat(alex, "/speed -3"));
        assertEquals(0.2f * 0.0001f, alex.getWalkSpeed(), 1e-9);
    }

    /**
     * A kill prints the death line before the plugin's message and sets health to 0; after one
     * tick both players are back at 20. Once a listener cancels EntityDamageEvent, /kill with no
     * name and /suicide print nothing and leave Alex at 20, yet the event is still heard once per
     * command.
     */
    @Test
    void killAndSuicideFireTheDamageEventThenThePlayerDies() {
        StubPlayer bob = server.join("Bob");
        assertEquals(lines("Bob died", "[Mizzen] You've killed Bob!"), chat(alex, "/kill Bob"));
        assertEquals(0.0, bob.getHealth());
        assertEquals(lines("Alex died", "[Mizzen] You've suicided!"), chat(alex, "/suicide"));
        assertEquals(0.0, alex.getHealth());
        server.tick(1);
        assertEquals(20.0, alex.getHealth());
        assertEquals(20.0, bob.getHealth());

        List<String> damaged = new ArrayList<>();
        server.listen(plugin, "org.bukkit.event.entity.EntityDamageEvent", e -> {
            damaged.add("damage");
            ((Cancellable) e).setCancelled(true);
        });
        assertEquals(Collections.emptyList(), chat(alex, "/kill"));
        assertEquals(Collections.emptyList(), chat(alex, "/suicide"));
        assertEquals(lines("damage", "damage"), damaged);
        assertEquals(20.0, alex.getHealth());
    }

    /**
     * /dispose opens a 36-slot inventory with every slot empty.
     */
    @Test
    void disposalOpensAnEmpty36SlotInventory() {
        assertEquals(lines("[Mizzen] Drop the items you don't want into this, they will disappear when you close the inventory."),
                chat(alex, "/dispose"));
        Inventory top = alex.getOpenInventory().getTopInventory();
        assertEquals(36, top.getSize());
        assertEquals(Collections.nCopies(36, null), Arrays.asList(top.getContents()));
    }

    /**
     * Alex stands at x 0.5 with yaw 90. Each cannon spawns exactly one mob: a tamed baby ocelot, a
     * tamed baby wolf, or a creeper. After 1 tick the mob is at x −1.5, y 65.62 (1.62 above Alex's
     * feet at 64) and z 0.5, that is 2 blocks towards −x. After 19 more ticks it is gone and
     * exactly one power 0.0 explosion that breaks no blocks has been logged.
     */
    @Test
    void cannonsLaunchTheirMobTheWayTheSenderLooksAndPopIt() {
        alex.teleport(new Location(world(), 0.5, 64, 0.5, 90, 0));
        Set<Ocelot.Type> catTypes = new HashSet<>();
        String[] cannons = {"/kittycannon", "/puppycannon", "/creepercannon"};
        EntityType[] kinds = {EntityType.OCELOT, EntityType.WOLF, EntityType.CREEPER};
        for (int i = 0; i < 3; i++) {
            chat(alex, cannons[i]);
            assertEquals(1, mobs().size());
            Entity mob = mobs().get(0);
            assertEquals(kinds[i], mob.getType());
            if (mob instanceof Tameable) {
                assertTrue(((Tameable) mob).isTamed());
                assertFalse(((Ageable) mob).isAdult());
            }
            server.tick(1);
            Location at = mob.getLocation();
            assertEquals(-1.5, at.getX(), 1e-9);
            assertEquals(65.62, at.getY(), 1e-9);
            assertEquals(0.5, at.getZ(), 1e-9);
            int logged = server.log().size();
            server.tick(19);
            assertEquals(Collections.emptyList(), mobs());
            List<String> news = server.log().subList(logged, server.log().size());
            assertEquals(1, news.size());
            assertTrue(news.get(0).startsWith("Explosion in world at ") && news.get(0).endsWith(", power 0.0, 0 blocks broken"), news.get(0));
        }
        // The cats from these 12 shots stay in the world, so the newest one is the last in the
        // list. More than one cat type across 12 shots shows the type is not fixed.
        for (int i = 0; i < 12; i++) {
            chat(alex, "/kittycannon");
            catTypes.add(((Ocelot) mobs().get(mobs().size() - 1)).getCatType());
        }
        assertTrue(catTypes.size() > 1, catTypes.toString());
    }

    /**
     * /commandtool binds the held item's type to a command and refuses air. A left click with any
     * other item does nothing, while the stick runs "gm c". /pt with a "c:" prefix makes Alex say
     * the text instead, also on a block click. /commandtool with no arguments unbinds it, after
     * which a click prints nothing.
     */
    @Test
    void commandToolRunsItsCommandOrSaysItsTextOnALeftClickWithThatItem() {
        assertEquals(lines("[Mizzen] You cannot use AIR as your command tool!"), chat(alex, "/commandtool gm c"));
        alex.setItemInHand(new ItemStack(Material.STICK));
        assertEquals(lines("[Mizzen] Set your command tool the command gm c using the item STICK."), chat(alex, "/ct gm c"));
        alex.setItemInHand(new ItemStack(Material.DIAMOND));
        server.interact(alex, Action.LEFT_CLICK_AIR, null);
        assertEquals(GameMode.SURVIVAL, alex.getGameMode());
        alex.setItemInHand(new ItemStack(Material.STICK));
        server.interact(alex, Action.LEFT_CLICK_AIR, null);
        assertEquals(GameMode.CREATIVE, alex.getGameMode());

        chat(alex, "/pt c:hello there");
        int seen = alex.messages().size();
        server.interact(alex, Action.LEFT_CLICK_BLOCK, world().getBlockAt(0, 63, 0));
        assertEquals(lines("<Alex> hello there"), alex.messages().subList(seen, alex.messages().size()));

        assertEquals(lines("[Mizzen] You've disabled your command tool."), chat(alex, "/commandtool"));
        seen = alex.messages().size();
        server.interact(alex, Action.LEFT_CLICK_AIR, null);
        assertEquals(seen, alex.messages().size());
    }

    /**
     * Renaming air is refused. The /rn alias translates &c, and the stored name keeps a leading
     * colour code before it. The message shows the old and new names without codes, with "Diamond"
     * for the unnamed item, and a second rename replaces the first.
     */
    @Test
    void renameNamesTheItemInHand() {
        assertEquals(lines("[Mizzen] You cannot do this with air!"), chat(alex, "/rename Big Sword"));
        alex.setItemInHand(new ItemStack(Material.DIAMOND));
        assertEquals(lines("[Mizzen] Renamed your item from Diamond to Big Sword."), chat(alex, "/rn &cBig Sword"));
        assertEquals("\u00a7f\u00a7cBig Sword", name(alex.getItemInHand()));
        assertEquals(lines("[Mizzen] Renamed your item from Big Sword to Tiny."), chat(alex, "/rename Tiny"));
        assertEquals("\u00a7fTiny", name(alex.getInventory().getItem(0)));
    }

    /**
     * Pitch 90 is straight down, so the fireball spawns at y 64.62 and after one tick explodes
     * just below Alex's feet with power 1.0.
     */
    @Test
    void fireballFliesTheWayTheSenderLooks() {
        alex.teleport(new Location(world(), 0.5, 64, 0.5, 0, 90));
        assertEquals(lines("[Mizzen] Fire!"), chat(alex, "/fireball"));
        Entity ball = mobs().get(0);
        assertEquals(EntityType.FIREBALL, ball.getType());
        assertEquals(64.62, ball.getLocation().getY(), 1e-9);
        server.tick(1);
        assertEquals(Collections.emptyList(), mobs());
        String last = server.log().get(server.log().size() - 1);
        assertTrue(last.startsWith("Explosion in world at 0.5 63.6") && last.contains(", power 1.0, "), last);
    }

    @Test
    void rulesPrintsTheRulesFromSettings() {
        // Without edits, /rules prints a heading and the three default rules from settings.yml.
        assertEquals(lines("Rules:", "Be kind to other players.", "No griefing.", "No cheating."), chat(alex, "/rules"));
    }

    /**
     * Alex cannot invsee himself; the /ivsee alias opens Bob's inventory object itself, so Alex's
     * click on slot 0 takes Bob's stone stack out of Bob's inventory.
     */
    @Test
    void invseeOpensThePlayersOwnInventory() {
        StubPlayer bob = server.join("Bob");
        bob.getInventory().setItem(0, new ItemStack(Material.STONE, 5));
        assertEquals(lines("[Mizzen] You cannot invsee yourself!"), chat(alex, "/invsee Alex"));
        assertEquals(lines("[Mizzen] Opened Bob's inventory."), chat(alex, "/ivsee Bob"));
        assertSame(bob.getInventory(), alex.getOpenInventory().getTopInventory());
        server.click(alex, 0, ClickType.LEFT);
        assertNull(bob.getInventory().getItem(0));
    }

    /**
     * /back needs a saved spot. A teleport saves the spot Alex left, his start at 0.5, 64, 0.5. A
     * death also saves the place of death: after respawning at the start, /back returns to 5.5,
     * 64, -5.5 with yaw 45 and pitch 10.
     */
    @Test
    void backReturnsToWhereTheSenderStoodBeforeATeleportOrDeath() {
        assertEquals(lines("[Mizzen] You don't have a back position set!"), chat(alex, "/back"));
        alex.teleport(new Location(world(), 10.5, 64, 10.5));
        assertEquals(lines("[Mizzen] Returning to a previous location."), chat(alex, "/bck"));
        assertEquals(new Location(world(), 0.5, 64, 0.5), alex.getLocation());
        alex.teleport(new Location(world(), 5.5, 64, -5.5, 45, 10));
        chat(alex, "/suicide");
        server.tick(1);
        assertEquals(new Location(world(), 0.5, 64, 0.5), alex.getLocation());
        chat(alex, "/back");
        assertEquals(new Location(world(), 5.5, 64, -5.5, 45, 10), alex.getLocation());
    }

    /**
     * With no argument the weather changes only in Alex's world; a named world changes only that
     * world; an unknown name is refused by both commands.
     */
    @Test
    void stormAndSunSetTheWeatherInTheSendersOrTheNamedWorld() {
        World nether = server.getWorld("world_nether");
        assertEquals(lines("[Mizzen] You've set the weather to stormy in your current world."), chat(alex, "/storm"));
        assertTrue(world().hasStorm());
        assertFalse(nether.hasStorm());
        assertEquals(lines("[Mizzen] You've set the weather to stormy in the world world_nether."), chat(alex, "/storm world_nether"));
        assertTrue(nether.hasStorm());
        assertEquals(lines("[Mizzen] You've set the weather to sunny in your current world."), chat(alex, "/sun"));
        assertFalse(world().hasStorm());
        assertTrue(nether.hasStorm());
        assertEquals(lines("[Mizzen] You've set the weather to sunny in the world world_nether."), chat(alex, "/sun world_nether"));
        assertFalse(nether.hasStorm());
        assertEquals(lines("[Mizzen] moon is not a world!"), chat(alex, "/storm moon"));
        assertEquals(lines("[Mizzen] moon is not a world!"), chat(alex, "/sun moon"));
    }

    /**
     * A named player who is not online is refused. The wording ends in "." for gamemode and fly
     * and in "!" for speed, kill and invsee, and Alex's own mode and health stay as they were.
     */
    @Test
    void aTargetWhoIsNotOnlineIsRefused() {
        assertEquals(lines("[Mizzen] Zed is not online."), chat(alex, "/gamemode c Zed"));
        assertEquals(lines("[Mizzen] Zed is not online."), chat(alex, "/gmc Zed"));
        assertEquals(lines("[Mizzen] Zed is not online."), chat(alex, "/fly Zed"));
        assertEquals(lines("[Mizzen] Zed is not online!"), chat(alex, "/speed 2 Zed"));
        assertEquals(lines("[Mizzen] Zed is not online!"), chat(alex, "/kill Zed"));
        assertEquals(lines("[Mizzen] Zed is not online!"), chat(alex, "/invsee Zed"));
        assertEquals(GameMode.SURVIVAL, alex.getGameMode());
        assertEquals(20.0, alex.getHealth());
    }

    /**
     * Too few or too many arguments print each command's usage line and do nothing; the world is
     * still clear after /storm a b.
     */
    @Test
    void aWrongNumberOfArgumentsPrintsTheUsageLine() {
        assertEquals(lines("[Mizzen] Usage: /gamemode <mode> [player]"), chat(alex, "/gamemode"));
        assertEquals(lines("[Mizzen] Usage: /vanish"), chat(alex, "/vanish now"));
        assertEquals(lines("[Mizzen] Usage: /speed <speed> [<player>]"), chat(alex, "/speed"));
        assertEquals(lines("[Mizzen] Usage: /rename <name>"), chat(alex, "/rename"));
        assertEquals(lines("[Mizzen] Usage: /invsee <player>"), chat(alex, "/invsee a b"));
        assertEquals(lines("[Mizzen] Usage: /storm [<world>]"), chat(alex, "/storm a b"));
        assertEquals(lines("[Mizzen] Usage: /sun [<world>]"), chat(alex, "/sun a b"));
        assertFalse(world().hasStorm());
    }
}
