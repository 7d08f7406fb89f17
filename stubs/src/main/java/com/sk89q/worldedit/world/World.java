package com.sk89q.worldedit.world;

/** Stand-in for the editing library under the region plug-in: a world, as it sees one (by identity). */
public class World {
}
