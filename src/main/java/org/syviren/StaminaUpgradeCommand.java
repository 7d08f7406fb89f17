package org.syviren;

import java.util.IllegalFormatException;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.syviren.Main.Stamina;

// Command Class
public class StaminaUpgradeCommand implements CommandExecutor {
    /**
     * Stays null when setupEconomy fails; onCommand reads it without a check.
     */
    private Stamina plugin;
    private Economy econ = null;

    // Constructor for StaminaUpgradeCommand
    public StaminaUpgradeCommand(Stamina plugin) {
        this.plugin = plugin;
        // Setup the economy for the plugin
        if (!setupEconomy()) {
            plugin.getLogger().severe("Vault dependency not found!");
        }
    }

    // Method to setup the economy for the plugin
    private boolean setupEconomy() {
        // Check if Vault is installed
        if (plugin.getServer().getPluginManager().getPlugin("Vault") == null) {
            return false;
        }
        // Get the economy service provider
        RegisteredServiceProvider<Economy> rsp = plugin.getServer().getServicesManager().getRegistration(Economy.class);
        // No economy plugin has registered with Vault, so there is no provider.
        if (rsp == null) {
            return false;
        }
        // Get the economy provider
        econ = rsp.getProvider();
        return econ != null;
    }

    // Method to handle the stamina upgrade command
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Check if the sender is a player
        if (sender instanceof Player) {
            Player player = (Player) sender;

            // Check if the player has the permission to use the command
            if (player.hasPermission("stamina.upgrade")) {
                // Get the upgrade cost and value from the config file
                double upgradeCost = plugin.getConfig().getDouble("upgrade_cost");
                double upgradeValue = plugin.getConfig().getDouble("upgrade_value");

                // Get the current sprint drain rate of the player
                double currentDrainRate = plugin.getSprintDrainRate(player);

                // Check if the player has enough money to upgrade
                if (econ.getBalance(player) < upgradeCost) {
                    // Send a message to the player if they do not have enough money
                    player.sendMessage(plugin.insufficientMoneyMessage);
                    // The full-cost check runs before the minimum check, so a player already at
                    // the minimum but short of money gets the money message.
                    return true;
                }

                // Get the minimum sprint drain rate from the config file
                double minRate = plugin.getConfig().getDouble("minimum_sprint_drain_rate");
                // Check if the current drain rate is already at the minimum
                if (currentDrainRate <= minRate) {
                    player.sendMessage(plugin.MinimumMessage);
                    return true;
                }

                // Calculate the new drain rate after the upgrade
                double newRate = currentDrainRate - upgradeValue;
                // Check if the new drain rate is lower than the minimum
                if (newRate < minRate) {
                    newRate = minRate;
                    // Cost scales with the part of the step actually applied. For example, cost
                    // 100, step 2, rate 3, minimum 2 gives a step of 1 and a cost of 50. The
                    // config step is reread because upgradeValue was just overwritten.
                    upgradeValue = currentDrainRate - newRate;
                    upgradeCost = (upgradeCost / plugin.getConfig().getDouble("upgrade_value")) * upgradeValue;

                    // Check if the player has enough money to reach the minimum
                    if (econ.getBalance(player) < upgradeCost) {
                        player.sendMessage(plugin.insufficientMoneyMaxMessage);
                        return true;
                    }
                }

                // Round the upgrade value and new rate for display
                String formattedUpgradeValue = String.format("%.1f", upgradeValue);
                String formattedNewRate = String.format("%.1f", newRate);
                // A message with bad placeholders is sent raw instead of aborting the upgrade.
                try {
                    // Send a message to the player with the new rate
                    player.sendMessage(String.format(plugin.rateDecreasedMessage, formattedUpgradeValue, formattedNewRate));
                } catch (IllegalFormatException e) {
                    // If the message format is invalid, send the message unformatted
                    player.sendMessage(plugin.rateDecreasedMessage);
                }

                // Withdraw the upgrade cost from the player's balance and set the new drain rate
                econ.withdrawPlayer(player, upgradeCost);
                plugin.setSprintDrainRate(player, newRate);
                plugin.reloadPlayerData();

                return true;
            }
        } else {
            // Send a message to the sender if they are not a player
            sender.sendMessage(plugin.notAPlayerMessage);
        }

        // Reached for a player without permission and for non-players. Bukkit then also shows the
        // command usage.
        return false;
    }
}
