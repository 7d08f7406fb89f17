package org.bukkit.inventory;

import org.bukkit.Material;

/** Stand-in for the game server's API: a player's own inventory; an empty hand holds AIR. */
public class PlayerInventory extends Inventory {
    public PlayerInventory() {
        super(41, "Inventory");
    }

    public ItemStack getItemInMainHand() {
        ItemStack item = getItem(0);
        return item != null ? item : new ItemStack(Material.AIR);
    }

    public void setItemInMainHand(ItemStack item) {
        setItem(0, item);
    }
}
