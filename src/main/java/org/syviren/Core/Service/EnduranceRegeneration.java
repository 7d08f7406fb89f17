package org.syviren.Core.Service;

import java.util.Map;

import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;
import org.syviren.Main.Stamina;

/**
 * Periodic task that restores endurance to players below the cap once they have stopped using
 * stamina for long enough.
 */
public class EnduranceRegeneration extends BukkitRunnable {

    private final Stamina plugin;
    /**
     * Measured from lastStaminaUseTime, which every drain and every eaten item resets.
     */
    private final long REGEN_DELAY_MS = 2500;  //2.5 second regeneration delay after using stamina

    public EnduranceRegeneration(Stamina plugin) {
        this.plugin = plugin;
    }

    @Override
    public void run() {
        // Iterate over all players' endurance levels in the HashMap
        for (Map.Entry<Player, Double> entry : plugin.playerEndurance.entrySet()) {
            Player player = entry.getKey();
            double endurance = entry.getValue();

            // If the player has infinite stamina, skip regeneration
            if (plugin.hasInfiniteStamina(player)) continue;

            // Check if the player's endurance is below maximum
            if (endurance < plugin.maxEndurance) {
                // Sprinting blocks regeneration even after the delay has passed.
                if (player.isSprinting()){
                    continue;
                }
                // A player with no recorded use defaults to 0, so the delay counts as already
                // elapsed.
                long lastUseTime = plugin.lastStaminaUseTime.getOrDefault(player, 0L);
                long now = System.currentTimeMillis();

                // Check if the regeneration delay time has passed since last stamina use
                if (now - lastUseTime >= REGEN_DELAY_MS) {
                    // Add the controlled regeneration rate
                    endurance += plugin.enduranceRegenPerSecond;

                    // Ensure the endurance doesn't exceed the maximum
                    endurance = Math.min(endurance, plugin.maxEndurance);

                    // Update the player's endurance in the HashMap
                    plugin.playerEndurance.put(player, endurance);

                    // Update the boss bar for this player
                    plugin.getUpdateBossBarEvent().updateBossBar(player);

                    // Show particles on the player if the feature is enabled
                    if (plugin.regenerationParticle) {
                        Location loc = player.getLocation().add(0, 1.5, 0);
                        player.getWorld().spawnParticle(Particle.VILLAGER_HAPPY, loc, 5, 0.25, 0.25, 0.25, 0.01);
                    }
                }
            }
        }
    }
}
