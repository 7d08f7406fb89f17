/*
 * Sells a player a lower sprint drain rate through a Vault economy. The economy is looked up once
 * in the constructor; onCommand then reads upgrade_cost, upgrade_value and
 * minimum_sprint_drain_rate from the config on each call, checks the balance, clamps the new rate
 * at the minimum with a pro-rated price, sends the result message, withdraws the money and stores
 * the rate. A disabled system returns true with a notice; a non-player gets the plugin's
 * notAPlayerMessage.
 */
package org.syviren.command;

import java.util.IllegalFormatException;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.syviren.Main.Stamina;

public class StaminaUpgradeCommand implements CommandExecutor {

    private Stamina plugin;
    /**
     * Stays null when Vault or an Economy registration is absent; onCommand checks it before any
     * balance call.
     */
    private Economy econ = null;

    public StaminaUpgradeCommand(Stamina plugin) {
        this.plugin = plugin;

        // Check if Vault is present on the server before setting up the Economy
        if (!setupEconomy()) {
            plugin.getLogger().severe("Vault dependency not found!");
        }
    }

    /**
     * Returns true only when a plugin named Vault is loaded and a registered Economy provider is
     * non-null. Since it runs only from the constructor, a provider registered after this object
     * is built is not picked up.
     */
    private boolean setupEconomy() {
        // Check if Vault is present
        if (plugin.getServer().getPluginManager().getPlugin("Vault") == null) {
            return false;
        }

        // Get the Economy service provider
        RegisteredServiceProvider<Economy> rsp = plugin.getServer().getServicesManager().getRegistration(Economy.class);
        if (rsp == null) {
            return false;
        }

        econ = rsp.getProvider();
        return econ != null;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!plugin.getConfig().getBoolean("enable_upgrade_system")) {
            if (sender instanceof Player) {
                sender.sendMessage(ChatColor.RED + "The stamina upgrade system is disabled.");
            } else {
                plugin.getLogger().info("The stamina upgrade system is disabled.");
            }
            return true;
        }

        if (sender instanceof Player) {
            Player player = (Player) sender;

            if (player.hasPermission("stamina.upgrade")) {
                double upgradeCost = plugin.getConfig().getDouble("upgrade_cost");
                double upgradeValue = plugin.getConfig().getDouble("upgrade_value");
                double currentDrainRate = plugin.getSprintDrainRate(player);

                // Without an economy provider there is nothing to pay with.
                if (econ == null) {
                    player.sendMessage(ChatColor.RED + "No economy is available, the stamina upgrade cannot be paid.");
                    return true;
                }

                // This first check uses the full configured cost, before any clamping.
                if (econ.getBalance(player) < upgradeCost) {
                    player.sendMessage(plugin.insufficientMoneyMessage);
                    return true;
                }

                double minRate = plugin.getConfig().getDouble("minimum_sprint_drain_rate");

                // A rate already at or below the minimum cannot be lowered, so no money changes
                // hands.
                if (currentDrainRate <= minRate) {
                    player.sendMessage(plugin.MinimumMessage);
                    return true;
                }

                double newRate = currentDrainRate - upgradeValue;
                // Example: rate 3.0, upgrade_value 1.0, minimum 2.5 and upgrade_cost 100 give
                // newRate 2.0, clamped to 2.5; upgradeValue becomes 0.5 and upgradeCost 100 / 1.0
                // * 0.5 = 50, and the balance is checked again against that price.
                if (newRate < minRate) {
                    newRate = minRate;
                    upgradeValue = currentDrainRate - newRate;
                    // upgrade_value is read from the config again here because the local
                    // upgradeValue was just overwritten with the smaller step.
                    upgradeCost = (upgradeCost / plugin.getConfig().getDouble("upgrade_value")) * upgradeValue;

                    if (econ.getBalance(player) < upgradeCost) {
                        player.sendMessage(plugin.insufficientMoneyMaxMessage);
                        return true;
                    }
                }

                // Both values are shown to one decimal and fill rateDecreasedMessage's two
                // placeholders in order, step first, then new rate; a message whose format codes
                // don't fit is sent unformatted.
                String formattedUpgradeValue = String.format("%.1f", upgradeValue);
                String formattedNewRate = String.format("%.1f", newRate);

                try {
                    player.sendMessage(String.format(plugin.rateDecreasedMessage, formattedUpgradeValue, formattedNewRate));
                } catch (IllegalFormatException e) {
                    player.sendMessage(plugin.rateDecreasedMessage);
                }

                // The withdrawal, the stored rate and the player data reload follow the same order
                // as in the edit command.
                econ.withdrawPlayer(player, upgradeCost);
                plugin.setSprintDrainRate(player, newRate);
                plugin.reloadPlayerData();

                return true;
            }
        } else {
            sender.sendMessage(plugin.notAPlayerMessage);
        }

        // Reached by non-players and by players without stamina.upgrade; false makes Bukkit print
        // the command's usage.
        return false;
    }
}
