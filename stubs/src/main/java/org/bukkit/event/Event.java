package org.bukkit.event;

/** Stand-in for the game server's API: what the plugin manager hands to listeners. */
public abstract class Event {
    public String getEventName() {
        return getClass().getSimpleName();
    }
}
