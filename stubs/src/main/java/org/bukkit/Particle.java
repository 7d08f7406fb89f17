package org.bukkit;

/** Stand-in for the game server's API: the particles that the plug-in shows. */
public enum Particle {
    WATER_DROP, VILLAGER_HAPPY
}
