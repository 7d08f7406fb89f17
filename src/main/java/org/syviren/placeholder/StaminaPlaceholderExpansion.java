/*
 * Serves PlaceholderAPI placeholders by turning a player's endurance against the plugin's maximum
 * into a percentage, a doubled percentage or a coloured text bar. Each request reads fresh values
 * from the plugin; an unknown identifier gives null and a missing player an empty string. Bars
 * fill in proportion with green or the first configured colour and pad to a fixed length with red
 * or the second.
 */
package org.syviren.placeholder;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;

import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;
import org.syviren.Main.Stamina;

public class StaminaPlaceholderExpansion extends PlaceholderExpansion {
    private Stamina plugin;

    public StaminaPlaceholderExpansion(Stamina plugin) {
        this.plugin = plugin;
    }

    @Override
    public @NotNull String getIdentifier() {
        // PlaceholderAPI sends %stamina_...% here and passes the text after the first underscore
        // as identifier, so %stamina_stamina_bar% arrives as "stamina_bar".
        return "stamina";
    }

    @Override
    public @NotNull String getAuthor() {
        // The author list's toString gives a bracketed form such as "[a, b]".
        return plugin.getDescription().getAuthors().toString();
    }

    @Override
    public @NotNull String getVersion() {
        return plugin.getDescription().getVersion();
    }



    @Override
    public String onPlaceholderRequest(Player player, @NotNull String identifier) {
        if (player == null) {
            return "";
        }

        if ("stamina".equals(identifier)) {
            double endurance = plugin.getPlayerEndurance(player);
            double maxEndurance = plugin.getMaxEndurance();
            // The cast truncates: endurance 37.9 of 100 gives 37, not 38.
            int percentage = (int) ((endurance / maxEndurance) * 100);
            return String.valueOf(percentage);
        }

        if ("stamina_bar".equals(identifier)) {
            double endurance = plugin.getPlayerEndurance(player);

            StringBuilder bar = getStringBuilder(endurance);

            return bar.toString();
        }

        if ("short_stamina_bar".equals(identifier)) {
            double endurance = plugin.getPlayerEndurance(player);
            double maxEndurance = plugin.getMaxEndurance();
            double percentage = endurance / maxEndurance;

            int totalLength = 20;
            // Each unit is a colour code plus an "I"; at 0.47 the bar gets 0.47 * 20 = 9.4, so 9
            // green and 11 red units.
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
        }

        if ("custom_stamina_bar".equals(identifier)) {
            double endurance = plugin.getPlayerEndurance(player);
            double maxEndurance = plugin.getMaxEndurance();
            double percentage = endurance / maxEndurance;

            // Récupérer les informations depuis la configuration
            String symbol = plugin.getPlaceholderSymbol();
            int totalLength = plugin.getPlaceholderLength();
            String color1 = plugin.getColor1();
            String color2 = plugin.getColor2();

            // Example: length 10 at 0.35 gives 3 units in color1 and 7 in color2, each unit
            // carrying its own colour code before the symbol.
            int filledLength = (int) (percentage * totalLength);

            StringBuilder bar = new StringBuilder();
            for (int i = 0; i < filledLength; i++) {
                bar.append(color1);
                bar.append(symbol);
            }
            for (int i = filledLength; i < totalLength; i++) {
                bar.append(color2);
                bar.append(symbol);
            }

            return bar.toString();
        }

        if ("stamina_200".equals(identifier)) {
            double endurance = plugin.getPlayerEndurance(player);
            double maxEndurance = plugin.getMaxEndurance();
            // Same ratio on a 0 to 200 scale: half endurance gives 100.
            int percentage = (int) ((endurance / maxEndurance) * 200);
            return String.valueOf(percentage);
        }

        // A null result tells PlaceholderAPI the identifier is unknown, so the placeholder text is
        // left as written.
        return null;
    }

    /**
     * Builds the 40-unit bar for "stamina_bar" the same way as the short one: 0.5 of maximum gives
     * 20 green and 20 red units.
     */
    private @NotNull StringBuilder getStringBuilder(double endurance) {
        double maxEndurance = plugin.getMaxEndurance();
        double percentage = endurance / maxEndurance;

        int totalLength = 40;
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
        return bar;
    }
}
