package org.bukkit.boss;

/** Stand-in for the game server's API. */
public enum BarColor {
    PINK, BLUE, RED, GREEN, YELLOW, PURPLE, WHITE
}
