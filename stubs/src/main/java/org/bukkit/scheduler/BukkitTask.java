package org.bukkit.scheduler;

/** Stand-in for the game server's API: a scheduled task (nothing asks anything of it here). */
public interface BukkitTask {
}
