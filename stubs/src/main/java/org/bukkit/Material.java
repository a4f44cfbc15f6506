// Stand-in for Bukkit 1.12.2's org.bukkit.Material: the legacy materials the plugin and the stand-in worlds use.
package org.bukkit;

public enum Material {
    AIR(false), STONE(true), GRASS(true), DIRT(true), GLASS(true), SIGN_POST(false), WALL_SIGN(false),
    ANVIL(true), BARRIER(true), BOOKSHELF(true), CHEST(true), REDSTONE_BLOCK(true), STAINED_CLAY(true),
    STAINED_GLASS(true), STAINED_GLASS_PANE(true),
    APPLE(false), ARROW(false), BOOK(false), BOOK_AND_QUILL(false), COMPASS(false), DIAMOND(false),
    EYE_OF_ENDER(false), FEATHER(false), IRON_AXE(false), NAME_TAG(false), NETHER_STAR(false), PAPER(false),
    SIGN(false), SKULL_ITEM(false), STICK(false);

    private final boolean solid;

    Material(boolean solid) {
        this.solid = solid;
    }

    /** True for blocks a player or entity stands on. */
    public boolean isSolid() {
        return solid;
    }
}
