package org.syviren.Core;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.syviren.Core.Service.UpdateBossBarEvent;
import org.syviren.Main.Stamina;

/**
 * Restores a fixed amount of endurance whenever the player consumes any item.
 */
public class EatingEvent implements Listener {

    private final Stamina plugin;
    private final UpdateBossBarEvent updateBossBarEvent;

    public EatingEvent(Stamina plugin, UpdateBossBarEvent updateBossBarEvent) {
        this.plugin = plugin;
        this.updateBossBarEvent = updateBossBarEvent;
    }

    @EventHandler
    public void onPlayerEat(PlayerItemConsumeEvent event) {
        if (!plugin.enduranceeatingenable) return; // Check if the feature is enabled
        Player player = event.getPlayer();

        if (plugin.hasInfiniteStamina(player)) return;

        double endurance = plugin.playerEndurance.getOrDefault(player, plugin.maxEndurance); // Get player's current endurance

        int regenAmount = 20;  // This is the amount of endurance you want to regenerate on eating
        // Eating counts as stamina use, so passive regeneration waits its full delay again after
        // each item.
        plugin.lastStaminaUseTime.put(player, System.currentTimeMillis());
        endurance += regenAmount;

        // Ensure endurance doesn't exceed the max
        if (endurance > plugin.maxEndurance) {
            // Clamp to the cap: with a cap of 100, 90 + 20 becomes 100.
            endurance = plugin.maxEndurance;
        }

        plugin.playerEndurance.put(player, endurance); // Update player's endurance
        updateBossBarEvent.updateBossBar(player);
    }
}
