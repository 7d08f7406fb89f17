/*
 * Handles the refill command. A console sender gets the not-a-player message, and a player without
 * stamina.refill gets a refusal. Any other player has refill_amount added to their entry in the
 * plugin's shared playerEndurance map. Each branch returns true, so the server never prints the
 * command's usage text.
 */
package org.syviren.command;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.syviren.Main.Stamina;

/**
 * Gives the sending player refill_amount endurance back, never more than the maximum.
 */
public class RefillCommand implements CommandExecutor {

    private final Stamina plugin;

    public RefillCommand(Stamina plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player)) {
            sender.sendMessage(plugin.notAPlayerMessage);
            return true;
        }

        Player player = (Player) sender;

        if (!player.hasPermission("stamina.refill")) {
            player.sendMessage(ChatColor.RED + "You do not have permission to perform this command.");
            return true;
        }

        // A player with no entry counts as full. With a maximum of 200 and a refill of 10, 185
        // becomes 195 and 195 becomes 200.
        double endurance = plugin.playerEndurance.getOrDefault(player, plugin.maxEndurance);
        plugin.playerEndurance.put(player, Math.min(endurance + plugin.refillAmount, plugin.maxEndurance));
        // This runs after the put so the bar reads the new value.
        plugin.getUpdateBossBarEvent().updateBossBar(player);
        player.sendMessage(plugin.refillmessage);
        return true;
    }
}
