// Stand-in for Bukkit's org.bukkit.configuration.MemorySection.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.inventory.ItemStack;

public class MemorySection implements ConfigurationSection {
    protected final Map<String, Object> map = new LinkedHashMap<>();
    private final MemorySection parent;
    private final String fullPath;

    protected MemorySection(MemorySection parent, String fullPath) {
        this.parent = parent;
        this.fullPath = fullPath;
    }

    @Override
    public Set<String> getKeys(boolean deep) {
        Set<String> keys = new LinkedHashSet<>();
        for (Map.Entry<String, Object> e : map.entrySet()) {
            keys.add(e.getKey());
            if (deep && e.getValue() instanceof MemorySection) {
                for (String sub : ((MemorySection) e.getValue()).getKeys(true)) {
                    keys.add(e.getKey() + "." + sub);
                }
            }
        }
        return keys;
    }

    @Override
    public boolean contains(String path) {
        return get(path) != null;
    }

    @Override
    public boolean isSet(String path) {
        return get(path, null) != null;
    }

    /** Value at path, or the value the root's defaults hold there. */
    @Override
    public Object get(String path) {
        Object val = get(path, null);
        if (val != null) {
            return val;
        }
        MemorySection root = this;
        while (root.parent != null) {
            root = root.parent;
        }
        Configuration defaults = root instanceof Configuration ? ((Configuration) root).getDefaults() : null;
        return defaults == null ? null : defaults.get(fullPath.isEmpty() ? path : fullPath + "." + path);
    }

    @Override
    public Object get(String path, Object def) {
        // An empty path gives def here, unlike Bukkit, which returns this section itself for an
        // empty path.
        int dot = path.indexOf('.');
        if (dot < 0) {
            Object val = map.get(path);
            return val != null ? val : def;
        }
        Object child = map.get(path.substring(0, dot));
        return child instanceof MemorySection ? ((MemorySection) child).get(path.substring(dot + 1), def) : def;
    }

    @Override
    public void set(String path, Object value) {
        int dot = path.indexOf('.');
        if (dot < 0) {
            if (value == null) {
                map.remove(path);
            } else {
                map.put(path, value);
            }
            return;
        }
        String key = path.substring(0, dot);
        Object child = map.get(key);
        if (!(child instanceof MemorySection)) {
            if (value == null) {
                return;
            }
            child = createSection(key);
        }
        ((MemorySection) child).set(path.substring(dot + 1), value);
    }

    @Override
    public ConfigurationSection createSection(String path) {
        int dot = path.indexOf('.');
        if (dot >= 0) {
            Object child = map.get(path.substring(0, dot));
            ConfigurationSection sec = child instanceof MemorySection ? (MemorySection) child : createSection(path.substring(0, dot));
            return sec.createSection(path.substring(dot + 1));
        }
        MemorySection sec = new MemorySection(this, fullPath.isEmpty() ? path : fullPath + "." + path);
        map.put(path, sec);
        return sec;
    }

    @Override
    public ConfigurationSection getConfigurationSection(String path) {
        // When only the defaults hold a section at path, that defaults section itself is returned
        // here, whereas Bukkit creates a new empty section at path in this configuration and
        // returns that.
        Object val = get(path);
        return val instanceof ConfigurationSection ? (ConfigurationSection) val : null;
    }

    @Override
    public String getString(String path) {
        return getString(path, null);
    }

    @Override
    public String getString(String path, String def) {
        Object val = def == null ? get(path) : get(path, def);
        return val != null ? String.valueOf(val) : null;
    }

    @Override
    public int getInt(String path) {
        Object val = get(path);
        return val instanceof Number ? ((Number) val).intValue() : 0;
    }

    @Override
    public long getLong(String path) {
        Object val = get(path);
        return val instanceof Number ? ((Number) val).longValue() : 0L;
    }

    @Override
    public double getDouble(String path) {
        Object val = get(path);
        return val instanceof Number ? ((Number) val).doubleValue() : 0.0;
    }

    @Override
    public boolean getBoolean(String path) {
        return Boolean.TRUE.equals(get(path));
    }

    @Override
    public List<?> getList(String path) {
        Object val = get(path);
        return val instanceof List ? (List<?>) val : null;
    }

    @Override
    public List<String> getStringList(String path) {
        List<?> list = getList(path);
        if (list == null) {
            return new ArrayList<>();
        }
        List<String> out = new ArrayList<>();
        for (Object o : list) {
            if (o instanceof String || o instanceof Number || o instanceof Boolean || o instanceof Character) {
                out.add(String.valueOf(o));
            }
        }
        return out;
    }

    @Override
    public ItemStack getItemStack(String path) {
        Object val = get(path);
        return val instanceof ItemStack ? (ItemStack) val : null;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[path='" + fullPath + "', values=" + map + "]";
    }
}
