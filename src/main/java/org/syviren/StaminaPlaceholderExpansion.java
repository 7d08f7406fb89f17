/*
 * Exposes a player's endurance to PlaceholderAPI under the stamina identifier, as a whole
 * percentage, a percentage on a 0 to 200 scale, or a coloured bar of 40 or 20 segments. Each
 * request reads the current endurance and maximum from the plugin, so values follow live changes.
 * An unknown identifier returns null and a null player returns an empty string.
 */
package org.syviren;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;

import org.bukkit.entity.Player;
import org.syviren.Main.Stamina;

public class StaminaPlaceholderExpansion extends PlaceholderExpansion {

    private Stamina plugin;

    public StaminaPlaceholderExpansion(Stamina plugin) {
        this.plugin = plugin;
    }

    @Override
    public String getIdentifier() {
        return "stamina";
    }

    @Override
    public String getAuthor() {
        return plugin.getDescription().getAuthors().toString();
    }

    @Override
    public String getVersion() {
        return plugin.getDescription().getVersion();
    }

    @Override
    public String onPlaceholderRequest(Player player, String identifier) {
        if (player == null) {
            return "";
        }

        if ("stamina".equals(identifier)) {
            double endurance = plugin.getPlayerEndurance(player);
            double maxEndurance = plugin.getMaxEndurance();
            // The cast truncates, so 37.9 of 50 is 75.8 percent and shows 75.
            int percentage = (int) ((endurance / maxEndurance) * 100);
            return String.valueOf(percentage);

        } else if ("stamina_bar".equals(identifier)) {
            double endurance = plugin.getPlayerEndurance(player);
            double maxEndurance = plugin.getMaxEndurance();
            double percentage = (endurance / maxEndurance);
            int totalLength = 40;
            // The number of green segments is the truncated share of 40, so 0.75 gives 30 green
            // and 10 red; each segment carries its own colour code.
            int greenLength = (int) (percentage * totalLength);
            StringBuilder bar = new StringBuilder();

            for (int i = 0; i < greenLength; i++) {
                // §a and §c are Minecraft's green and red formatting codes.
                bar.append("§a");
                bar.append("I");
            }

            for (int i = greenLength; i < totalLength; i++) {
                bar.append("§c");
                bar.append("I");
            }

            return bar.toString();
        } else if ("short_stamina_bar".equals(identifier)) {
            double endurance = plugin.getPlayerEndurance(player);
            double maxEndurance = plugin.getMaxEndurance();
            double percentage = (endurance / maxEndurance);
            int totalLength = 20;
            // Same scheme at half resolution: 0.75 gives 15 green and 5 red.
            int greenLength = (int) (percentage * totalLength);
            StringBuilder bar = new StringBuilder();

            for (int i = 0; i < greenLength; i++) {
                bar.append("§a");
                bar.append("I");
            }

            for (int i = greenLength; i < totalLength; i++) {
                bar.append("§c");
                bar.append("I");
            }

            return bar.toString();
        } else if ("stamina_200".equals(identifier)) {
            double endurance = plugin.getPlayerEndurance(player);
            double maxEndurance = plugin.getMaxEndurance();
            // Scales to 0 to 200 instead of 0 to 100, so 0.75 gives 150.
            int percentage = (int) ((endurance / maxEndurance) * 200);
            return String.valueOf(percentage);

        }

        // null tells PlaceholderAPI the placeholder is not handled here.
        return null;
    }
}
