// Stand-in for a Bukkit 1.12.2 server (CraftServer): two flat worlds, players, plugins, a scheduler and a log.
package stubserver;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;

import me.TechXcrafter.UltraPermissions.UltraPermissions;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventPriority;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.server.TabCompleteEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPluginLoader;

public class StubServer implements Server {
    private final List<String> log = new ArrayList<>();
    /** When set, each log line is also printed to standard output as it comes (the console sets it). */
    public boolean echo;
    final StubPluginManager pluginManager = new StubPluginManager(this);
    final StubScheduler scheduler = new StubScheduler(this);
    final JavaPluginLoader loader = new JavaPluginLoader(this);
    private final Map<String, StubWorld> worlds = new LinkedHashMap<>();
    final Map<String, StubPlayer> players = new LinkedHashMap<>();
    /** The thread that started the server: ticks, commands and inventories belong to it. */
    final Thread main = Thread.currentThread();
    private final Map<UUID, String> known = new HashMap<>();
    private final ConsoleCommandSender console = new ConsoleSender();

    /** A new server with the worlds "world" and "world_nether"; it becomes Bukkit's server. */
    public static StubServer start(String... withPlugins) {
        StubServer s = new StubServer();
        s.worlds.put("world", new StubWorld(s, "world"));
        s.worlds.put("world_nether", new StubWorld(s, "world_nether"));
        for (String name : withPlugins) {
            s.pluginManager.plugins.add(new StubPluginManager.Other(name));
        }
        UltraPermissions.reset();
        Bukkit.setServer(s);
        return s;
    }

    static String where(Location l) {
        return l.getX() + " " + l.getY() + " " + l.getZ();
    }

    /** Adds a line to the log, colour codes stripped. */
    void print(String line) {
        String plain = ChatColor.stripColor(line);
        log.add(plain);
        if (echo) {
            System.out.println(plain);
        }
    }

    /** Loads a plugin jar or classes folder with its own class loader and enables it; an error while enabling disables it. */
    public Plugin load(File jarOrClassesDir) {
        Plugin plugin;
        try {
            plugin = loader.loadPlugin(jarOrClassesDir);
        } catch (Exception e) {
            throw new IllegalArgumentException("Cannot load plugin from " + jarOrClassesDir + ": " + e, e);
        }
        pluginManager.plugins.add(plugin);
        print("[" + plugin.getName() + "] Enabling " + plugin.getName() + " v" + plugin.getDescription().getVersion());
        try {
            loader.enablePlugin(plugin);
        } catch (Throwable e) {
            print("Error occurred while enabling " + plugin.getName() + ": " + e);
            e.printStackTrace();
            pluginManager.disablePlugin(plugin);
        }
        return plugin;
    }

    /** A player joins, standing at the first world's spawn (PlayerJoinEvent). */
    public StubPlayer join(String name) {
        if (players.containsKey(name)) {
            return players.get(name);
        }
        StubPlayer p = new StubPlayer(this, name, worlds.get("world"));
        players.put(name, p);
        known.put(p.getUniqueId(), name);
        PlayerJoinEvent event = new PlayerJoinEvent(p, ChatColor.COLOR_CHAR + "e" + name + " joined the game");
        pluginManager.callEvent(event);
        if (event.getJoinMessage() != null) {
            broadcastMessage(event.getJoinMessage());
        }
        return p;
    }

    /** The player's open inventory is closed, then PlayerQuitEvent, then it is gone. */
    public void quit(String name) {
        StubPlayer p = players.get(name);
        if (p == null) {
            return;
        }
        p.closeInventory();
        PlayerQuitEvent event = new PlayerQuitEvent(p, ChatColor.COLOR_CHAR + "e" + name + " left the game");
        pluginManager.callEvent(event);
        players.remove(name);
        if (event.getQuitMessage() != null) {
            broadcastMessage(event.getQuitMessage());
        }
    }

    /** n server ticks: scheduler tasks, world time and entities, respawns. */
    public void tick(int n) {
        for (int i = 0; i < n; i++) {
            scheduler.tick();
            for (StubWorld w : worlds.values()) {
                w.tick();
            }
            for (StubPlayer p : new ArrayList<>(players.values())) {
                p.tick();
            }
        }
    }

