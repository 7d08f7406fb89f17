/*
 * Lets a player with stamina.edit set an online player's sprint drain rate with /staminaedit
 * <player> <rate>. The rate is parsed as a double and stored through the plugin, which writes
 * playerdata.yml, and the override map is then rebuilt from that file. Every outcome, including
 * usage errors and console senders, returns true, so Bukkit never prints the command's usage line.
 */
package org.syviren;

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
                if (args.length == 2) {
                    // Only online players are found, so an offline name gets the not-found
                    // message.
                    Player targetPlayer = staminaPlugin.getServer().getPlayer(args[0]);
                    if (targetPlayer != null) {
                        try {
                            // Any parseable double is taken; 0.25 makes each sprinting move event
                            // cost the target 0.25 endurance.
                            double newRate = Double.parseDouble(args[1]);
                            staminaPlugin.setSprintDrainRate(targetPlayer, newRate);
                             // Rebuilding from the file just written keeps the in-memory overrides
                             // matching the disk.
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
