package org.syviren.Core;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.syviren.Main.Stamina;

/**
 * Cuts the damage dealt by a player attacker whose endurance is low.
 */
public class EDBEEvent implements Listener {

    private Stamina plugin;

    public EDBEEvent(Stamina plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onEntityDamageByEntity(EntityDamageByEntityEvent event) {
        if (!plugin.EnduranceCombatEnable) return; // Check if the feature is enabled

        if (event.getDamager() instanceof Player) {
            Player attacker = (Player) event.getDamager();

            // Get the player's endurance level
            double endurance = plugin.playerEndurance.getOrDefault(attacker, plugin.maxEndurance);

            // Check if the player's endurance is below the threshold
            if (endurance < 10) {
                // Reduce the attack damage if endurance is low
                double reducedDamage = event.getDamage() * 0.2;  // keeps only 20% of the damage
                // The threshold of 10 is fixed and does not scale with maxEndurance; for example,
                // 10 damage becomes 2.
                event.setDamage(reducedDamage);
            }
        }
    }
}
