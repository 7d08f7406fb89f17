package org.bukkit.inventory;

/** Stand-in for the game server's API: slots that hold items. */
public class Inventory {
    private final ItemStack[] items;
    private final String title;

    public Inventory(int size, String title) {
        this.items = new ItemStack[size];
        this.title = title;
    }

    String getTitle() {
        return title;
    }

    public int getSize() {
        return items.length;
    }

    public ItemStack getItem(int index) {
        return items[index];
    }

    public void setItem(int index, ItemStack item) {
        // Stores the given stack itself, unlike the real server, which stores a copy.
        items[index] = item;
    }
}
