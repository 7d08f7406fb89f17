package org.syviren.command;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.syviren.Main.Stamina;

public class ReloadCommand implements CommandExecutor{

    private final Stamina plugin;

    public ReloadCommand(Stamina plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Only staminareload is handled. Any other command name, or a sender without
        // stamina.reload, falls through to false.
        if (command.getName().equalsIgnoreCase("staminareload")) {
            if (sender.hasPermission("stamina.reload")) {
                // The config is reloaded, its values are read into the plugin's fields again, then
                // the language file is read; the sender gets the success message after all three.
                plugin.reloadConfig();
                plugin.loadConfig();
                plugin.loadLanguageFile();
                sender.sendMessage(ChatColor.DARK_GREEN + "Stamina config and language file reloaded. If it didn't worked, please restart your server.");
                return true;
            } else {
                sender.sendMessage(ChatColor.RED + "You do not have permission to perform this command.");
            }
        }
        return false;
    }

}
