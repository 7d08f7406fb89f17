package com.sk89q.worldguard.protection.association;

/** Stand-in for the region plug-in: who asks a query (the plug-in asks as no one). */
public interface RegionAssociable {
}
