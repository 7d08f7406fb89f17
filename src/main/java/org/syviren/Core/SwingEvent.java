package org.syviren.Core;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.syviren.Main.Stamina;

/**
 * Drains endurance when a player left-clicks with a sword or axe. The swing itself is never
 * cancelled.
 */
public class SwingEvent implements Listener {
    private final Stamina plugin;

    public SwingEvent(Stamina plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onPlayerSwing(PlayerInteractEvent event) {
        if (!plugin.EnduranceCombatEnable) return;
        Player player = event.getPlayer();
        Action action = event.getAction();

        // An empty hand reports AIR, which matches neither suffix, so punching costs nothing.
        Material itemInHand = player.getInventory().getItemInMainHand().getType();
        if (plugin.hasInfiniteStamina(player)) return;
        // Allow swinging sword or axe in air or punching blocks, but exclude axe when punching blocks
        if (action == Action.LEFT_CLICK_AIR ||
                (action == Action.LEFT_CLICK_BLOCK && !itemInHand.toString().endsWith("_AXE"))) {
            // Check if the player is holding a sword or axe
            if (itemInHand.toString().endsWith("_SWORD") || itemInHand.toString().endsWith("_AXE")) {
                double endurance = plugin.playerEndurance.getOrDefault(player, plugin.maxEndurance);  // Get player's current endurance or default to maxEndurance

                if (endurance >= plugin.swingDrainRate) {
                    // Reduce endurance based on the configured drain rate
                    endurance -= (int) plugin.swingDrainRate;
                    plugin.playerEndurance.put(player, endurance);  // Update endurance in the HashMap
                    plugin.lastStaminaUseTime.put(player, System.currentTimeMillis());
                } else {
                    // Player doesn't have enough endurance to swing
                    player.sendMessage(plugin.noStaminaMessage);
                    // With combat fatigue off, only the message is sent. This listener does not
                    // refresh the boss bar itself.
                    if (!plugin.CombatFatigue) return;
                    // Set mining fatigue effect
                    player.addPotionEffect(new PotionEffect(PotionEffectType.SLOW_DIGGING, plugin.miningfatigueDuration*20, 2, false, false));
                }
            }
        }
    }
}
