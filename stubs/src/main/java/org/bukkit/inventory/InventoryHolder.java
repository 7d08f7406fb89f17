package org.bukkit.inventory;

/** Stand-in for the game server's API: who owns an inventory (the plug-in passes none). */
public interface InventoryHolder {
}
