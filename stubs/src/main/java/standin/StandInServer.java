package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.Reader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import com.sk89q.worldedit.bukkit.BukkitAdapter;
import com.sk89q.worldedit.math.BlockVector3;
import com.sk89q.worldguard.WorldGuard;
import com.sk89q.worldguard.protection.flags.Flag;
import com.sk89q.worldguard.protection.regions.ProtectedCuboidRegion;

import me.clip.placeholderapi.PlaceholderAPI;
import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The stand-in server (not the game server): loads a plug-in from its jar, with the host plug-ins
 * named after it present, runs 20 ticks a second on its main thread and runs console lines between
 * ticks. Everything it shows goes to one PrintStream. Tests create it in code and call tick and
 * console themselves.
 *
 * <pre>java -jar stubs.jar &lt;plug-in jar&gt; [Vault] [PlaceholderAPI] [WorldGuard]</pre>
 */
public class StandInServer implements Server {
    private final File folder;
    private final PrintStream out;
    private final Logger logger;
    private final PluginManager pluginManager;
    private final ServicesManager servicesManager = new ServicesManager();
    private final Scheduler scheduler;
    private final World world;
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final List<BossBar> bossBars = new ArrayList<>();
    private final List<JavaPlugin> plugins = new ArrayList<>();
    private final CommandSender console = new CommandSender() {
        @Override
        public void sendMessage(String message) {
            out.println(message);
        }

        @Override
        public boolean hasPermission(String name) {
            return true;
        }

        @Override
        public String getName() {
            return "CONSOLE";
        }
    };
    private PlainEconomy economy;
    private int regions;
    private volatile boolean running = true;

    /** Data lives in folder/plugins/&lt;name&gt;/; the host plug-ins named are present from the start. */
    public StandInServer(File folder, PrintStream out, String... hostPlugins) {
        this.folder = folder;
        this.out = out;
        this.logger = logger("Server");
        this.pluginManager = new PluginManager(logger);
        this.scheduler = new Scheduler(logger);
        this.world = new World("world", out);
        Bukkit.setServer(this);
        for (String name : hostPlugins) {
            HostPlugin host = new HostPlugin(name, logger(name));
            pluginManager.addPlugin(host);
            if (name.equals("Vault")) {
                economy = new PlainEconomy();
                servicesManager.register(Economy.class, economy, host);
            }
        }
    }

