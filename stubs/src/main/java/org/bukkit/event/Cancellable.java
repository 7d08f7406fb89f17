package org.bukkit.event;

/** Stand-in for the game server's API. */
public interface Cancellable {
    boolean isCancelled();

    void setCancelled(boolean cancel);
}
