package com.sk89q.worldedit.world;

/** Stand-in for the editing library under the region plug-in: a world, as it sees one. */
public class World {
    private final String name;

    public World(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
