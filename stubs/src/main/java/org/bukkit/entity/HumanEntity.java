package org.bukkit.entity;

import java.io.PrintStream;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/** Stand-in for the game server's API: an entity with an inventory; an opened one is printed. */
public class HumanEntity extends Entity {
    protected final PrintStream out;
    private final PlayerInventory inventory = new PlayerInventory();
    private InventoryView openInventory;
    private GameMode gameMode = GameMode.SURVIVAL;

    public HumanEntity(String name, Location location, PrintStream out) {
        super(name, location);
        this.out = out;
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    public GameMode getGameMode() {
        return gameMode;
    }

    public void setGameMode(GameMode gameMode) {
        this.gameMode = gameMode;
    }

    /** Prints the title and a line for each filled slot. */
    public InventoryView openInventory(Inventory inventory) {
        openInventory = new InventoryView(this, inventory);
        out.println("[" + getName() + "] opens \"" + openInventory.getTitle() + "\"");
        for (int slot = 0; slot < inventory.getSize(); slot++) {
            ItemStack item = inventory.getItem(slot);
            if (item != null) {
                out.println("  slot " + slot + ": " + item.getType() + " \"" + item.getItemMeta().getDisplayName() + "\" " + item.getItemMeta().getLore());
            }
        }
        return openInventory;
    }

    /**
     * Null until an inventory is opened and after closeInventory; Bukkit never gives null but the
     * player's own inventory view.
     */
    public InventoryView getOpenInventory() {
        return openInventory;
    }

    public void closeInventory() {
        openInventory = null;
    }
}
