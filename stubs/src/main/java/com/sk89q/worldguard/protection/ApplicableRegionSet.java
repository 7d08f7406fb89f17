package com.sk89q.worldguard.protection;

import java.util.List;

import com.sk89q.worldguard.protection.association.RegionAssociable;
import com.sk89q.worldguard.protection.flags.Flag;
import com.sk89q.worldguard.protection.regions.ProtectedCuboidRegion;

/** Stand-in for the region plug-in: the regions at one place. */
public class ApplicableRegionSet {
    private final List<ProtectedCuboidRegion> regions;

    public ApplicableRegionSet(List<ProtectedCuboidRegion> regions) {
        this.regions = regions;
    }

    /** The value of the last added region here that sets the flag, or null when none sets it. */
    public <V> V queryValue(RegionAssociable subject, Flag<V> flag) {
        V value = null;
        for (ProtectedCuboidRegion region : regions) {
            V set = region.getFlag(flag);
            value = set != null ? set : value;
        }
        return value;
    }
}
