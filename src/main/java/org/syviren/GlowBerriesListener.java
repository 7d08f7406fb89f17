package org.syviren;

import org.bukkit.boss.BarColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.scheduler.BukkitRunnable;
import org.syviren.Main.Stamina;

public class GlowBerriesListener implements Listener {

    private Stamina plugin;

    public GlowBerriesListener(Stamina plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onPlayerConsumeGlowBerries(PlayerItemConsumeEvent event) {
        if (plugin.getGlowBerriesEffect() && event.getItem().getType() == plugin.getGlowBerriesItem()) {
            Player player = event.getPlayer();
            plugin.setInfiniteStamina(player, true);
            plugin.getPlayerBossBar(player.getUniqueId()).setColor(BarColor.YELLOW);
            new BukkitRunnable() {
                @Override
                public void run() {
                    plugin.setInfiniteStamina(player, false);
                    plugin.getPlayerBossBar(player.getUniqueId()).setColor(BarColor.GREEN);
                }
            }.runTaskLater(plugin, 200L); // 200 ticks = 10 seconds
        }
    }
}
