package org.bukkit.command;

/** Stand-in for the game server's API: a player or the console. */
public interface CommandSender {
    void sendMessage(String message);

    boolean hasPermission(String name);

    String getName();
}
