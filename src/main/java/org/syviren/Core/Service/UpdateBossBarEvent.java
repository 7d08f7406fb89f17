package org.syviren.Core.Service;

import org.bukkit.boss.BossBar;
import org.bukkit.entity.Player;
import org.syviren.Main.Stamina;

public class UpdateBossBarEvent {
    private final Stamina plugin;

    public UpdateBossBarEvent(Stamina plugin) {
        this.plugin = plugin;
    }
    public void updateBossBar(Player player) {
        // Get the player's current endurance or use maxEndurance if not present
        double endurance = plugin.playerEndurance.getOrDefault(player, plugin.maxEndurance);
        // For example, 75 / 100 gives 0.75. Drains never go below 0 and gains are clamped to the
        // cap, so this stays within 0.0 to 1.0, which setProgress requires.
        double progress = endurance / plugin.maxEndurance;  // Calculate progress as a fraction of the maximum

        // Get the boss bar associated with the player
        BossBar playerBossBar = plugin.playerBossBars.get(player.getUniqueId());
        // Players without a bar are skipped.
        if (playerBossBar != null) {
            // Update the progress of the boss bar
            playerBossBar.setProgress(progress);  // Update the boss bar's progress

            // If the boss bar feature is enabled, show the bar if endurance is not full, otherwise hide it
            if (plugin.bossBarEnabled) {
                // A full bar is hidden, so it only appears while endurance is being spent or
                // recovered.
                playerBossBar.setVisible(endurance < plugin.maxEndurance);  // Show bar if endurance is not maxed out
            } else {
                playerBossBar.setVisible(false);  // Hide the bar if the feature is disabled
            }
        }
    }
}
