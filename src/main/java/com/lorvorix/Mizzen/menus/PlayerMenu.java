/*
 * Shows one online target player to an editing player in a six-row menu and lets the editor change
 * the target's game mode, toggle its flight or open its inventory. The target is not passed in:
 * init and update each read it through the viewer's User record, which must already point at the
 * target before the menu opens. PlayersMenu sets that record, then calls createInv, then opens the
 * static INVENTORY. The game mode slot is built in init and rebuilt in update, so its icon and
 * current-mode lore follow changes made by the click handlers or from elsewhere.
 */
package com.lorvorix.Mizzen.menus;

import com.lorvorix.Mizzen.Mizzen;
import com.lorvorix.Mizzen.item.ItemBuilder;
import com.lorvorix.Mizzen.item.SkullBuilder;
import com.lorvorix.Mizzen.player.User;
import com.lorvorix.Mizzen.utils.Tools;

import fr.minuskube.inv.ClickableItem;
import fr.minuskube.inv.SmartInventory;
import fr.minuskube.inv.content.InventoryContents;
import fr.minuskube.inv.content.InventoryProvider;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class PlayerMenu
implements InventoryProvider {

    /**
     * Holds the menu last built by createInv. It stays null until the first call, and each later
     * call replaces it, so callers open it right after creating it.
     */
    public static SmartInventory INVENTORY = null;

    /**
     * Builds a 6-row, 9-column menu whose id ends with the viewer's name and whose title shows the
     * target's name, backed by a new PlayerMenu provider and the plugin's inventory manager. It
     * only stores the menu; opening it is up to the caller.
     */
    public static void createInv(Player p, Player p2) {
        PlayerMenu.INVENTORY = SmartInventory.builder().id("mizzenPlayer_" + p.getName()).provider(new PlayerMenu()).size(6, 9).title("Mizzen > Player (" + p2.getName() + ")").manager(Mizzen.getInstance().invManager).build();
    }

    @Override
    public void init(Player player, InventoryContents contents) {
        // Two User wrappers are used: the viewer's, whose stored menu player names the target, and
        // the target's, whose stored login data fills the head's lore.
        User user = new User(player, Mizzen.getInstance());
        Player playerEditing = user.getMenuPlayer();
        User pUser = new User(playerEditing, Mizzen.getInstance());
        ItemStack dark = new ItemBuilder(Material.STAINED_GLASS_PANE, 1, 13).setDisplayName("&7").build();
        ItemStack light = new ItemBuilder(Material.STAINED_GLASS_PANE, 1, 5).setDisplayName("&7").build();
        ItemStack back = new ItemBuilder(Material.SIGN, 1, 0).setDisplayName("&b&lBack").build();
        ItemStack close = new ItemBuilder(Material.BARRIER, 1, 0).setDisplayName("&c&lClose").build();
        ItemStack invsee = new ItemBuilder(Material.CHEST, 1, 0).setDisplayName("&a&lInvsee").setLore("&aClick &7to view " + playerEditing.getName() + "'s inventory.").build();
        ItemStack fly = new ItemBuilder(Material.FEATHER, 1, 0).setDisplayName("&a&lFly").setLore("&aLeft Click&7 to enable flight.", "&aRight Click&7 to disable flight.").build();
        // Stored times are epoch milliseconds, shown as two-digit month/day, a four-digit year,
        // then 24-hour HH:mm:ss.
        DateFormat df = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
        String lastLogin = df.format(new Date(pUser.getLastLogin()));
        String lastLogout = df.format(new Date(pUser.getLastLogout()));
        // A stored logout of 0 means no logout has been recorded yet, so the formatted epoch text
        // is replaced with Never.
        if (pUser.getLastLogout() == 0L) {
            lastLogout = "Never";
        }
        ItemStack head = new SkullBuilder(1).setOwner(playerEditing).setDisplayName("&2&l" + playerEditing.getName()).setLore("&7Below is some information about " + playerEditing.getName() + ".", "", "&aLast Login: &7" + lastLogin, "&aLast Logout: &7" + lastLogout, "&aIP: &7" + pUser.getLastLoginAddress(), "&aUUID: &7" + playerEditing.getUniqueId()).build();
        // Rows 0 and 4 are framed with alternating panes. Slot (0,4) is left out of the row-0
        // pattern because the head fills it below.
        contents.set(0, 0, ClickableItem.empty(light));
        contents.set(0, 1, ClickableItem.empty(dark));
        contents.set(0, 2, ClickableItem.empty(light));
        contents.set(0, 3, ClickableItem.empty(dark));
        contents.set(0, 5, ClickableItem.empty(dark));
        contents.set(0, 6, ClickableItem.empty(light));
        contents.set(0, 7, ClickableItem.empty(dark));
        contents.set(0, 8, ClickableItem.empty(light));
        contents.set(4, 0, ClickableItem.empty(light));
        contents.set(4, 1, ClickableItem.empty(dark));
        contents.set(4, 2, ClickableItem.empty(light));
        contents.set(4, 3, ClickableItem.empty(dark));
        contents.set(4, 4, ClickableItem.empty(light));
        contents.set(4, 5, ClickableItem.empty(dark));
        contents.set(4, 6, ClickableItem.empty(light));
        contents.set(4, 7, ClickableItem.empty(dark));
        contents.set(4, 8, ClickableItem.empty(light));
        contents.set(0, 4, ClickableItem.empty(head));
        // Picks the icon from the target's current mode. AIR remains only if the mode matches none
        // of the four checks.
        Material material = Material.AIR;
        GameMode gm = playerEditing.getGameMode();
        if (gm.equals(GameMode.CREATIVE)) {
            material = Material.DIAMOND;
        } else if (gm.equals(GameMode.SURVIVAL)) {
            material = Material.APPLE;
        } else if (gm.equals(GameMode.SPECTATOR)) {
            material = Material.NAME_TAG;
        } else if (gm.equals(GameMode.ADVENTURE)) {
            material = Material.STICK;
        }
        // The last lore line ends with the current mode's enum name, for example CREATIVE.
        ItemStack gamemodeItem = new ItemBuilder(material, 1, 0).setDisplayName("&a&lChange Gamemode").setLore("&aLeft Click&7 for &2Creative&7.", "&aRight Click&7 for &2Survival&7.", "&aMiddle Click&7 for &2Spectator&7.", "&aDrop Key&7 for &2Adventure&7.", "&7", "&aCurrent Gamemode: &7" + playerEditing.getGameMode().toString().toUpperCase()).build();
        contents.set(2, 4, ClickableItem.of(gamemodeItem, e -> {
            // Middle click is tested first and drop last. Bukkit counts shift-right as a right
            // click and shift-left as a left click, so those also switch to Survival or Creative.
            // Other click types, such as number keys, change nothing.
            if (e.getClick().equals(ClickType.MIDDLE)) {
                playerEditing.setGameMode(GameMode.SPECTATOR);
                player.sendMessage(Tools.c("%prefix% &7Set &a" + playerEditing.getName() + "'s &7gamemode to &9Spectator&7."));
            } else if (e.getClick().isRightClick()) {
                playerEditing.setGameMode(GameMode.SURVIVAL);
                player.sendMessage(Tools.c("%prefix% &7Set &a" + playerEditing.getName() + "'s &7gamemode to &cSurvival&7."));
            } else if (e.getClick().isLeftClick()) {
                playerEditing.setGameMode(GameMode.CREATIVE);
                player.sendMessage(Tools.c("%prefix% &7Set &a" + playerEditing.getName() + "'s &7gamemode to &2Creative&7."));
            } else if (e.getClick().equals(ClickType.DROP)) {
                playerEditing.setGameMode(GameMode.ADVENTURE);
                player.sendMessage(Tools.c("%prefix% &7Set &a" + playerEditing.getName() + "'s &7gamemode to &6Adventure&7."));
            }
        }));
        contents.set(2, 2, ClickableItem.of(fly, e -> {
            if (e.getClick().isLeftClick()) {
                if (!playerEditing.isFlying()) {
                    // Allow-flight is set before flying because Bukkit rejects setFlying(true) for
                    // a player who is not allowed to fly.
                    playerEditing.setAllowFlight(true);
                    playerEditing.setFlying(true);
                    user.sendMessage("%prefix% &7You set &a" + playerEditing.getName() + "'s &7flight mode to true.");
                } else if (playerEditing.isFlying()) {
                    user.sendMessage("%prefix% &a" + playerEditing.getName() + "'s &7flight mode is already true!");
                }
            } else if (e.getClick().isRightClick()) {
                if (playerEditing.isFlying()) {
                    // Right click clears both flags only when the target is flying. A target that
                    // is allowed to fly but is on the ground gets the already-false message and
                    // keeps allow-flight.
                    playerEditing.setAllowFlight(false);
                    playerEditing.setFlying(false);
                    user.sendMessage("%prefix% &7You set &a" + playerEditing.getName() + "'s &7flight mode to false.");
                } else if (!playerEditing.isFlying()) {
                    user.sendMessage("%prefix% &a" + playerEditing.getName() + "'s &7flight mode is already false!");
                }
            }
        }));
        contents.set(2, 6, ClickableItem.of(invsee, e -> {
            // The self-check compares names ignoring case, so the viewer cannot open their own
            // inventory from here.
            if (playerEditing.getName().equalsIgnoreCase(user.getName())) {
                user.sendMessage("%prefix% &cYou cannot invsee yourself!");
                return;
            }
            // Closes whatever the target has open first. The viewer then opens the target's player
            // inventory, so items moved there change what the target holds.
            playerEditing.closeInventory();
            Inventory inv = playerEditing.getInventory();
            user.getPlayer().openInventory(inv);
        }));
        // Back reopens the shared player list at its first page.
        contents.set(5, 3, ClickableItem.of(back, e -> PlayersMenu.INVENTORY.open(player)));
        contents.set(5, 5, ClickableItem.of(close, e -> player.closeInventory()));
    }

    /**
     * SmartInvs calls this repeatedly while the menu is open. Each call looks up the target again
     * and overwrites slot (2,4) with an icon and handler built the same way as in init, so the
     * icon changes soon after any mode change.
     */
    @Override
    public void update(Player player, InventoryContents contents) {
        User user = new User(player, Mizzen.getInstance());
        Player playerEditing = user.getMenuPlayer();
        Material material = Material.AIR;
        GameMode gm = playerEditing.getGameMode();
        if (gm.equals(GameMode.CREATIVE)) {
            material = Material.DIAMOND;
        } else if (gm.equals(GameMode.SURVIVAL)) {
            material = Material.APPLE;
        } else if (gm.equals(GameMode.SPECTATOR)) {
            material = Material.NAME_TAG;
        } else if (gm.equals(GameMode.ADVENTURE)) {
            material = Material.STICK;
        }
        ItemStack gamemodeItem = new ItemBuilder(material, 1, 0).setDisplayName("&a&lChange Gamemode").setLore("&aLeft Click&7 for &2Creative&7.", "&aRight Click&7 for &2Survival&7.", "&aMiddle Click&7 for &2Spectator&7.", "&aDrop Key&7 for &2Adventure&7.", "&7", "&aCurrent Gamemode: &7" + playerEditing.getGameMode().toString().toUpperCase()).build();
        contents.set(2, 4, ClickableItem.of(gamemodeItem, e -> {
            if (e.getClick().equals(ClickType.MIDDLE)) {
                playerEditing.setGameMode(GameMode.SPECTATOR);
                player.sendMessage(Tools.c("%prefix% &7Set &a" + playerEditing.getName() + "'s &7gamemode to &9Spectator&7."));
            } else if (e.getClick().isRightClick()) {
                playerEditing.setGameMode(GameMode.SURVIVAL);
                player.sendMessage(Tools.c("%prefix% &7Set &a" + playerEditing.getName() + "'s &7gamemode to &cSurvival&7."));
            } else if (e.getClick().isLeftClick()) {
                playerEditing.setGameMode(GameMode.CREATIVE);
                player.sendMessage(Tools.c("%prefix% &7Set &a" + playerEditing.getName() + "'s &7gamemode to &2Creative&7."));
            } else if (e.getClick().equals(ClickType.DROP)) {
                playerEditing.setGameMode(GameMode.ADVENTURE);
                player.sendMessage(Tools.c("%prefix% &7Set &a" + playerEditing.getName() + "'s &7gamemode to &6Adventure&7."));
            }
        }));
    }
}
