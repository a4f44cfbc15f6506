// Stand-in for CraftBukkit's CraftPlayer: an online player of the stand-in server, with what it was sent.
package stubserver;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.event.player.PlayerTeleportEvent.TeleportCause;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.Plugin;

public class StubPlayer extends StubEntity implements Player {
    private final StubServer server;
    private final String name;
    private final List<String> messages = new ArrayList<>();
    private final Set<String> permissions = new HashSet<>();
    private final Set<UUID> hidden = new HashSet<>();
    private final StubInventory.Player36 inventory = new StubInventory.Player36();
    private final StubView crafting = new StubView(new StubInventory(InventoryType.CRAFTING, 5, "container.crafting"), this);
    private StubView open;
    private boolean op;
    private GameMode gameMode = GameMode.SURVIVAL;
    private boolean flying;
    private boolean allowFlight;
    private float walkSpeed = 0.2f;
    private float flySpeed = 0.1f;
    private int food = 20;
    boolean dead;

    StubPlayer(StubServer server, String name, StubWorld world) {
        super(EntityType.PLAYER, world, world.getSpawnLocation());
        this.server = server;
        this.name = name;
        this.uuid = offlineUUID(name);
    }

    static UUID offlineUUID(String name) {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    /** What this player was sent (sendMessage, chat, broadcasts), colour codes stripped, in order. */
    public List<String> messages() {
        return new ArrayList<>(messages);
    }

    /** Gives one permission node. */
    public void grant(String node) {
        permissions.add(node);
    }

    void receive(String line) {
        messages.add(ChatColor.stripColor(line));
    }

    @Override
    void tick() {
        if (dead) {
            dead = false;
            health = getMaxHealth();
            food = 20;
            flying = false;
            setGameMode(gameMode);
            moveTo(server.getWorlds().get(0).getSpawnLocation());
        }
    }

    /** Fires PlayerDeathEvent once; the player respawns when the next tick passes. */
    @Override
    void die() {
        dead = true;
        PlayerDeathEvent event = new PlayerDeathEvent(this, new ArrayList<ItemStack>(), 0, name + " died");
        server.pluginManager.callEvent(event);
        if (event.getDeathMessage() != null && !event.getDeathMessage().isEmpty()) {
            server.broadcastMessage(event.getDeathMessage());
        }
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getDisplayName() {
        // Always the login name here, whereas CraftPlayer returns whatever setDisplayName last
        // set.
        return name;
    }

    @Override
    public boolean isOnline() {
        return server.players.get(name) == this;
    }

    @Override
    public Player getPlayer() {
        return isOnline() ? this : null;
    }

    @Override
    public InetSocketAddress getAddress() {
        try {
            // Every player gets the same fixed loopback address and port, whereas CraftPlayer
            // gives the address of that player's own connection.
            return new InetSocketAddress(InetAddress.getByAddress(new byte[] {127, 0, 0, 1}), 50000);
        } catch (UnknownHostException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void sendMessage(String message) {
        receive(message);
        server.print("[" + name + "] " + message);
    }

    @Override
    public void sendMessage(String[] lines) {
        for (String line : lines) {
            sendMessage(line);
        }
    }

    @Override
    public boolean hasPermission(String node) {
        if (node == null) {
            throw new IllegalArgumentException("Permission name cannot be null");
        }
        return op || permissions.contains(node);
    }

    @Override
    public void setOp(boolean value) {
        op = value;
    }

    /** "/..." is a command (PlayerCommandPreprocessEvent, then dispatch); anything else is chat (AsyncPlayerChatEvent). */
    @Override
    public void chat(String message) {
        if (message.startsWith("/")) {
            PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(this, message);
            server.pluginManager.callEvent(event);
            if (!event.isCancelled()) {
                server.dispatch(this, event.getMessage().substring(1));
            }
            return;
        }
        chat(message, false);
    }

    /**
     * What the player types: a command as chat(String) takes it; other text is fired as
     * asynchronous chat on a chat thread of its own, as a server does, and waited for.
     */
    public void type(String message) {
        if (message.startsWith("/")) {
            chat(message);
            return;
        }
        Thread chatThread = new Thread(() -> chat(message, true), "Chat Thread - " + name);
        chatThread.start();
        try {
            chatThread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private void chat(String message, boolean async) {
        AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(async, this, message, new LinkedHashSet<Player>(server.getOnlinePlayers()));
        server.pluginManager.callEvent(event);
        if (!event.isCancelled()) {
            String line = String.format(event.getFormat(), getDisplayName(), event.getMessage());
            server.print(line);
            for (Player p : event.getRecipients()) {
                ((StubPlayer) p).receive(line);
            }
        }
    }

    @Override
    public boolean performCommand(String command) {
        // This goes through chat, so PlayerCommandPreprocessEvent fires and true comes back even
        // for an unknown command; CraftPlayer dispatches the command directly, without that event,
        // and returns the dispatch result.
        chat("/" + command);
        return true;
    }

    @Override
    public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
        // Only logged: nothing is shown to the player and the three timings are ignored.
        server.print("[" + name + " title] " + title + " | " + subtitle);
    }

    /** Fires PlayerTeleportEvent, which may cancel or redirect it; an open inventory is closed first. */
    @Override
    public boolean teleport(Location location, TeleportCause cause) {
        if (dead) {
            return false;
        }
        PlayerTeleportEvent event = new PlayerTeleportEvent(this, getLocation(), location.clone(), cause);
        server.pluginManager.callEvent(event);
        if (event.isCancelled()) {
            return false;
        }
        closeInventory();
        moveTo(event.getTo());
        return true;
    }

    @Override
    public boolean isFlying() {
        return flying;
    }

    @Override
    public void setFlying(boolean value) {
        if (value && !allowFlight) {
            throw new IllegalArgumentException("Cannot make player fly if getAllowFlight() is false");
        }
        flying = value;
    }

    @Override
    public boolean getAllowFlight() {
        return allowFlight;
    }

    @Override
    public void setAllowFlight(boolean value) {
        allowFlight = value;
        if (!value) {
            flying = false;
        }
    }

    private static float speed(float value) {
        if (value < -1 || value > 1) {
            throw new IllegalArgumentException(value + " is not between -1 and 1");
        }
        return value;
    }

    @Override
    public float getWalkSpeed() {
        return walkSpeed;
    }

    @Override
    public void setWalkSpeed(float value) {
        walkSpeed = speed(value);
    }

    @Override
    public float getFlySpeed() {
        return flySpeed;
    }

    @Override
    public void setFlySpeed(float value) {
        flySpeed = speed(value);
    }

    @Override
    public int getFoodLevel() {
        return food;
    }

    @Override
    public void setFoodLevel(int value) {
        food = value;
    }

    @Override
    public void hidePlayer(Plugin plugin, Player player) {
        // The plugin argument is ignored, so one showPlayer call undoes hiding by every plugin;
        // CraftPlayer tracks hiding per plugin and shows the player again only when each plugin
        // that hid them has shown them.
        if (player != this) {
            hidden.add(player.getUniqueId());
        }
    }

    @Override
    public void showPlayer(Plugin plugin, Player player) {
        hidden.remove(player.getUniqueId());
    }

    @Override
    public boolean canSee(Player player) {
        return !hidden.contains(player.getUniqueId());
    }

    /**
     * Does nothing here, whereas CraftPlayer resends the whole inventory to the client.
     */
    @Override
    public void updateInventory() {
    }

    @Override
    public PlayerInventory getInventory() {
        return inventory;
    }

    @Override
    public ItemStack getItemInHand() {
        return inventory.getItemInHand();
    }

    @Override
    public void setItemInHand(ItemStack item) {
        inventory.setItemInHand(item);
    }

    /** The open inventory, or the player's own crafting view when none is open. */
    @Override
    public InventoryView getOpenInventory() {
        return open != null ? open : crafting;
    }

    /** Closes what is open, then fires InventoryOpenEvent; null when that is cancelled. Only on the main thread. */
    @Override
    public InventoryView openInventory(Inventory top) {
        if (Thread.currentThread() != server.main) {
            throw new IllegalStateException("Asynchronous inventory open!");
        }
        closeInventory();
        StubView view = new StubView(top, this);
        InventoryOpenEvent event = new InventoryOpenEvent(view);
        server.pluginManager.callEvent(event);
        if (event.isCancelled()) {
            return null;
        }
        open = view;
        return view;
    }

    @Override
    public void closeInventory() {
        StubView view = open;
        if (view != null) {
            server.pluginManager.callEvent(new InventoryCloseEvent(view));
            if (open == view) {
                open = null;
            }
        }
    }

    /** Creative and spectator may fly (spectators always do); survival and adventure may not. */
    @Override
    public void setGameMode(GameMode mode) {
        // No PlayerGameModeChangeEvent fires, whereas CraftPlayer fires one on a change and keeps
        // the old mode if it is cancelled.
        gameMode = mode;
        setAllowFlight(mode == GameMode.CREATIVE || mode == GameMode.SPECTATOR);
        if (mode == GameMode.SPECTATOR) {
            flying = true;
        }
    }

    @Override
    public GameMode getGameMode() {
        return gameMode;
    }

    @Override
    public String toString() {
        return "StubPlayer{name=" + name + "}";
    }
}
