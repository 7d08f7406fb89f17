package net.milkbowl.vault.economy;

import org.bukkit.OfflinePlayer;

/** Stand-in for the economy bridge: the economy that a server's money plug-in provides. */
public interface Economy {
    double getBalance(OfflinePlayer player);

    EconomyResponse withdrawPlayer(OfflinePlayer player, double amount);
}
