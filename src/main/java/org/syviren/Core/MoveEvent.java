/*
 * Charges stamina for movement on every player move event, after skipping players exempted by game
 * mode, plugin checks, infinite stamina or flight. A height rise counts as a jump and drains
 * jumpDrainRate, low endurance shows sweat particles, and sprinting drains getSprintDrainRate per
 * event or, when endurance runs out, applies Slowness and starts fatigue. It reads and writes the
 * plugin's shared playerEndurance, lastStaminaUseTime, playerPreviousHeights and fatigueStartTime
 * maps, which the regeneration task and other listeners also use.
 */
package org.syviren.Core;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.syviren.Core.Service.PlayerFatigueChecker;
import org.syviren.Core.Service.UpdateBossBarEvent;
import org.syviren.Main.Stamina;

public class MoveEvent implements Listener {
    private final Stamina plugin;
    private final UpdateBossBarEvent updateBossBarEvent;
    /**
     * Reads the fatigueStartTime entries that the sprint branch below records.
     */
    private final PlayerFatigueChecker fatigueChecker;

    public MoveEvent(Stamina plugin, UpdateBossBarEvent updateBossBarEvent, PlayerFatigueChecker playerFatigueChecker) {
        this.plugin = plugin;
        this.updateBossBarEvent = updateBossBarEvent;
        this.fatigueChecker = playerFatigueChecker;
    }
    @EventHandler
    public void onPlayerMove(PlayerMoveEvent event) {
        Player player = event.getPlayer();

        // The config flag is read on every move; creative players are skipped unless it is true.
        if (!plugin.getConfig().getBoolean("creativemode_drain") && player.getGameMode() == GameMode.CREATIVE) return;
        if (!plugin.canLoseStamina(player)) return;
        if (plugin.hasInfiniteStamina(player)) return;
        if (!plugin.flightDrainEnabled && player.isFlying()) return;

        // Handle jump drain
        if (plugin.jumpDrainEnabled) {
            double currentHeight = player.getLocation().getY();
            // Map.put returns the old value, so one call stores this event's height and fetches
            // the last one; a player with no entry gets null and is not charged.
            Double previousHeight = plugin.playerPreviousHeights.put(player, currentHeight);

            // Example: previous 64.0, current 64.42 gives a rise of 0.42, which counts as a jump;
            // a rise of exactly 0.2 does not.
            if (previousHeight != null && (currentHeight - previousHeight) > 0.2) {
                // Ignore rises in water, seagrass or on stairs
                Material material = player.getLocation().getBlock().getType();
                // Water and seagrass are checked at the feet block, stairs at the block one below.
                Material materialBelow = player.getLocation().subtract(0, 1, 0).getBlock().getType();

                if (material != Material.WATER &&
                        material != Material.SEAGRASS &&
                        !materialBelow.name().endsWith("_STAIRS")) {
                    double endurance = plugin.playerEndurance.getOrDefault(player, plugin.maxEndurance);
                    // With too little endurance nothing is drained; the move is cancelled only if
                    // jumpcanceltrue, and the return skips particles, sprint handling and the boss
                    // bar refresh.
                    if (endurance < plugin.jumpDrainRate) {
                        if (plugin.jumpcanceltrue) {
                            event.setCancelled(true);
                        }
                        return;
                    }
                    endurance -= plugin.jumpDrainRate;
                    plugin.playerEndurance.put(player, endurance);
                    plugin.lastStaminaUseTime.put(player, System.currentTimeMillis());
                }
            }
        }

        // Handle particle effects
        double endurance = plugin.playerEndurance.getOrDefault(player, plugin.maxEndurance);
        // Uses endurance after any jump drain; at 5 or less, three drips spawn 1.75 blocks above
        // the feet.
        if (endurance <= 5 && plugin.getConfig().getBoolean("ExhaustionParticle")) {
            Location location = player.getLocation().add(0, 1.75, 0);
            player.getWorld().spawnParticle(Particle.WATER_DROP, location, 3, 0.25, 0.25, 0.25, 0.1);
        }

        // Handle sprint drain
        double sprintDrainRate = plugin.getSprintDrainRate(player);

        // Drain is charged per move event, so the total drained depends on how often move events
        // fire while sprinting.
        if (player.isSprinting()) {
            // If the player is currently fatigued, apply the slowness effect and stop further actions
            if (fatigueChecker.isPlayerFatigued(player)) {
                // Duration is fatigueDuration seconds converted to ticks; amplifier 2 means
                // Slowness III.
                player.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, plugin.fatigueDuration * 20, 2, false, false));
                return; // Exit early since they are fatigued
            }

            // Retrieve the current endurance for sprint drain calculation
            endurance = plugin.playerEndurance.getOrDefault(player, plugin.maxEndurance);

            // If player has enough endurance to sprint, drain it
            if (endurance >= sprintDrainRate) {
                // Example: endurance 3.0 with rate 1.0 leaves 2.0; endurance equal to the rate
                // drains to 0.0.
                endurance -= sprintDrainRate;
                plugin.playerEndurance.put(player, endurance);
                plugin.lastStaminaUseTime.put(player, System.currentTimeMillis());
            }
            // If endurance is too low, apply slowness and maybe fatigue
            else {
                player.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, plugin.fatigueDuration * 20, 2, false, false));

                // Inform player about fatigue and set fatigue if enabled
                player.sendMessage(plugin.noStaminaMessage);
                if (plugin.fatigueEnabled) {
                    // Recording the start makes isPlayerFatigued true for fatigueDuration seconds,
                    // so later sprint moves take the early-return branch.
                    plugin.fatigueStartTime.put(player, System.currentTimeMillis());
                    player.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, plugin.fatigueDuration * 20, 2, false, false));
                }
            }
        }

        // Update boss bar
        updateBossBarEvent.updateBossBar(player);
    }
}
