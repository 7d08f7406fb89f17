package com.sk89q.worldguard.protection.regions;

import java.util.Map;
import java.util.WeakHashMap;

import com.sk89q.worldedit.world.World;
import com.sk89q.worldguard.protection.managers.RegionManager;

/** Stand-in for the region plug-in: a region manager for each world. */
public class RegionContainer {
    private final Map<World, RegionManager> managers = new WeakHashMap<>();

    public synchronized RegionManager get(World world) {
        return managers.computeIfAbsent(world, w -> new RegionManager());
    }
}
