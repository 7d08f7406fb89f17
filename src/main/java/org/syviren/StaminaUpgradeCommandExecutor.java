package org.syviren;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.syviren.gui.StaminaGUI;

/**
 * Opens the stamina GUI for players holding stamina.gui.
 */
public class StaminaUpgradeCommandExecutor implements CommandExecutor {
    private final StaminaGUI staminaGUI;

    // Constructor for StaminaUpgradeCommandExecutor
    public StaminaUpgradeCommandExecutor(StaminaGUI staminaGUI) {
        this.staminaGUI = staminaGUI;
    }

    // Method to handle the stamina upgrade command
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Check if the sender is a player
        if (!(sender instanceof Player)) {
            // This text is fixed here and does not come from config.
            sender.sendMessage("Cette commande ne peut \u00eatre ex\u00e9cut\u00e9e que par un joueur !");
            // Returning false makes Bukkit also send the command usage.
            return false;
        }

        Player player = (Player) sender;

        // Check if the player has the permission to use the command
        if (player.hasPermission("stamina.gui")) {
            // Open the stamina GUI for the player
            staminaGUI.Inventory(player);
            return true;
        } else {
            // Send a message to the player if they don't have permission to execute the command
            player.sendMessage(ChatColor.RED + "You don't have permision to execute this command");
            return false;
        }
    }
}