    /** Every line so far, in order. */
    public List<String> log() {
        return new ArrayList<>(log);
    }

    /** TabCompleteEvent for typed text: no completions for a command name, else the names of online players matching the last word. */
    public List<String> tab(Player p, String text) {
        List<String> completions = new ArrayList<>();
        if (!text.startsWith("/") || text.contains(" ")) {
            String last = text.substring(text.lastIndexOf(' ') + 1).toLowerCase();
            for (String name : players.keySet()) {
                if (name.toLowerCase().startsWith(last)) {
                    completions.add(name);
                }
            }
        }
        TabCompleteEvent event = new TabCompleteEvent(p, text, completions);
        pluginManager.callEvent(event);
        return event.isCancelled() ? new ArrayList<String>() : event.getCompletions();
    }

    /** PlayerInteractEvent with what the player holds (null when the hand is empty); block null for air. */
    public void interact(Player p, Action a, Block b) {
        ItemStack hand = p.getInventory().getItemInMainHand();
        pluginManager.callEvent(new PlayerInteractEvent(p, a, hand.getType() == Material.AIR ? null : hand, b));
    }

    /** Places a sign post and fires SignChangeEvent with the text on the first line; the event's lines are written unless cancelled. */
    public void placeSign(Player p, int x, int y, int z, String text) {
        Block block = p.getWorld().getBlockAt(x, y, z);
        block.setType(Material.SIGN_POST);
        SignChangeEvent event = new SignChangeEvent(block, p, new String[] {text, "", "", ""});
        pluginManager.callEvent(event);
        if (!event.isCancelled()) {
            org.bukkit.block.Sign sign = (org.bukkit.block.Sign) block.getState();
            for (int i = 0; i < 4; i++) {
                sign.setLine(i, event.getLine(i));
            }
            sign.update();
        }
    }

    /** InventoryClickEvent at a raw slot of the open view's top inventory; unless cancelled the item is taken out. */
    public void click(Player p, int slot, ClickType type) {
        InventoryView view = p.getOpenInventory();
        Inventory top = view.getTopInventory();
        ItemStack item = slot >= 0 && slot < top.getSize() ? top.getItem(slot) : null;
        InventoryAction action = InventoryAction.NOTHING;
        if (item != null) {
            switch (type) {
                case LEFT:
                    action = InventoryAction.PICKUP_ALL;
                    break;
                case RIGHT:
                    action = InventoryAction.PICKUP_HALF;
                    break;
                case SHIFT_LEFT:
                case SHIFT_RIGHT:
                    action = InventoryAction.MOVE_TO_OTHER_INVENTORY;
                    break;
                case DROP:
                    action = InventoryAction.DROP_ONE_SLOT;
                    break;
                case MIDDLE:
                    action = p.getGameMode() == GameMode.CREATIVE ? InventoryAction.CLONE_STACK : InventoryAction.NOTHING;
                    break;
                default:
                    break;
            }
        }
        InventoryClickEvent event = new InventoryClickEvent(view, slot, type, action);
        pluginManager.callEvent(event);
        if (!event.isCancelled() && action != InventoryAction.NOTHING && action != InventoryAction.CLONE_STACK) {
            top.setItem(slot, null);
        }
    }

    public void close(Player p) {
        p.closeInventory();
    }

