/*
 * Gives a player infinite stamina for 10 seconds after eating the configured item while the glow
 * berries effect is enabled, turning their boss bar yellow; a delayed task then clears the effect
 * and sets the bar back to green. Pending end tasks are kept per player UUID, at most one each.
 */
package org.syviren.effect;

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
     * Eating again while the effect is active replaces the pending task and cancels the old one,
     * so the effect lasts 10 seconds from the last bite, not from the first.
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

            // The delay is in ticks: 200 ticks is 10 seconds at 20 ticks per second. After that,
            // infinite stamina is cleared and the bar goes back to green.
            BukkitTask earlierEnd = effectEnds.put(player.getUniqueId(), new BukkitRunnable() {
                @Override
                public void run() {
                    // A task replaced by a newer one is cancelled and never runs, so the entry
                    // removed here is always this task's own.
                    effectEnds.remove(player.getUniqueId());
                    plugin.setInfiniteStamina(player, false);
                    plugin.getPlayerBossBar(player.getUniqueId()).setColor(BarColor.GREEN);
                }
            }.runTaskLater(plugin, 200L));
            if (earlierEnd != null) {
                earlierEnd.cancel();
            }
        }
    }
}
