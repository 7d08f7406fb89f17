package com.sk89q.worldedit.bukkit;

import java.util.Map;
import java.util.WeakHashMap;

import com.sk89q.worldedit.math.BlockVector3;
import com.sk89q.worldedit.world.World;

import org.bukkit.Location;

/** Stand-in for the editing library under the region plug-in: the game's worlds and places in its terms. */
public final class BukkitAdapter {
    private static final Map<org.bukkit.World, World> WORLDS = new WeakHashMap<>();

    private BukkitAdapter() {
    }

    /** The same world of the game always gives the same world here. */
    public static synchronized World adapt(org.bukkit.World world) {
        return WORLDS.computeIfAbsent(world, w -> new World());
    }

    public static BlockVector3 asBlockVector(Location location) {
        return BlockVector3.at(location.getBlockX(), location.getBlockY(), location.getBlockZ());
    }
}
