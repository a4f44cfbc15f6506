// Stand-in for Bukkit's SimplePluginManager: plugins, @EventHandler registration and event dispatch by priority.
package stubserver;

import java.io.ByteArrayInputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.server.PluginDisableEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class StubPluginManager implements PluginManager {
    private final StubServer server;
    final List<Plugin> plugins = new ArrayList<>();
    private final List<Handler> handlers = new ArrayList<>();

    StubPluginManager(StubServer server) {
        this.server = server;
    }

    interface Call {
        void call(Event event) throws Exception;
    }

    private static final class Handler {
        final Class<?> type;
        final EventPriority priority;
        final boolean ignoreCancelled;
        final Plugin plugin;
        final Call call;

        Handler(Class<?> type, EventPriority priority, boolean ignoreCancelled, Plugin plugin, Call call) {
            this.type = type;
            this.priority = priority;
            this.ignoreCancelled = ignoreCancelled;
            this.plugin = plugin;
            this.call = call;
        }
    }

    void register(Class<?> type, EventPriority priority, boolean ignoreCancelled, Plugin plugin, Call call) {
        handlers.add(new Handler(type, priority, ignoreCancelled, plugin, call));
    }

    /** Every public (also inherited) or declared method with @EventHandler and one Event parameter; any return type. */
    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        if (!plugin.isEnabled()) {
            // Throws IllegalStateException here, whereas Bukkit throws
            // IllegalPluginAccessException when the plugin is not enabled.
            throw new IllegalStateException("Plugin attempted to register " + listener + " while not enabled");
        }
        Set<Method> methods = new LinkedHashSet<>();
        for (Method m : listener.getClass().getMethods()) {
            methods.add(m);
        }
        for (Method m : listener.getClass().getDeclaredMethods()) {
            methods.add(m);
        }
        for (Method m : methods) {
            EventHandler eh = m.getAnnotation(EventHandler.class);
            if (eh == null || m.isBridge() || m.isSynthetic() || m.getParameterCount() != 1
                    || !Event.class.isAssignableFrom(m.getParameterTypes()[0])) {
                continue;
            }
            m.setAccessible(true);
            register(m.getParameterTypes()[0], eh.priority(), eh.ignoreCancelled(), plugin, event -> {
                try {
                    m.invoke(listener, event);
                } catch (InvocationTargetException e) {
                    throw e.getCause() instanceof Exception ? (Exception) e.getCause() : new RuntimeException(e.getCause());
                }
            });
        }
    }

    /** Calls the handlers whose event type fits, LOWEST first; one that throws is reported and the rest still run. */
    @Override
    public void callEvent(Event event) {
        // There is no thread check here, whereas Bukkit throws IllegalStateException when an
        // asynchronous event is fired on the primary server thread.
        List<Handler> snapshot = new ArrayList<>(handlers);
        for (EventPriority priority : EventPriority.values()) {
            for (Handler h : snapshot) {
                if (h.priority != priority || !h.type.isAssignableFrom(event.getClass())) {
                    continue;
                }
                if (h.ignoreCancelled && event instanceof Cancellable && ((Cancellable) event).isCancelled()) {
                    continue;
                }
                try {
                    h.call.call(event);
                } catch (Throwable e) {
                    server.print("Could not pass event " + event.getEventName() + " to " + h.plugin.getName() + ": " + e);
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public Plugin getPlugin(String name) {
        for (Plugin p : plugins) {
            if (p.getName().equals(name)) {
                return p;
            }
        }
        return null;
    }

    @Override
    public boolean isPluginEnabled(String name) {
        Plugin p = getPlugin(name);
        return p != null && p.isEnabled();
    }

    /** onDisable, then PluginDisableEvent; then the plugin's tasks and handlers are dropped. */
    @Override
    public void disablePlugin(Plugin plugin) {
        if (!plugin.isEnabled()) {
            return;
        }
        server.print("[" + plugin.getName() + "] Disabling " + plugin.getName());
        try {
            if (plugin instanceof JavaPlugin) {
                server.loader.disablePlugin(plugin);
            } else {
                ((Other) plugin).enabled = false;
            }
        } catch (Throwable e) {
            server.print("Error occurred while disabling " + plugin.getName() + ": " + e);
            e.printStackTrace();
        }
        callEvent(new PluginDisableEvent(plugin));
        server.scheduler.cancelTasks(plugin);
        handlers.removeIf(h -> h.plugin == plugin);
    }

    /** Another plugin (PlaceholderAPI, UltraPermissions) reported as installed; its API is in the stand-in jar. */
    static final class Other implements Plugin {
        private final PluginDescriptionFile description;
        boolean enabled = true;

        Other(String name) {
            this.description = new PluginDescriptionFile(new ByteArrayInputStream(
                    ("name: " + name + "\nversion: '1.0'\nmain: none\n").getBytes(StandardCharsets.UTF_8)));
        }

        @Override
        public String getName() {
            return description.getName();
        }

        @Override
        public PluginDescriptionFile getDescription() {
            return description;
        }

        @Override
        public boolean isEnabled() {
            return enabled;
        }
    }
}
