package org.bukkit.event.player;

import org.bukkit.entity.Player;

/** Stand-in for the game server's API. */
public class PlayerQuitEvent extends PlayerEvent {
    public PlayerQuitEvent(Player player) {
        super(player);
    }
}
