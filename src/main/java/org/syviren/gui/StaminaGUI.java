package org.syviren.gui;

import java.util.Collections;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.syviren.Main.Stamina;

/**
 * The upgrade window: one item that shows the upgrade's cost. Nothing can be taken out of the
 * window; a click on the item runs /staminaupgrade for the player, so the upgrade rules stay in
 * that command.
 */
public class StaminaGUI implements Listener {

    private static final Material UPGRADE_ITEM = Material.SUGAR;

    private final Stamina plugin = Stamina.getPlugin(Stamina.class);

    public void Inventory(Player player) {
        Inventory inventory = Bukkit.createInventory(null, 9, plugin.getGuiTitle());

        ItemStack item = new ItemStack(UPGRADE_ITEM);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(plugin.getGuiItemName());
        String cost = String.valueOf(plugin.getConfig().getDouble("upgrade_cost"));
        meta.setLore(Collections.singletonList(plugin.getGuiItemLore().replace("%cost%", cost)));
        item.setItemMeta(meta);

        inventory.setItem(4, item);
        player.openInventory(inventory);
    }

    @EventHandler
    public void onInventoryClick(InventoryClickEvent event) {
        if (!event.getView().getTitle().equals(plugin.getGuiTitle())) return;
        event.setCancelled(true);

        ItemStack clicked = event.getCurrentItem();
        if (clicked != null && clicked.getType() == UPGRADE_ITEM) {
            Player player = (Player) event.getWhoClicked();
            player.closeInventory();
            player.performCommand("staminaupgrade");
        }
    }
}
