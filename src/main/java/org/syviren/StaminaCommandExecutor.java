/*
 * Handles staminareload: senders with stamina.reload get Bukkit's cached configuration reloaded
 * and the messages re-read from language.yml, others get a denial.
 */
package org.syviren;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.syviren.Main.Stamina;

public class StaminaCommandExecutor implements CommandExecutor {

    private final Stamina plugin;

    public StaminaCommandExecutor(Stamina plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (command.getName().equalsIgnoreCase("staminareload")) {
            if (sender.hasPermission("stamina.reload")) {
                plugin.reloadConfig();
                // Boss bars that already exist keep the title they were created with.
                plugin.loadLanguageFile();
                sender.sendMessage(ChatColor.DARK_GREEN + "Stamina config and language file reloaded. If it didn't worked please restart your server.");
                return true;
            } else {
                sender.sendMessage(ChatColor.RED + "You do not have permission to perform this command.");
            }
        }
        // A denied sender also reaches this return, so Bukkit sends the usage message after the
        // denial.
        return false;
    }
}
