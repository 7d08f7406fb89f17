package org.bukkit;

/** Stand-in for the game server's API. */
public enum GameMode {
    SURVIVAL, CREATIVE
}