    public static void main(String[] args) throws Exception {
        if (args.length == 0) {
            System.err.println("usage: java -jar stubs.jar <plug-in jar> [Vault] [PlaceholderAPI] [WorldGuard]");
            System.exit(2);
        }
        StandInServer server = new StandInServer(new File("."), System.out, Arrays.copyOfRange(args, 1, args.length));
        server.start(new URLClassLoader(new URL[] {new File(args[0]).toURI().toURL()}, StandInServer.class.getClassLoader()));
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
                for (String line; (line = in.readLine()) != null; ) {
                    lines.add(line.trim());
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            lines.add("stop");
        }, "console reader");
        reader.setDaemon(true);
        reader.start();
        long resumeAt = 0;
        while (server.running) {
            long now = System.currentTimeMillis();
            while (server.running && now >= resumeAt && !lines.isEmpty()) {
                String line = lines.poll();
                if (line.startsWith("wait ")) {
                    try {
                        resumeAt = now + (long) (Double.parseDouble(line.substring(5).trim()) * 1000);
                    } catch (NumberFormatException e) {
                        System.out.println("console: cannot run '" + line + "': " + e.getMessage());
                    }
                } else {
                    server.console(line);
                }
            }
            server.tick();
            Thread.sleep(Math.max(0, now + 50 - System.currentTimeMillis()));
        }
        System.exit(0);
    }

    /** Reads plugin.yml through the loader, creates the main class, then calls onLoad and onEnable. */
    public JavaPlugin start(ClassLoader loader) throws Exception {
        PluginDescriptionFile description;
        try (Reader reader = new InputStreamReader(loader.getResourceAsStream("plugin.yml"), StandardCharsets.UTF_8)) {
            description = new PluginDescriptionFile(reader);
        }
        JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain(), true, loader).getDeclaredConstructor().newInstance();
        plugin.init(this, description, new File(folder, "plugins/" + description.getName()), logger(description.getName()));
        description.getCommands().forEach((name, keys) ->
                commands.put(name.toLowerCase(), new PluginCommand(name, String.valueOf(keys.getOrDefault("usage", "")))));
        pluginManager.addPlugin(plugin);
        plugins.add(plugin);
        plugin.onLoad();
        try {
            plugin.setEnabled(true);
        } catch (Throwable e) {
            logger.log(Level.SEVERE, "Error occurred while enabling " + description.getName(), e);
        }
        return plugin;
    }

    public void tick() {
        scheduler.tick();
    }

    public void stop() {
        for (JavaPlugin plugin : plugins) {
            plugin.setEnabled(false);
        }
        running = false;
        out.println("Server stopped");
    }

    /** Runs one console line (the verbs of shared/HOST.md); any other line is a command of the console. */
    public void console(String line) {
        String[] w = line.trim().split("\\s+");
        try {
            switch (w[0]) {
                case "" -> {
                }
                case "join" -> join(w[1]);
                case "quit" -> quit(player(w[1]));
                case "op" -> player(w[1]).setOp(true);
                case "perm" -> player(w[1]).grantPermission(w[2]);
                case "mode" -> player(w[1]).setGameMode(GameMode.valueOf(w[2].toUpperCase()));
                case "move" -> move(player(w[1]), w);
                case "block" -> world.getBlockAt(Integer.parseInt(w[1]), Integer.parseInt(w[2]), Integer.parseInt(w[3]))
                        .setType(Material.valueOf(w[4].toUpperCase()));
                case "eat" -> pluginManager.callEvent(new PlayerItemConsumeEvent(player(w[1]), new ItemStack(Material.valueOf(w[2].toUpperCase()))));
                case "hold" -> player(w[1]).getInventory().setItemInMainHand(new ItemStack(Material.valueOf(w[2].toUpperCase())));
                case "swing" -> pluginManager.callEvent(new PlayerInteractEvent(player(w[1]),
                        w.length > 2 && w[2].equals("block") ? Action.LEFT_CLICK_BLOCK : Action.LEFT_CLICK_AIR));
                case "hit" -> hit(w);
                case "click" -> click(player(w[1]), Integer.parseInt(w[2]));
                case "as" -> player(w[1]).performCommand(line.trim().split("\\s+", 3)[2]);
                case "money" -> money(player(w[1]), Double.parseDouble(w[2]));
                case "region" -> region(w);
                case "papi" -> papi(player(w[1]), line.trim().split("\\s+", 3)[2]);
                case "bar" -> bar(player(w[1]));
                case "stop" -> stop();
                default -> dispatchCommand(console, line);
            }
        } catch (RuntimeException e) {
            out.println("console: cannot run '" + line.trim() + "': " + e.getMessage());
        }
    }

    private Player player(String name) {
        Player player = getPlayer(name);
        if (player == null) {
            throw new IllegalArgumentException(name + " is not online");
        }
        return player;
    }

    private void join(String name) {
        if (getPlayer(name) != null) {
            throw new IllegalArgumentException(name + " is already online");
        }
        Player player = new Player(name, new Location(world, 0.5, 64, 0.5), out);
        players.put(name.toLowerCase(), player);
        out.println(name + " joined the game");
        pluginManager.callEvent(new PlayerJoinEvent(player));
    }

    private void quit(Player player) {
        pluginManager.callEvent(new PlayerQuitEvent(player));
        players.remove(player.getName().toLowerCase());
        bossBars.forEach(bar -> bar.removePlayer(player));
        out.println(player.getName() + " left the game");
    }

    /** The player stands at the new place while the event runs; a cancelled move puts him back. */
    private void move(Player player, String[] w) {
        List<String> flags = Arrays.asList(w).subList(5, w.length);
        player.setSprinting(flags.contains("sprint"));
        player.setFlying(flags.contains("fly"));
        PlayerMoveEvent event = new PlayerMoveEvent(player, player.getLocation(),
                new Location(world, Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4])));
        player.teleport(event.getTo());
        pluginManager.callEvent(event);
        if (event.isCancelled()) {
            player.teleport(event.getFrom());
            out.println("[" + player.getName() + "] move cancelled");
        }
    }

    private void hit(String[] w) {
        EntityDamageByEntityEvent event = new EntityDamageByEntityEvent(entity(w[1]), entity(w[2]), Double.parseDouble(w[3]));
        pluginManager.callEvent(event);
        out.println(w[1] + " deals " + event.getDamage() + " damage to " + w[2]);
    }

    private Entity entity(String name) {
        return name.equals("zombie") ? new Entity("zombie", new Location(world, 0.5, 64, 0.5)) : player(name);
    }

    /** A click that no handler cancels takes the item out of the window. */
    private void click(Player player, int slot) {
        InventoryView view = player.getOpenInventory();
        if (view == null) {
            throw new IllegalArgumentException(player.getName() + " has no open inventory");
        }
        InventoryClickEvent event = new InventoryClickEvent(view, slot);
        pluginManager.callEvent(event);
        ItemStack item = view.getTopInventory().getItem(slot);
        if (event.isCancelled()) {
            out.println("[" + player.getName() + "] click cancelled");
        } else if (item != null) {
            view.getTopInventory().setItem(slot, null);
            out.println("[" + player.getName() + "] takes " + item.getType());
        }
    }

    private void money(Player player, double amount) {
        if (economy == null) {
            throw new IllegalStateException("Vault is not present");
        }
        economy.setBalance(player, amount);
        out.println(player.getName() + " has " + economy.getBalance(player));
    }

    private void region(String[] w) {
        if (pluginManager.getPlugin("WorldGuard") == null) {
            throw new IllegalStateException("WorldGuard is not present");
        }
        Flag<?> flag = WorldGuard.getInstance().getFlagRegistry().get(w[7]);
        if (flag == null) {
            throw new IllegalArgumentException("no flag " + w[7]);
        }
        ProtectedCuboidRegion region = new ProtectedCuboidRegion("region" + ++regions,
                BlockVector3.at(Integer.parseInt(w[1]), Integer.parseInt(w[2]), Integer.parseInt(w[3])),
                BlockVector3.at(Integer.parseInt(w[4]), Integer.parseInt(w[5]), Integer.parseInt(w[6])));
        setFlag(region, flag, w[8]);
        WorldGuard.getInstance().getPlatform().getRegionContainer().get(BukkitAdapter.adapt(world)).addRegion(region);
        out.println("region " + region.getId() + " added");
    }

    private static <V> void setFlag(ProtectedCuboidRegion region, Flag<V> flag, String value) {
        region.setFlag(flag, flag.unmarshal(value));
    }

    private void papi(Player player, String text) {
        if (pluginManager.getPlugin("PlaceholderAPI") == null) {
            throw new IllegalStateException("PlaceholderAPI is not present");
        }
        out.println(PlaceholderAPI.setPlaceholders(player, text));
    }

    /** The player's newest bar. */
    private void bar(Player player) {
        for (int i = bossBars.size() - 1; i >= 0; i--) {
            BossBar bar = bossBars.get(i);
            if (bar.getPlayers().contains(player)) {
                out.println("[" + player.getName() + "] bar \"" + bar.getTitle() + "\" " + bar.getColor() + " "
                        + bar.getProgress() + (bar.isVisible() ? " visible" : " hidden"));
                return;
            }
        }
        out.println("[" + player.getName() + "] has no bar");
    }

    /** Each line of the log as "[name] LEVEL text", then the trace of what was thrown. */
    private Logger logger(String name) {
        Logger log = Logger.getAnonymousLogger();
        log.setUseParentHandlers(false);
        log.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                out.println("[" + name + "] " + record.getLevel() + " " + record.getMessage());
                if (record.getThrown() != null) {
                    record.getThrown().printStackTrace(out);
                }
            }

            @Override
            public void flush() {
                out.flush();
            }

            @Override
            public void close() {
            }
        });
        return log;
    }

    @Override
    public String getName() {
        return "StandIn";
    }

    @Override
    public String getVersion() {
        return "stand-in";
    }

    @Override
    public boolean getOnlineMode() {
        // This is always false here, whereas the real server reports its configured setting.
        return false;
    }

    @Override
    public Collection<? extends Player> getOnlinePlayers() {
        // This returns a snapshot copy, where the real server returns a live unmodifiable view of
        // the online players.
        return List.copyOf(players.values());
    }

    @Override
    public Player getPlayer(String name) {
        // Only an exact match, ignoring case, is found here; the real server also matches the
        // online player whose name starts with the given text.
        return players.get(name.toLowerCase());
    }

    @Override
    public PluginManager getPluginManager() {
        return pluginManager;
    }

    @Override
    public ServicesManager getServicesManager() {
        return servicesManager;
    }

    @Override
    public Scheduler getScheduler() {
        return scheduler;
    }

    @Override
    public Logger getLogger() {
        return logger;
    }

    @Override
    public PluginCommand getPluginCommand(String name) {
        return commands.get(name.toLowerCase());
    }

    /** An unknown command is answered as the real server does; one that throws is logged. */
    @Override
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.trim().replaceFirst("^/", "").split("\\s+");
        PluginCommand command = commands.get(words[0].toLowerCase());
        if (command == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return false;
        }
        try {
            command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
        } catch (RuntimeException e) {
            logger.log(Level.SEVERE, "Unhandled exception executing command '" + commandLine + "'", e);
            sender.sendMessage("An internal error occurred while attempting to perform this command");
        }
        return true;
    }

    @Override
    public BossBar createBossBar(String title, BarColor color, BarStyle style) {
        BossBar bar = new BossBar(title, color, style);
        bossBars.add(bar);
        return bar;
    }

    @Override
    public Inventory createInventory(InventoryHolder owner, int size, String title) {
        // The owner is dropped and any size is accepted here, whereas the real server keeps the
        // owner as the holder and rejects chest sizes that are not a multiple of 9 from 9 to 54.
        return new Inventory(size, title);
    }
}
