package com.sk89q.worldguard.protection.regions;

import java.util.HashMap;
import java.util.Map;

import com.sk89q.worldedit.math.BlockVector3;
import com.sk89q.worldguard.protection.flags.Flag;

/** Stand-in for the region plug-in: a box of blocks with flags set on it. */
public class ProtectedCuboidRegion {
    private final String id;
    private final BlockVector3 min;
    private final BlockVector3 max;
    private final Map<Flag<?>, Object> flags = new HashMap<>();

    /**
     * Any id is taken here; the region plug-in throws IllegalArgumentException for an invalid one.
     */
    public ProtectedCuboidRegion(String id, BlockVector3 pt1, BlockVector3 pt2) {
        this.id = id;
        this.min = pt1.getMinimum(pt2);
        this.max = pt1.getMaximum(pt2);
    }

    public String getId() {
        return id;
    }

    public boolean contains(BlockVector3 position) {
        return position.containedWithin(min, max);
    }

    public <V> void setFlag(Flag<V> flag, V value) {
        flags.put(flag, value);
    }

    @SuppressWarnings("unchecked")
    public <V> V getFlag(Flag<V> flag) {
        return (V) flags.get(flag);
    }
}
