package com.sk89q.worldguard.protection.managers;

import java.util.ArrayList;
import java.util.List;

import com.sk89q.worldedit.math.BlockVector3;
import com.sk89q.worldguard.protection.ApplicableRegionSet;
import com.sk89q.worldguard.protection.regions.ProtectedCuboidRegion;

/** Stand-in for the region plug-in: the regions of one world. */
public class RegionManager {
    private final List<ProtectedCuboidRegion> regions = new ArrayList<>();

    /**
     * The region plug-in replaces a region of equal id; here both stay.
     */
    public void addRegion(ProtectedCuboidRegion region) {
        regions.add(region);
    }

    public ApplicableRegionSet getApplicableRegions(BlockVector3 position) {
        List<ProtectedCuboidRegion> applicable = new ArrayList<>();
        for (ProtectedCuboidRegion region : regions) {
            if (region.contains(position)) {
                applicable.add(region);
            }
        }
        return new ApplicableRegionSet(applicable);
    }
}
