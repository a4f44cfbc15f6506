// Stand-in for a Minecraft world (CraftWorld): flat ground up to y 63, time, weather, blocks and entities.
package stubserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LightningStrike;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityExplodeEvent;

public class StubWorld implements World {
    final StubServer server;
    private final String name;
    private long fullTime;
    private boolean storm;
    private final Map<List<Integer>, Material> blocks = new HashMap<>();
    final Map<List<Integer>, String[]> signs = new HashMap<>();
    final List<StubEntity> entities = new ArrayList<>();

    StubWorld(StubServer server, String name) {
        this.server = server;
        this.name = name;
    }

    /** Stone up to y 59, dirt to 62, grass at 63, air above (and below 0) unless a block was set. */
    Material typeAt(int x, int y, int z) {
        Material set = blocks.get(Arrays.asList(x, y, z));
        if (set != null) {
            return set;
        }
        return y < 0 || y > 63 ? Material.AIR : y == 63 ? Material.GRASS : y >= 60 ? Material.DIRT : Material.STONE;
    }

    /** Like CraftWorld, a block outside 0 to getMaxHeight() - 1 is not set. */
    void setType(int x, int y, int z, Material type) {
        if (y < 0 || y >= getMaxHeight()) {
            return;
        }
        List<Integer> key = Arrays.asList(x, y, z);
        blocks.put(key, type);
        if (type != Material.SIGN_POST && type != Material.WALL_SIGN) {
            signs.remove(key);
        }
    }

    void tick() {
        fullTime++;
        for (StubEntity e : new ArrayList<>(entities)) {
            if (!e.removed) {
                e.tick();
            }
        }
    }

    <T extends StubEntity> T add(T entity) {
        entities.add(entity);
        return entity;
    }

    /** Breaks the non-air blocks within the power's radius, through EntityExplodeEvent when an entity explodes. */
    void explode(Entity source, Location at, float power) {
        List<Block> list = new ArrayList<>();
        int r = (int) Math.ceil(power);
        for (int x = -r; x <= r; x++) {
            for (int y = -r; y <= r; y++) {
                for (int z = -r; z <= r; z++) {
                    Block b = getBlockAt(at.getBlockX() + x, at.getBlockY() + y, at.getBlockZ() + z);
                    double dx = b.getX() + 0.5 - at.getX();
                    double dy = b.getY() + 0.5 - at.getY();
                    double dz = b.getZ() + 0.5 - at.getZ();
                    // Every non-air block inside the sphere breaks whatever its blast resistance,
                    // and no entity is damaged, unlike Minecraft's ray-cast explosions.
                    if (power > 0 && dx * dx + dy * dy + dz * dz <= power * power && b.getType() != Material.AIR) {
                        list.add(b);
                    }
                }
            }
        }
        if (source != null) {
            EntityExplodeEvent event = new EntityExplodeEvent(source, at.clone(), list, 1f / power);
            server.pluginManager.callEvent(event);
            if (event.isCancelled()) {
                list.clear();
            }
        }
        for (Block b : list) {
            b.setType(Material.AIR);
        }
        server.print("Explosion in " + name + " at " + StubServer.where(at) + ", power " + power + ", " + list.size() + " blocks broken");
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Location getSpawnLocation() {
        // The spawn is fixed at 0.5, 64, 0.5 here, whereas a CraftWorld keeps a spawn point that
        // can be set.
        return new Location(this, 0.5, 64, 0.5);
    }

    @Override
    public Block getBlockAt(int x, int y, int z) {
        return new StubBlock(this, x, y, z);
    }

    @Override
    public Block getBlockAt(Location location) {
        return getBlockAt(location.getBlockX(), location.getBlockY(), location.getBlockZ());
    }

    @Override
    public int getMaxHeight() {
        return 256;
    }

    @Override
    public long getTime() {
        return fullTime % 24000;
    }

    /** Moves forward to that time of day, like Bukkit's setTime. */
    @Override
    public void setTime(long time) {
        long margin = (time - fullTime) % 24000;
        fullTime += margin < 0 ? margin + 24000 : margin;
    }

    @Override
    public long getFullTime() {
        return fullTime;
    }

    @Override
    public boolean hasStorm() {
        return storm;
    }

    @Override
    public void setStorm(boolean storm) {
        // Only the flag changes here: no WeatherChangeEvent is fired and no weather duration is
        // reset, unlike CraftWorld.
        this.storm = storm;
    }

    @Override
    public List<Entity> getEntities() {
        List<Entity> list = new ArrayList<Entity>(getPlayers());
        list.addAll(entities);
        return list;
    }

    List<Player> getPlayers() {
        List<Player> list = new ArrayList<>();
        for (StubPlayer p : server.players.values()) {
            if (p.getWorld() == this) {
                list.add(p);
            }
        }
        return list;
    }

    @Override
    public <T extends Entity> T spawn(Location location, Class<T> type) {
        // The entity is added directly, without the CreatureSpawnEvent that CraftBukkit fires for
        // living entities.
        return type.cast(add(StubEntity.create(type, this, location)));
    }

    @Override
    public Entity spawnEntity(Location location, EntityType type) {
        return spawn(location, type.getEntityClass());
    }

    @Override
    public boolean createExplosion(Location location, float power) {
        explode(null, location, power);
        return true;
    }

    @Override
    public LightningStrike strikeLightning(Location location) {
        server.print("Lightning in " + name + " at " + StubServer.where(location));
        return spawn(location, LightningStrike.class);
    }

    @Override
    public String toString() {
        return "StubWorld{name=" + name + "}";
    }
}
