package org.syviren.Core.Service;

import org.bukkit.entity.Player;
import org.syviren.Main.Stamina;

public class PlayerFatigueChecker {
    private final Stamina plugin;

    public PlayerFatigueChecker(Stamina plugin) {
        this.plugin = plugin;
    }

    /**
     * Fatigue lasts a fixed 5000 ms, independent of fatigueDuration. Expired entries are removed
     * only when checked here.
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
            if (elapsedTime < 5000) {// forced 5 second fatigue
                return true;
            } else {
                // Fatigue duration expired, remove them from the map
                plugin.fatigueStartTime.remove(player);
            }
        }

        return false;
    }
}
