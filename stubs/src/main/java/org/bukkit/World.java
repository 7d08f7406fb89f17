package org.bukkit;

import java.io.PrintStream;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.block.Block;

/** Stand-in for the game server's API: a world of set blocks; every other block is AIR. */
public class World {
    private final String name;
    private final PrintStream out;
    private final Map<String, Material> blocks = new HashMap<>();

    public World(String name, PrintStream out) {
        this.name = name;
        this.out = out;
    }

    public String getName() {
        return name;
    }

    public Block getBlockAt(int x, int y, int z) {
        return new Block(this, x, y, z);
    }

    public Material getBlockType(int x, int y, int z) {
        return blocks.getOrDefault(x + "," + y + "," + z, Material.AIR);
    }

    public void setBlockType(int x, int y, int z, Material type) {
        blocks.put(x + "," + y + "," + z, type);
    }

    /** Prints the particles instead of showing them. */
    public void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY, double offsetZ, double extra) {
        out.println("particle " + particle + " " + location.getX() + " " + location.getY() + " " + location.getZ() + " " + count);
    }
}
