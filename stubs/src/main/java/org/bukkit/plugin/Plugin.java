package org.bukkit.plugin;

import java.util.logging.Logger;

/** Stand-in for the game server's API: a plug-in, the host plug-ins included. */
public interface Plugin {
    PluginDescriptionFile getDescription();

    Logger getLogger();
}
