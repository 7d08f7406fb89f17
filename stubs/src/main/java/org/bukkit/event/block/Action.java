package org.bukkit.event.block;

/** Stand-in for the game server's API. */
public enum Action {
    LEFT_CLICK_AIR, LEFT_CLICK_BLOCK
}
