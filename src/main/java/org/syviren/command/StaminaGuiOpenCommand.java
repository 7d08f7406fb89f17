/*
 * Opens the stamina upgrade inventory for a player, after checking in order that the sender is a
 * player, that enable_upgrade_system is true in the config and that the player holds stamina.gui.
 * Each refusal sends a red message and returns false.
 */
package org.syviren.command;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.syviren.Main.Stamina;
import org.syviren.gui.StaminaGUI;

public class StaminaGuiOpenCommand implements CommandExecutor {

    private final StaminaGUI staminaGUI;

    public StaminaGuiOpenCommand(StaminaGUI staminaGUI) {
        this.staminaGUI = staminaGUI;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player)) {
            sender.sendMessage(ChatColor.RED + "This command can only be executed by a player!");
            return false;
        }

        Player player = (Player) sender;

        // The plugin is looked up through getPlugin and its config read on each call, so a reload
        // takes effect at once; a missing key reads as false and counts as disabled.
        if (!Stamina.getPlugin(Stamina.class).getConfig().getBoolean("enable_upgrade_system")) {
            player.sendMessage(ChatColor.RED + "The stamina upgrade system is disabled.");
            return false;
        }

        if (player.hasPermission("stamina.gui")) {
            staminaGUI.Inventory(player);
            return true;
        } else {
            player.sendMessage(ChatColor.RED + "You do not have permission to run this command.");
        }
        return false;
    }
}
