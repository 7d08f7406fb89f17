package org.bukkit;

/** Stand-in for the game server's API: a few blocks and items, enough to drive the plug-in. */
public enum Material {
    AIR, STONE, GRASS_BLOCK, WATER, SEAGRASS, OAK_STAIRS, STONE_STAIRS,
    GLOW_BERRIES, APPLE, BREAD, COOKED_BEEF, SUGAR,
    WOODEN_SWORD, IRON_SWORD, DIAMOND_SWORD, WOODEN_AXE, IRON_AXE, DIAMOND_AXE, IRON_PICKAXE;

    /** Returns null for an unknown name. */
    public static Material getMaterial(String name) {
        try {
            return valueOf(name);
        } catch (IllegalArgumentException | NullPointerException e) {
            return null;
        }
    }
}