    /** Registers handler at NORMAL priority for an event class loaded through the owner's class loader. */
    public void listen(Plugin owner, String eventClassName, Consumer<Event> handler) {
        try {
            Class<?> type = Class.forName(eventClassName, true, owner.getClass().getClassLoader());
            pluginManager.register(type, EventPriority.NORMAL, false, owner, handler::accept);
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** Disables every plugin (last loaded first), then the players leave. */
    public void stop() {
        List<Plugin> list = new ArrayList<>(pluginManager.plugins);
        for (int i = list.size() - 1; i >= 0; i--) {
            pluginManager.disablePlugin(list.get(i));
        }
        for (String name : new ArrayList<>(players.keySet())) {
            quit(name);
        }
    }

    /** No plugin registers commands with the stand-in, so every dispatched command is unknown. */
    void dispatch(Player p, String commandLine) {
        p.sendMessage("Unknown command. Type \"/help\" for help.");
    }

    @Override
    public StubPluginManager getPluginManager() {
        return pluginManager;
    }

    @Override
    public StubScheduler getScheduler() {
        return scheduler;
    }

    @Override
    public Collection<StubPlayer> getOnlinePlayers() {
        return new ArrayList<>(players.values());
    }

    /** The player of that exact name (any case), else the one whose name starts with it most closely. */
    @Override
    public Player getPlayer(String name) {
        Player found = getPlayerExact(name);
        if (found != null) {
            return found;
        }
        int delta = Integer.MAX_VALUE;
        for (StubPlayer p : players.values()) {
            if (p.getName().toLowerCase().startsWith(name.toLowerCase()) && p.getName().length() - name.length() < delta) {
                found = p;
                delta = p.getName().length() - name.length();
            }
        }
        return found;
    }

    Player getPlayer(UUID id) {
        for (StubPlayer p : players.values()) {
            if (p.getUniqueId().equals(id)) {
                return p;
            }
        }
        return null;
    }

    @Override
    public Player getPlayerExact(String name) {
        for (StubPlayer p : players.values()) {
            if (p.getName().equalsIgnoreCase(name)) {
                return p;
            }
        }
        return null;
    }

    @Override
    public OfflinePlayer getOfflinePlayer(UUID id) {
        Player p = getPlayer(id);
        return p != null ? p : new Offline(id, known.get(id));
    }

    @Override
    public OfflinePlayer getOfflinePlayer(String name) {
        Player p = getPlayerExact(name);
        return p != null ? p : new Offline(StubPlayer.offlineUUID(name), name);
    }

    @Override
    public World getWorld(String name) {
        // This lookup is exact and case-sensitive. CraftServer matches world names ignoring case.
        return worlds.get(name);
    }

    @Override
    public List<World> getWorlds() {
        return new ArrayList<World>(worlds.values());
    }

    /** Printed once to the log; every online player is sent it. */
    @Override
    public int broadcastMessage(String message) {
        // Here every online player gets it and is counted. CraftServer sends it only to holders of
        // the bukkit.broadcast.user permission, the console among them, and returns how many those
        // were.
        print(message);
        for (StubPlayer p : players.values()) {
            p.receive(message);
        }
        return players.size();
    }

    @Override
    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    @Override
    public Inventory createInventory(InventoryHolder owner, int size, String title) {
        // This stub ignores owner and does not check size. CraftServer keeps owner as the holder
        // and throws IllegalArgumentException unless size is a multiple of 9.
        return new StubInventory(InventoryType.CHEST, size, title);
    }

    @Override
    public Inventory createInventory(InventoryHolder owner, InventoryType type, String title) {
        // This stub ignores owner. CraftServer makes it the inventory's holder.
        return new StubInventory(type, type.getDefaultSize(), title);
    }

    /** A player who is not online: known by UUID and, when they have played here, by name. */
    private final class Offline implements OfflinePlayer {
        private final UUID id;
        private final String name;

        Offline(UUID id, String name) {
            this.id = id;
            this.name = name;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public UUID getUniqueId() {
            return id;
        }

        @Override
        public boolean isOnline() {
            return getPlayer() != null;
        }

        @Override
        public Player getPlayer() {
            return StubServer.this.getPlayer(id);
        }
    }

    /** The console: what it is sent goes to the log; it may do everything. */
    private final class ConsoleSender implements ConsoleCommandSender {
        @Override
        public void sendMessage(String message) {
            print(message);
        }

        @Override
        public void sendMessage(String[] messages) {
            for (String m : messages) {
                print(m);
            }
        }

        @Override
        public String getName() {
            return "CONSOLE";
        }

        @Override
        public boolean hasPermission(String node) {
            return true;
        }

        @Override
        public void setOp(boolean op) {
            throw new UnsupportedOperationException("Cannot change operator status of server console");
        }
    }
}
