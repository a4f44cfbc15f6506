// Stand-in for CraftBukkit's entities: position, velocity, health, and the mob kinds the plugin spawns.
package stubserver;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Creeper;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Fireball;
import org.bukkit.entity.LightningStrike;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Ocelot;
import org.bukkit.entity.Projectile;
import org.bukkit.entity.TNTPrimed;
import org.bukkit.entity.Wolf;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerTeleportEvent.TeleportCause;
import org.bukkit.util.Vector;

public class StubEntity implements LivingEntity {
    final EntityType type;
    StubWorld world;
    Location loc;
    Vector velocity = new Vector();
    UUID uuid = UUID.randomUUID();
    boolean removed;
    double health = 20;
    EntityDamageEvent lastDamage;
    int fuse = 80;

    StubEntity(EntityType type, StubWorld world, Location loc) {
        this.type = type;
        this.world = world;
        this.loc = loc.clone();
        this.loc.setWorld(world);
    }

    /** A new entity of the kind the API class names (not yet in any world's list). */
    static StubEntity create(Class<? extends Entity> kind, StubWorld world, Location loc) {
        if (kind == Wolf.class) {
            return new StubWolf(world, loc);
        } else if (kind == Ocelot.class) {
            return new StubOcelot(world, loc);
        } else if (kind == Creeper.class) {
            return new StubCreeper(world, loc);
        } else if (kind == TNTPrimed.class) {
            return new StubTNT(world, loc);
        } else if (kind == Fireball.class) {
            return new StubFireball(world, loc);
        } else if (kind == LightningStrike.class) {
            return new StubLightning(world, loc);
        }
        throw new IllegalArgumentException("Cannot spawn an entity for " + kind.getName());
    }

    /** One server tick: non-player entities move by their velocity; what falls lands on solid ground. */
    void tick() {
        Location next = loc.clone().add(velocity);
        if (gravity()) {
            if (next.getBlock().getType().isSolid()) {
                next.setY(Math.floor(next.getY()) + 1);
                velocity = new Vector();
            } else {
                velocity.setY(velocity.getY() - 0.04);
            }
        }
        loc = next;
        if (loc.getY() < -64 || loc.getY() > 1024) {
            remove();
        }
    }

    boolean gravity() {
        return true;
    }

    @Override
    public Location getLocation() {
        return loc.clone();
    }

    @Override
    public World getWorld() {
        return world;
    }

    @Override
    public void setVelocity(Vector velocity) {
        this.velocity = velocity.clone();
    }

    /** Moves the entity, into another world's list when the world changes. */
    void moveTo(Location to) {
        StubWorld target = (StubWorld) to.getWorld();
        if (target != world && world.entities.remove(this)) {
            target.entities.add(this);
        }
        world = target;
        loc = to.clone();
    }

    @Override
    public boolean teleport(Location location) {
        return teleport(location, TeleportCause.PLUGIN);
    }

    @Override
    public boolean teleport(Location location, TeleportCause cause) {
        if (removed) {
            return false;
        }
        moveTo(location);
        return true;
    }

    @Override
    public boolean teleport(Entity destination) {
        return teleport(destination.getLocation());
    }

    @Override
    public UUID getUniqueId() {
        return uuid;
    }

    @Override
    public EntityType getType() {
        return type;
    }

    @Override
    public void remove() {
        removed = true;
        world.entities.remove(this);
    }

    @Override
    public void setLastDamageCause(EntityDamageEvent event) {
        lastDamage = event;
    }

    @Override
    public void damage(double amount) {
        setHealth(Math.max(0, health - amount));
    }

    @Override
    public double getHealth() {
        return health;
    }

    @Override
    public void setHealth(double value) {
        if (value < 0 || value > getMaxHealth()) {
            throw new IllegalArgumentException("Health must be between 0 and " + getMaxHealth() + "(" + value + ")");
        }
        boolean wasAlive = health > 0;
        health = value;
        if (wasAlive && value == 0) {
            die();
        }
    }

    void die() {
        remove();
    }

    @Override
    public double getMaxHealth() {
        return 20;
    }

    @Override
    public Location getEyeLocation() {
        return getLocation().add(0, 1.62, 0);
    }

    /** Spawns the projectile just in front of the eyes, flying the way the entity looks. */
    @Override
    public <T extends Projectile> T launchProjectile(Class<? extends T> projectile) {
        Location eye = getEyeLocation();
        Vector dir = eye.getDirection();
        StubEntity p = world.add(create(projectile, world, eye.add(dir)));
        p.velocity = dir;
        return projectile.cast(p);
    }

    @Override
    public String toString() {
        return type + " at " + StubServer.where(loc);
    }

    static class StubAnimal extends StubEntity {
        boolean baby;
        boolean tamed;

        StubAnimal(EntityType type, StubWorld world, Location loc) {
            super(type, world, loc);
        }

        public void setBaby() {
            baby = true;
        }

        public void setTamed(boolean tame) {
            tamed = tame;
        }

        public boolean isTamed() {
            return tamed;
        }

        public boolean isAdult() {
            return !baby;
        }
    }

    static class StubWolf extends StubAnimal implements Wolf {
        StubWolf(StubWorld world, Location loc) {
            super(EntityType.WOLF, world, loc);
        }
    }

    static class StubOcelot extends StubAnimal implements Ocelot {
        Type catType = Type.WILD_OCELOT;

        StubOcelot(StubWorld world, Location loc) {
            super(EntityType.OCELOT, world, loc);
        }

        @Override
        public Type getCatType() {
            return catType;
        }

        @Override
        public void setCatType(Type type) {
            catType = type;
        }
    }

    static class StubCreeper extends StubEntity implements Creeper {
        boolean powered;
        int maxFuse = 30;
        int radius = 3;

        StubCreeper(StubWorld world, Location loc) {
            super(EntityType.CREEPER, world, loc);
        }

        @Override
        public void setPowered(boolean value) {
            powered = value;
        }

        @Override
        public void setMaxFuseTicks(int ticks) {
            maxFuse = ticks;
        }

        @Override
        public void setExplosionRadius(int r) {
            radius = r;
        }
    }

    /** Falls until it rests on a solid block; when its fuse runs out it explodes with power 4. */
    static class StubTNT extends StubEntity implements TNTPrimed {
        StubTNT(StubWorld world, Location loc) {
            super(EntityType.PRIMED_TNT, world, loc);
        }

        @Override
        void tick() {
            super.tick();
            if (!removed && --fuse <= 0) {
                remove();
                world.explode(this, loc, 4);
            }
        }
    }

    /** Flies straight on; explodes with power 1 where it hits a solid block. */
    static class StubFireball extends StubEntity implements Fireball {
        StubFireball(StubWorld world, Location loc) {
            super(EntityType.FIREBALL, world, loc);
        }

        @Override
        boolean gravity() {
            return false;
        }

        @Override
        void tick() {
            super.tick();
            if (!removed && loc.getBlock().getType().isSolid()) {
                remove();
                world.explode(this, loc, 1);
            }
        }
    }

    /** Lasts one tick. */
    static class StubLightning extends StubEntity implements LightningStrike {
        StubLightning(StubWorld world, Location loc) {
            super(EntityType.LIGHTNING, world, loc);
        }

        @Override
        void tick() {
            remove();
        }
    }
}
