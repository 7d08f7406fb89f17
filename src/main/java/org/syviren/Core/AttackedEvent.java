package org.syviren.Core;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.syviren.Core.Service.UpdateBossBarEvent;
import org.syviren.Main.Stamina;

/**
 * Drains endurance from a player who is hit by another entity, using the same rate as a weapon
 * swing.
 */
public class AttackedEvent implements Listener {
    private final Stamina plugin;
    private final UpdateBossBarEvent updateBossBarEvent;

    public AttackedEvent(Stamina plugin, UpdateBossBarEvent updateBossBarEvent) {
        this.plugin = plugin;
        this.updateBossBarEvent = updateBossBarEvent;
    }

    @EventHandler
    public void onPlayerAttacked(EntityDamageByEntityEvent event) {
        if (!plugin.DrainStamina_onPlayerAttacked) return;
        if (!(event.getEntity() instanceof Player)) return;
        Player player = (Player) event.getEntity();
        if (!plugin.EnduranceCombatEnable) return;
        if (plugin.hasInfiniteStamina(player)) return;

        // A player with no stored value counts as full.
        double endurance = plugin.playerEndurance.getOrDefault(player, plugin.maxEndurance); // Get player's current endurance or default to maxEndurance

        if (endurance >= plugin.swingDrainRate) {
            // Reduce endurance based on the configured drain rate
            endurance -= (int) plugin.swingDrainRate;
            plugin.playerEndurance.put(player, endurance); // Update endurance in the HashMap
            plugin.lastStaminaUseTime.put(player, System.currentTimeMillis());
        } else {
            // Player doesn't have enough endurance to perform the action
            player.sendMessage(plugin.noStaminaMessage);
            if (plugin.CombatFatigue) {
                // Set mining fatigue effect for the configured duration
                player.addPotionEffect(new PotionEffect(PotionEffectType.SLOW_DIGGING, plugin.miningfatigueDuration * 20, 2, false, false));
            }
        }
        // Update the boss bar for this player
        updateBossBarEvent.updateBossBar(player);
    }
}
