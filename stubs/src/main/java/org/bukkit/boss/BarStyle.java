package org.bukkit.boss;

/** Stand-in for the game server's API. */
public enum BarStyle {
    SOLID
}
