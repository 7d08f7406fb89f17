package org.bukkit;

import java.util.UUID;

/** Stand-in for the game server's API: what the economy bridge takes. */
public interface OfflinePlayer {
    UUID getUniqueId();

    String getName();
}
