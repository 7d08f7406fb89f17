package org.bukkit.scheduler;

/** Stand-in for the game server's API: a scheduled task. */
public interface BukkitTask {
    /** A task that has not run yet no longer runs. */
    void cancel();
}
