/*
 * Bootstraps the plugin on server start. onEnable stores the instance in a static field, registers
 * the listeners, then calls loadPlugin to create and load settings.yml, messages.yml and
 * config.yml before any message is read. It then restores the blocked commands saved in settings.
 * When UltraPermissions is present, it registers a permission entry for every command that has a
 * node, for each warp and for each managed permission. The static getters such as getPrefix read
 * the configurations held in static fields, so they work only after loadPlugin has run.
 */
package com.lorvorix.Mizzen;

import com.lorvorix.Mizzen.blockedcmd_manager.BlockedCmdManager;
import com.lorvorix.Mizzen.blockedcmd_manager.BlockedCommand;
import com.lorvorix.Mizzen.cmd_manager.Command;
import com.lorvorix.Mizzen.cmd_manager.CommandManager;
import com.lorvorix.Mizzen.files.Files;
import com.lorvorix.Mizzen.listeners.ChatEvent;
import com.lorvorix.Mizzen.listeners.CommandEvent;
import com.lorvorix.Mizzen.listeners.DeathEvent;
import com.lorvorix.Mizzen.listeners.InteractEvent;
import com.lorvorix.Mizzen.listeners.JoinEvent;
import com.lorvorix.Mizzen.listeners.QuitEvent;
import com.lorvorix.Mizzen.listeners.TNTExplodeListener;
import com.lorvorix.Mizzen.listeners.TabCompletionEvent;
import com.lorvorix.Mizzen.listeners.TeleportEvent;
import com.lorvorix.Mizzen.metrics.Metrics;
import com.lorvorix.Mizzen.perm_manager.Permission;
import com.lorvorix.Mizzen.perm_manager.PermissionManager;
import com.lorvorix.Mizzen.player.PlayerStorage;
import com.lorvorix.Mizzen.settings_manager.SettingManager;
import com.lorvorix.Mizzen.signs.DisposalSign;
import com.lorvorix.Mizzen.updater.Updater;
import com.lorvorix.Mizzen.utils.Configs;
import com.lorvorix.Mizzen.utils.PluginCheck;
import com.lorvorix.Mizzen.utils.Tools;
import com.lorvorix.Mizzen.warps_manager.Warp;
import com.lorvorix.Mizzen.warps_manager.WarpManager;

import fr.minuskube.inv.InventoryManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import me.TechXcrafter.UltraPermissions.UltraPermissions;
import me.TechXcrafter.UltraPermissions.permissionDatabase.DetailedPermission;

