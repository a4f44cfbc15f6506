// The stand-in server's console: runs one plugin jar and lets a person play on it from standard input.
package stubserver;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public final class Console {
    private static final String USAGE = "usage: join|quit|op NAME, perm NAME NODE, chat|tab NAME TEXT, hold NAME MATERIAL [AMOUNT], "
            + "interact NAME left_click_air|left_click_block|right_click_block [X Y Z], sign NAME X Y Z TEXT, view|close|state NAME, "
            + "click NAME SLOT [left|right|middle|drop|shift_left|shift_right], world WORLD, block WORLD X Y Z, tick [N], stop";

    private final StubServer server;
    private String line;

    private Console(StubServer server) {
        this.server = server;
    }

    public static void main(String[] args) throws Exception {
        List<String> with = new ArrayList<>();
        for (int i = 1; i + 1 < args.length; i += 2) {
            if (args[i].equals("--with")) {
                with.add(args[i + 1]);
            }
        }
        if (args.length == 0 || args.length % 2 == 0) {
            System.out.println("usage: java -jar server.jar PLUGIN.jar [--with PlaceholderAPI] [--with UltraPermissions]");
            System.exit(2);
        }
        StubServer server = StubServer.start(with.toArray(new String[0]));
        server.echo = true;
        server.load(new File(args[0]));
        Console console = new Console(server);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("stop"); ) {
            if (!line.trim().isEmpty()) {
                System.out.println("> " + line.trim());
                try {
                    console.line = line.replaceAll("^\\s+", "");
                    console.run(console.line.trim().split("\\s+"));
                } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
                    System.out.println(USAGE);
                }
            }
        }
        server.stop();
        System.exit(0);
    }

    /** The line after its first n words (and one space), trailing spaces kept: "tab Alex /tp " offers names. */
    private String rest(int n) {
        return line.replaceFirst("^(\\S+\\s+){" + (n - 1) + "}\\S+\\s", "");
    }

    private static String describe(ItemStack item) {
        if (item == null || item.getType() == Material.AIR) {
            return "empty";
        }
        String s = item.getType() + ":" + item.getDurability() + " x" + item.getAmount();
        ItemMeta meta = item.getItemMeta();
        if (meta.hasDisplayName()) {
            s += " \"" + ChatColor.stripColor(meta.getDisplayName()) + "\"";
        }
        if (meta.hasLore()) {
            List<String> lore = new ArrayList<>();
            for (String l : meta.getLore()) {
                lore.add(ChatColor.stripColor(l));
            }
            s += " " + lore;
        }
        return s;
    }

    private static String place(Location l) {
        return l.getX() + " " + l.getY() + " " + l.getZ() + " " + l.getYaw() + " " + l.getPitch();
    }

    private void run(String[] a) {
        String cmd = a[0].toLowerCase();
        if (cmd.equals("tick") && a.length <= 2) {
            server.tick(a.length == 2 ? Integer.parseInt(a[1]) : 1);
            return;
        }
        if (cmd.equals("join") && a.length == 2) {
            server.join(a[1]);
            return;
        }
        if (cmd.equals("world") && a.length == 2 && server.getWorld(a[1]) != null) {
            World w = server.getWorld(a[1]);
            System.out.println("time: " + w.getTime() + " (full " + w.getFullTime() + ")");
            System.out.println("storm: " + w.hasStorm());
            for (Entity e : w.getEntities()) {
                System.out.println("entity: " + e.getType() + " at " + place(e.getLocation()));
            }
            return;
        }
        if (cmd.equals("block") && a.length == 5 && server.getWorld(a[1]) != null) {
            Block b = server.getWorld(a[1]).getBlockAt(Integer.parseInt(a[2]), Integer.parseInt(a[3]), Integer.parseInt(a[4]));
            String[] lines = ((StubBlock) b).lines();
            System.out.println("block: " + b.getType() + (lines == null ? "" : " " + ChatColor.stripColor(Arrays.toString(lines))));
            return;
        }
        Player p = a.length >= 2 ? server.getPlayerExact(a[1]) : null;
        if (p == null || !player(p, cmd, a)) {
            System.out.println(USAGE);
        }
    }

    /** The commands about one online player; false when the line does not fit any. */
    private boolean player(Player p, String cmd, String[] a) {
        switch (cmd + "/" + Math.min(a.length, 6)) {
            case "quit/2":
                server.quit(p.getName());
                return true;
            case "op/2":
                p.setOp(true);
                return true;
            case "perm/3":
                ((StubPlayer) p).grant(a[2]);
                return true;
            case "hold/3":
            case "hold/4":
                Material m = Material.valueOf(a[2].toUpperCase());
                p.setItemInHand(new ItemStack(m, a.length == 4 ? Integer.parseInt(a[3]) : 1));
                return true;
            case "interact/3":
            case "interact/6":
                Action action = Action.valueOf(a[2].toUpperCase());
                boolean onBlock = action == Action.LEFT_CLICK_BLOCK || action == Action.RIGHT_CLICK_BLOCK;
                if (onBlock != (a.length == 6)) {
                    return false;
                }
                server.interact(p, action, onBlock ? p.getWorld().getBlockAt(Integer.parseInt(a[3]), Integer.parseInt(a[4]), Integer.parseInt(a[5])) : null);
                return true;
            case "view/2":
                Inventory top = p.getOpenInventory().getTopInventory();
                if (top.getType() == org.bukkit.event.inventory.InventoryType.CRAFTING) {
                    System.out.println("[view] nothing open");
                    return true;
                }
                System.out.println("[view] " + ChatColor.stripColor(top.getTitle()));
                for (int i = 0; i < top.getSize(); i++) {
                    if (top.getItem(i) != null) {
                        System.out.println("  " + i + ": " + describe(top.getItem(i)));
                    }
                }
                return true;
            case "click/3":
            case "click/4":
                server.click(p, Integer.parseInt(a[2]), a.length == 4 ? ClickType.valueOf(a[3].toUpperCase()) : ClickType.LEFT);
                return true;
            case "close/2":
                server.close(p);
                return true;
            case "state/2":
                state(p);
                return true;
            default:
                break;
        }
        if (a.length >= 3 && cmd.equals("chat")) {
            ((StubPlayer) p).type(rest(2));
        } else if (a.length >= 3 && cmd.equals("tab")) {
            System.out.println("[tab] " + String.join(" ", server.tab(p, rest(2))));
        } else if (a.length >= 6 && cmd.equals("sign")) {
            server.placeSign(p, Integer.parseInt(a[2]), Integer.parseInt(a[3]), Integer.parseInt(a[4]), rest(5));
        } else {
            return false;
        }
        return true;
    }

    private void state(Player p) {
        List<String> inv = new ArrayList<>();
        ItemStack[] contents = p.getInventory().getContents();
        for (int i = 0; i < contents.length; i++) {
            if (contents[i] != null) {
                inv.add(i + "=" + describe(contents[i]));
            }
        }
        List<String> hiddenFrom = new ArrayList<>();
        for (Player other : server.getOnlinePlayers()) {
            if (!other.canSee(p)) {
                hiddenFrom.add(other.getName());
            }
        }
        Inventory top = p.getOpenInventory().getTopInventory();
        System.out.println("gamemode: " + p.getGameMode());
        System.out.println("world: " + p.getWorld().getName());
        System.out.println("location: " + place(p.getLocation()));
        System.out.println("flying: " + p.isFlying());
        System.out.println("allowflight: " + p.getAllowFlight());
        System.out.println("walkspeed: " + p.getWalkSpeed());
        System.out.println("flyspeed: " + p.getFlySpeed());
        System.out.println("health: " + p.getHealth());
        System.out.println("food: " + p.getFoodLevel());
        System.out.println("hand: " + describe(p.getInventory().getItemInMainHand()));
        System.out.println("helmet: " + describe(p.getInventory().getHelmet()));
        System.out.println("inventory: " + (inv.isEmpty() ? "empty" : String.join(", ", inv)));
        System.out.println("hiddenfrom: " + (hiddenFrom.isEmpty() ? "nobody" : String.join(", ", hiddenFrom)));
        System.out.println("open: " + (top.getType() == org.bukkit.event.inventory.InventoryType.CRAFTING ? "none" : ChatColor.stripColor(top.getTitle())));
    }
}
