// Stand-in for CraftBukkit's Block and its sign BlockState: a position in a stand-in world.
package stubserver;

import java.util.Arrays;
import java.util.Objects;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.block.Sign;

public class StubBlock implements Block {
    final StubWorld world;
    final int x;
    final int y;
    final int z;

    StubBlock(StubWorld world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    @Override
    public World getWorld() {
        return world;
    }

    @Override
    public int getX() {
        return x;
    }

    @Override
    public int getY() {
        return y;
    }

    @Override
    public int getZ() {
        return z;
    }

    @Override
    public Location getLocation() {
        return new Location(world, x, y, z);
    }

    @Override
    public Material getType() {
        return world.typeAt(x, y, z);
    }

    @Override
    public void setType(Material type) {
        world.setType(x, y, z, type);
    }

    @Override
    public void setType(Material type, boolean applyPhysics) {
        setType(type);
    }

    boolean isSign() {
        Material t = getType();
        return t == Material.SIGN_POST || t == Material.WALL_SIGN;
    }

    /** The sign's lines (four empty ones for a new sign), or null when this is not a sign. */
    String[] lines() {
        String[] l = world.signs.get(Arrays.asList(x, y, z));
        return !isSign() ? null : l == null ? new String[] {"", "", "", ""} : l.clone();
    }

    @Override
    public BlockState getState() {
        return new State();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof StubBlock && ((StubBlock) o).world == world && ((StubBlock) o).x == x
                && ((StubBlock) o).y == y && ((StubBlock) o).z == z;
    }

    @Override
    public int hashCode() {
        return Objects.hash(world.getName(), x, y, z);
    }

    @Override
    public String toString() {
        return "StubBlock{" + world.getName() + " " + x + " " + y + " " + z + " " + getType() + "}";
    }

    /** A snapshot of the block; for signs, update() writes the lines back while the block is still a sign. */
    class State implements Sign {
        private final Material type = StubBlock.this.getType();
        private final String[] lines = isSign() ? lines() : new String[] {"", "", "", ""};

        @Override
        public Block getBlock() {
            return StubBlock.this;
        }

        @Override
        public Material getType() {
            return type;
        }

        @Override
        public Location getLocation() {
            return StubBlock.this.getLocation();
        }

        @Override
        public String getLine(int index) {
            return lines[index];
        }

        @Override
        public void setLine(int index, String line) {
            lines[index] = line;
        }

        @Override
        public boolean update() {
            if (StubBlock.this.getType() != type) {
                return false;
            }
            if (isSign()) {
                world.signs.put(Arrays.asList(x, y, z), lines.clone());
            }
            return true;
        }
    }
}
