/*
 * Handles the sh info command by replying with the plugin version from its description, an author
 * line, a bug-report line and whether config.yml currently exists in the plugin's data folder.
 */
package org.syviren;

import java.io.File;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.syviren.Main.Stamina;

public class SHCommandExecutor implements CommandExecutor {

    private final Stamina plugin;

    public SHCommandExecutor(Stamina plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (command.getName().equalsIgnoreCase("sh")) {
            sender.sendMessage(ChatColor.DARK_GREEN + "Stamina plugin version: " + plugin.getDescription().getVersion());
            sender.sendMessage(ChatColor.GREEN + "Plugin made by ExampleDev");
            sender.sendMessage(ChatColor.GREEN + "Report bug at: https://discord.example/stamina");
            // Checks the file on disk rather than the loaded configuration, so it reports false if
            // the file was deleted after startup.
            File config = new File(plugin.getDataFolder(), "config.yml");
            if (config.exists()) {
                sender.sendMessage(ChatColor.DARK_GREEN + "Config file is present: true");
            } else {
                sender.sendMessage(ChatColor.RED + "Config file is present: false");
            }
            return true;
        }
        // Returning false for any other command name lets Bukkit show that command's usage
        // message.
        return false;
    }
}
