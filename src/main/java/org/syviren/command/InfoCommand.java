/*
 * Answers the "sh" command with the plugin version, a few fixed credit and support lines, and
 * whether config.yml exists in the plugin's data folder, then reports the command as handled.
 */
package org.syviren.command;

import java.io.File;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.syviren.Main.Stamina;

public class InfoCommand implements CommandExecutor {
    private final Stamina plugin;

    public InfoCommand(Stamina plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Any other command name returns false, which Bukkit answers with the command's usage
        // text.
        if (!command.getName().equalsIgnoreCase("sh")) {
            return false;
        }

        sender.sendMessage(ChatColor.DARK_GREEN + "Stamina plugin version: " + plugin.getDescription().getVersion());
        sender.sendMessage(ChatColor.GREEN + "Plugin made by Sam Rivera");
        sender.sendMessage(ChatColor.GREEN + "Please donate on the spigot page");
        sender.sendMessage(ChatColor.GREEN + "Report bug at: https://support.example/stamina");

        // Only existence is checked; the file is not read, so a malformed config still shows as
        // present.
        File config = new File(plugin.getDataFolder(), "config.yml");
        if (config.exists()) {
            sender.sendMessage(ChatColor.DARK_GREEN + "Config file is present: true");
        } else {
            sender.sendMessage(ChatColor.RED + "Config file is present: false");
        }

        return true;
    }
}
