/*
 * Gives a player temporary unlimited stamina when they eat the configured glow-berries item, but
 * only while the glow-berries feature flag is on. Eating sets the plugin's infinite-stamina flag
 * and turns the player's boss bar yellow. It then schedules a task 200 ticks later that clears the
 * flag and sets the bar back to green. effectEnds holds at most one pending end task per player,
 * so eating another berry restarts the timer.
 */
package org.syviren;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.boss.BarColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scheduler.BukkitTask;
import org.syviren.Main.Stamina;

public class GlowBerriesListener implements Listener {

    private Stamina plugin;
    /**
     * Pending end-of-effect task per player UUID; an entry exists only while that player's effect
     * is running.
     */
    private final Map<UUID, BukkitTask> effectEnds = new HashMap<>();

    public GlowBerriesListener(Stamina plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onPlayerConsumeGlowBerries(PlayerItemConsumeEvent event) {
        if (plugin.getGlowBerriesEffect() && event.getItem().getType() == plugin.getGlowBerriesItem()) {
            Player player = event.getPlayer();
            plugin.setInfiniteStamina(player, true);
            plugin.getPlayerBossBar(player.getUniqueId()).setColor(BarColor.YELLOW);
            // put returns the task it replaces, so eating again within the 10 seconds yields the
            // older end task; cancelling it below leaves only the newest timer to end the effect.
            BukkitTask earlierEnd = effectEnds.put(player.getUniqueId(), new BukkitRunnable() {
                @Override
                public void run() {
                    // The entry is dropped first so the map no longer shows an active effect for
                    // this player.
                    effectEnds.remove(player.getUniqueId());
                    plugin.setInfiniteStamina(player, false);
                    plugin.getPlayerBossBar(player.getUniqueId()).setColor(BarColor.GREEN);
                }
            }.runTaskLater(plugin, 200L)); // 200 ticks = 10 seconds
            if (earlierEnd != null) {
                earlierEnd.cancel();
            }
        }
    }
}