import org.bukkit.Bukkit;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public final class Mizzen extends JavaPlugin implements Listener {
    /**
     * Set first thing in onEnable and returned by both getInstance and getPlugin; it is null until
     * the plugin is enabled.
     */
    public static Mizzen plugin;
    /**
     * Whether PlaceholderAPI and UltraPermissions were found; null until onEnable assigns them, so
     * unboxing them earlier throws.
     */
    public static Boolean papi;
    public static Boolean uperms;
    public InventoryManager invManager;

    /**
     * Filled by loadPlugin from the data folder; each call replaces both objects with fresh
     * configurations.
     */
    public static FileConfiguration messages;
    public static FileConfiguration settings;

    // VERSION UPDATER :
    public static boolean runningLatestVer = false;
    /**
     * Set only by the update callback; it stays null when the check is off or finds nothing newer.
     */
    public static String newVersion;
    public static String newUpdate;
    public static String spigotLink = "https://plugin-updates.example/mi?update=";

    /**
     * Created in onEnable before the listeners are registered, so getTNTListener returns null
     * before startup.
     */
    public static TNTExplodeListener tntListener;
	public static TNTExplodeListener getTNTListener() {
		return tntListener;
	}

    @Override
    public void onEnable() {
        // Must come first, because loadPlugin and the static getters reach the plugin through
        // getInstance.
        plugin = this;
        // Plugin startup logic
        Configs.config = new Configs();
        tntListener = new TNTExplodeListener(this);

        Bukkit.getPluginManager().registerEvents(this, this);
        Bukkit.getPluginManager().registerEvents(new CommandEvent(), this);
        Bukkit.getPluginManager().registerEvents(new JoinEvent(), this);
        Bukkit.getPluginManager().registerEvents(new QuitEvent(), this);
        Bukkit.getPluginManager().registerEvents(new TabCompletionEvent(), this);
        Bukkit.getPluginManager().registerEvents(new InteractEvent(), this);
        Bukkit.getPluginManager().registerEvents(new DeathEvent(), this);
        Bukkit.getPluginManager().registerEvents(new TeleportEvent(), this);
        Bukkit.getPluginManager().registerEvents(new ChatEvent(), this);
        Bukkit.getPluginManager().registerEvents(new DisposalSign(), this);
        Bukkit.getPluginManager().registerEvents(new CommandManager(this), this);
	    Bukkit.getPluginManager().registerEvents(new PermissionManager(this), this);
	    Bukkit.getPluginManager().registerEvents(new SettingManager(this), this);
	    Bukkit.getPluginManager().registerEvents(tntListener, this);

        // Loads messages before any getPrefix call below; getPrefix reads the messages field and
        // cannot work while it is null.
        loadPlugin();
        Files.loadFiles();

        // Setting up PlaceholderAPI
	    papi = PluginCheck.checkPlugin("PlaceholderAPI");
	    uperms = PluginCheck.checkPlugin("UltraPermissions");

        if (papi) {
	        Bukkit.getConsoleSender().sendMessage(Mizzen.getPrefix() + " PlaceholderAPI found, loading hook.");
        } else {
	        Bukkit.getConsoleSender().sendMessage(getPrefix() + " PlaceholderAPI not found, ignoring hook.");
        }
	    Bukkit.getPluginManager().registerEvents(new WarpManager(this), this);
	    // Its constructor replaces the static blocked-command list, so it has to be built before
	    // the loop below adds the saved entries.
	    Bukkit.getPluginManager().registerEvents(new BlockedCmdManager(this), this);
	    if(Files.settingsFile.getConfig().contains("BlockedCommands")) {
		    for(String cmd : Files.settingsFile.getConfig().getStringList("BlockedCommands")) {
			    // The empty braces create an anonymous subclass because BlockedCommand is
			    // abstract. Both its constructor and addBlockedCmd write the name back to
			    // settings, and the contains check in addCommand keeps the stored list free of
			    // duplicates.
			    BlockedCmdManager.addBlockedCmd(new BlockedCommand(this, cmd) {});
		    }
	    }


	    // Registering Permissions
	    if (uperms) {
		    Bukkit.getConsoleSender().sendMessage(Mizzen.getPrefix() + " UltraPermissions found, loading hook.");
		    long start_time = System.nanoTime();
		    int permSize = 0;
		    for (Command cmd : CommandManager.getCommands()) {
			    List<String> cmdsList = new ArrayList<String>();
			    if (cmd.getAliases() != null) cmdsList.addAll(cmd.getAliases());
			    cmdsList.add(cmd.getSyntax());
			    // Example: aliases [h] with syntax "home" give {"h", "home"}; a null alias list
			    // leaves only the syntax.
			    String[] cmdsL = cmdsList.toArray(new String[cmdsList.size()]);
			    // Only commands with a permission node are counted and registered.
			    if (cmd.getPermission() != null) {
				    permSize++;
				    UltraPermissions.getInstance().getPermissionDatabase().register(new DetailedPermission("Mizzen", cmd.getPermission(), cmd.getDescription(),
						    cmdsL, "Added by the Mizzen Plugin."));
			    }
		    }
		    // Warps and plain permissions have no commands attached, so they share this empty
		    // array.
		    String[] list = new String[0];
		    for (Warp warp : WarpManager.getWarps()) {
			    permSize++;
			    // Each warp gets its own node; for example, a warp named spawn becomes
			    // mi.warp.spawn.
			    UltraPermissions.getInstance().getPermissionDatabase().register(new DetailedPermission("Mizzen", "mi.warp." + warp.getName(),
					    "The ability to teleport to the " + warp.getName() + " warp.", list, "Added by the Mizzen Plugin."));
		    }

		    for (Permission perm : PermissionManager.getPermissions()) {
			    permSize++;
			    UltraPermissions.getInstance().getPermissionDatabase().register(new DetailedPermission("Mizzen", perm.getPermission(), perm.getDescription(),
					    list, "Added by the Mizzen Plugin."));
		    }
		    long end_time = System.nanoTime();
		    // Converts nanoseconds to milliseconds: 2,500,000 ns divided by 1e6 gives 2.5 ms.
		    double difference = (end_time - start_time) / 1e6;
		    Bukkit.getConsoleSender().sendMessage(getPrefix() + " Done. Added " + permSize + " permissions. This took " + difference + "ms.");
	    } else {
		    Bukkit.getConsoleSender().sendMessage(getPrefix() + " UltraPermissions not found, ignoring hook.");
	    }
	    // invManager stays null until this point in startup.
	    invManager = new InventoryManager(this);
	    invManager.init();

	    new Metrics(this);
	    PlayerStorage.updateOnlinePlayers();

	    // The update check runs only when Setting.UpdateCheck is true in the settings file.
	    if (Files.settingsFile.getConfig().getBoolean("Setting.UpdateCheck")) {
            new Updater().checkForUpdates(new Updater.ResponseHandler() {
                @Override
                public void onUpdateFound(String newVersion, String updateVer) {
                    Mizzen.newVersion = newVersion;
                    Mizzen.runningLatestVer = false;
                    Bukkit.getConsoleSender().sendMessage(Tools.c("%prefix% &7Updater: Found a newer version."));
                    Bukkit.getConsoleSender().sendMessage(Mizzen.getPrefix() + " Current Version: " + Mizzen.getPlugin().getDescription().getVersion() + ".");
                    Bukkit.getConsoleSender().sendMessage(Mizzen.getPrefix() + " Updated Version: " + newVersion + ".");
                    Bukkit.getConsoleSender().sendMessage(Mizzen.getPrefix() + " Download: " + spigotLink + updateVer);
                }
            });
        }
    }

	public static Mizzen getInstance() {
		return plugin;
	}

	/**
	 * Copies the online players into a new list, so callers can change the result without touching
	 * the server's own collection.
	 */
	public static Collection<Player> getAllPlayers() {
		Collection<Player> list = new ArrayList<>();
		list.addAll(Bukkit.getOnlinePlayers());
		return list;
	}

	/**
	 * Returns only the names, in the order the server lists the players, and an empty list when
	 * nobody is online.
	 */
	public static List<String> getAllPlayersString() {
		List<String> list = new ArrayList<>();
		for (Player p : Bukkit.getOnlinePlayers()) {
			list.add(p.getName());
		}
		return list;
	}

	public void onDisable() {
    }

	/**
	 * Reads config.yml through the plugin's standard configuration, not settings.yml or
	 * messages.yml.
	 */
	public static String getStringConfig(String string) {
		return Mizzen.getInstance().getConfig().getString(string);
	}

	public static String getStringMessages(String string) {
		return messages.getString(string);
	}

	/**
	 * Reads the settings field loaded by loadPlugin; getBoolean gives false for a missing key.
	 */
	public static Boolean getBooleanSettings(String string) {
		return settings.getBoolean(string);
	}

	public static String getPrefix() {
		// Turns every & into §, the Minecraft formatting character; for example, "&7[Mi]" becomes
		// "§7[Mi]". The other message getters apply the same conversion.
		return messages.getString("Prefix").replace("&", "§");
	}

    public static String getStartupPrefix() {
		return Mizzen.getInstance().getConfig().getString("StartupPrefix").replace("&", "§");
	}

	public static String getNoPerm() {
		return messages.getString("NoPerm").replace("&", "§");
	}

	public static String getFailedReq() {
		return messages.getString("FailedRequirement").replace("&", "§");
	}

    /**
     * Creates settings.yml and messages.yml from the jar copies when they are absent, loads them
     * into fresh configurations, then makes sure config.yml exists and matches the plugin version.
     */
    public void loadPlugin() {
    	 // These locals shadow the static settings and messages fields, which is why the fields
    	 // are written as Mizzen.settings and Mizzen.messages below.
    	 File settings = new File(Mizzen.getInstance().getDataFolder(), "settings.yml");
         File messages = new File(Mizzen.getInstance().getDataFolder(), "messages.yml");

         if (!settings.exists()) {
 			settings.getParentFile().mkdirs();
 			// The exists check means a file already in the data folder, edited or not, is never
 			// replaced.
 			getInstance().saveResource("settings.yml", false);
 		}
 		
         if (!messages.exists()) {
 			messages.getParentFile().mkdirs();
 			getInstance().saveResource("messages.yml", false);
 		}

        Mizzen.messages = new YamlConfiguration();
        Mizzen.settings = new YamlConfiguration();
        
         // If loading fails, the stack trace is printed and the configuration falls back to the
         // defaults in the jar, so later getString calls still find their values.
         try {
            Mizzen.settings.load(settings);
         } catch (IOException | InvalidConfigurationException e) {
             e.printStackTrace();
             Mizzen.settings.setDefaults(YamlConfiguration.loadConfiguration(new InputStreamReader(getInstance().getResource("settings.yml"))));
         }
 		
 		try {
            Mizzen.messages.load(messages);
        } catch (IOException | InvalidConfigurationException e) {
            e.printStackTrace();
            Mizzen.messages.setDefaults(YamlConfiguration.loadConfiguration(new InputStreamReader(getInstance().getResource("messages.yml"))));
        }
        // Read once here, after messages has been loaded, because getPrefix depends on it.
        final String Prefix = getPrefix();
        Bukkit.getConsoleSender().sendMessage(Prefix + " §7Loading plugin.");
        Bukkit.getConsoleSender().sendMessage(Prefix + " §7Loading commands and settings.");
        Bukkit.getConsoleSender().sendMessage(Prefix + " §7Successfully loaded " + CommandManager.getCommands().size() + " commands.");
        Bukkit.getConsoleSender().sendMessage(Prefix + " §7Successfully loaded " + SettingManager.getSettings().size() + " settings.");
        Bukkit.getConsoleSender().sendMessage(Prefix + " §7Loading all files.");

        File config = new File(Mizzen.getInstance().getDataFolder(), "config.yml");
        if (!config.exists()) {
            Bukkit.getConsoleSender().sendMessage(Prefix + " §7Config file not found, creating a config file.");
            // saveDefaultConfig writes the bundled config.yml only when no file exists.
            this.saveDefaultConfig();
        }

        // The stored Version string, with & turned into §, must equal the plugin's declared
        // version; any mismatch discards the existing config.yml.
        if (!this.getDescription().getVersion().equals(this.getConfig().getString("Version").replace("&", "§"))) {
            Bukkit.getConsoleSender().sendMessage(Prefix + " §7Config file is out of date, resetting config.");
            // Deleting comes first because saveDefaultConfig never replaces an existing file.
            // reloadConfig then drops the cached copy, so getConfig returns the fresh one.
            config.delete();
            this.saveDefaultConfig();
            this.reloadConfig();
        }
        Bukkit.getConsoleSender().sendMessage(Prefix + " §7Loaded all files.");
        Bukkit.getConsoleSender().sendMessage(Prefix + " §7Loaded plugin.");
    }

    public static Mizzen getPlugin() {
        return getInstance();
    }
}
