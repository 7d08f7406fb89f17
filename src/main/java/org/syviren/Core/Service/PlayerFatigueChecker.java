package org.syviren.Core.Service;

import org.bukkit.entity.Player;
import org.syviren.Main.Stamina;

public class PlayerFatigueChecker {
    private final Stamina plugin;

    public PlayerFatigueChecker(Stamina plugin) {
        this.plugin = plugin;
    }

    /**
     * Fatigue lasts fatigueDuration seconds. Expired entries are removed only when checked here.
     */
    public boolean isPlayerFatigued(Player player) {
        // When disabled, this returns false without clearing stored start times.
        if (!plugin.fatigueEnabled) {
            return false;
        }

        Long startTime = plugin.fatigueStartTime.get(player);
        if (startTime != null) {
            long elapsedTime = System.currentTimeMillis() - startTime;

            // Check if the fatigue duration has not expired
            if (elapsedTime < plugin.fatigueDuration * 1000L) {
                return true;
            } else {
                // Fatigue duration expired, remove them from the map
                plugin.fatigueStartTime.remove(player);
            }
        }

        return false;
    }
}
