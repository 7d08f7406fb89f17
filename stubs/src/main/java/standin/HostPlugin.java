package standin;

import java.util.logging.Logger;

import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

/** Part of the stand-in server: a host plug-in (Vault, PlaceholderAPI, WorldGuard) that is present by name. */
class HostPlugin implements Plugin {
    private final PluginDescriptionFile description;
    private final Logger logger;

    HostPlugin(String name, Logger logger) {
        this.description = new PluginDescriptionFile(name, "stand-in", "standin.HostPlugin");
        this.logger = logger;
    }

    @Override
    public PluginDescriptionFile getDescription() {
        return description;
    }

    @Override
    public Logger getLogger() {
        return logger;
    }
}
