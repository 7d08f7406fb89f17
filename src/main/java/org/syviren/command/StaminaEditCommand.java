/*
 * Lets a player with stamina.edit set an online player's sprint drain rate from two arguments, a
 * player name and a number. Every branch answers the sender with a plain message and returns true,
 * so Bukkit never prints its own usage line; the custom usage text covers a wrong argument count
 * instead.
 */
package org.syviren.command;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.syviren.Main.Stamina;

public class StaminaEditCommand implements CommandExecutor {

    private final Stamina staminaPlugin;

    public StaminaEditCommand(Stamina staminaPlugin) {
        this.staminaPlugin = staminaPlugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (sender instanceof Player) {
            Player player = (Player) sender;

            if (player.hasPermission("stamina.edit")) {
                // Exactly two arguments are needed; one or three both fall through to the usage
                // message.
                if (args.length == 2) {
                    // getPlayer looks among online players only, so an offline name gives null and
                    // the "not found" message.
                    Player targetPlayer = staminaPlugin.getServer().getPlayer(args[0]);
                    if (targetPlayer != null) {
                        try {
                            // Any text Double.parseDouble accepts is taken as is, such as "0.5",
                            // "1e1" or "-2", and passed straight to the plugin.
                            double newRate = Double.parseDouble(args[1]);
                            staminaPlugin.setSprintDrainRate(targetPlayer, newRate);
                            // The rate is stored first and player data reloaded next; the
                            // confirmation goes out only after both.
                            staminaPlugin.reloadPlayerData();
                            player.sendMessage("Sprint drain rate for player " + targetPlayer.getName() + " set to " + newRate);
                        } catch (NumberFormatException e) {
                            player.sendMessage("Error: " + args[1] + " is not a valid number.");
                        }
                    } else {
                        player.sendMessage("Error: Player " + args[0] + " not found.");
                    }
                } else {
                    player.sendMessage("Usage: /staminaedit <player> <newrate>");
                }
            } else {
                player.sendMessage("You do not have permission to use this command.");
            }
        } else {
            sender.sendMessage("This command can only be run by a player.");
        }

        return true;
    }
}
