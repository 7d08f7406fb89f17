/*
 * Runs the plugin: on enable it builds the shared boss-bar and fatigue services, registers the
 * stamina listeners and a once-a-second regeneration task, then reads config.yml and language.yml
 * into public fields that the listeners, commands and services read back from this instance.
 * Per-player runtime state lives in maps; most are keyed by Player and emptied when the player
 * quits, while the boss bars and the sprint drain overrides are keyed by UUID. Drain rate
 * overrides persist in playerdata.yml and are loaded after the settings, and boss bars are created
 * last, so they get the loaded title and colour. A reflective WorldGuard lookup decides whether a
 * player may lose stamina where they stand.
 */
package org.syviren.Main;

import com.sk89q.worldedit.bukkit.BukkitAdapter;
import com.sk89q.worldedit.math.BlockVector3;
import com.sk89q.worldedit.world.World;
import com.sk89q.worldguard.protection.association.RegionAssociable;
import com.sk89q.worldguard.protection.flags.Flag;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffectType;
import org.syviren.Core.AttackedEvent;
import org.syviren.Core.EDBEEvent;
import org.syviren.Core.EatingEvent;
import org.syviren.Core.MoveEvent;
import org.syviren.Core.Service.EnduranceRegeneration;
import org.syviren.Core.Service.PlayerFatigueChecker;
import org.syviren.Core.Service.UpdateBossBarEvent;
import org.syviren.Core.SwingEvent;
import org.bstats.bukkit.Metrics;
import org.syviren.UpdateChecker;
import org.syviren.command.InfoCommand;
import org.syviren.command.RefillCommand;
import org.syviren.command.ReloadCommand;
import org.syviren.command.StaminaEditCommand;
import org.syviren.command.StaminaGuiOpenCommand;
import org.syviren.command.StaminaUpgradeCommand;
import org.syviren.effect.GlowBerriesListener;
import org.syviren.gui.StaminaGUI;
import org.syviren.placeholder.StaminaPlaceholderExpansion;
import org.syviren.worldguard.staminaflags;

public class Stamina extends JavaPlugin implements Listener {


    /**
     * Filled by loadLanguageFile; unlike the messages below, the title is kept exactly as read,
     * without '&' colour translation.
     */
    public String bossBarTitle;
    public String noStaminaMessage;
    public String insufficientMoneyMessage;
    public String insufficientMoneyMaxMessage;
    public String refillmessage;
    public String rateDecreasedMessage;
    public String notAPlayerMessage;


    public boolean fatigueEnabled;
    private boolean glowBerriesEffect;
    public boolean enableUpgradeSystem;
    public boolean bossBarEnabled;

    /**
     * One bar per player UUID, added by createBossBar and removed and detached on quit;
     * getPlayerBossBar returns null for a UUID with no entry.
     */
    public final Map<UUID, BossBar> playerBossBars = new HashMap<>();
    private BarColor bossBarColor;

    public double upgradeValue;

    private Material glowBerriesItem;

    public double upgradeCost;
    /**
     * Read with getInt in loadConfig, so it holds a whole number even though the field is a
     * double.
     */
    public double maxEndurance;

    public int fatigueDuration;
    public int miningfatigueDuration;
    public boolean flightDrainEnabled;
    public boolean jumpDrainEnabled;
    public int jumpDrainRate;

    public boolean jumpcanceltrue;
    public boolean enduranceeatingenable;
    public boolean regenerationParticle;

    private PotionEffectType fatiguePotionEffectType;
    public boolean CombatFatigue;
    public boolean EnduranceCombatEnable;
    public boolean DrainStamina_onPlayerAttacked;
    public double enduranceRegenPerSecond;
    private double sprintDrainRate;
    public double swingDrainRate;
    /**
     * Keyed by the Player object, filled by other classes and cleared in onPlayerQuit.
     */
    public final Map<Player, Long> lastStaminaUseTime = new HashMap<>();
    public final Map<Player, Double> playerPreviousHeights = new HashMap<>();
    /**
     * Current endurance per online player; set to maxEndurance on join and removed on quit, so it
     * is not kept between sessions.
     */
    public final Map<Player, Double> playerEndurance = new HashMap<>();
    /**
     * A player with no entry counts as not infinite; entries are dropped on quit.
     */
    private final Map<Player, Boolean> infiniteStamina = new HashMap<>();



    /**
     * Set only in onLoad when the WorldGuard plugin is present at that point.
     */
    public boolean worldGuardEnabled = false;

    public final Map<Player, Long> fatigueStartTime = new HashMap<>();
    private File playerDataFile;
    /**
     * Created by createPlayerDataFile; setSprintDrainRate writes to it, so that method needs
     * onEnable to have run first.
     */
    private FileConfiguration playerData;

    /**
     * Per-player overrides of the global sprint drain rate, keyed by UUID and mirrored in
     * playerdata.yml; unlike the Player-keyed maps it is not cleared on quit.
     */
    private final HashMap<UUID, Double> playerSprintDrainRates = new HashMap<>();
    public int refillAmount;
    private String guiTitle;
    private String guiItemName;
    private String guiItemLore;
    public String MinimumMessage;
    private String placeholderSymbol;
    private int placeholderLength;
    private String color1;
    private String color2;


    private UpdateBossBarEvent updateBossBarEvent;
    private PlayerFatigueChecker fatigueChecker;
    
    
  
    

    /**
     * Runs before onEnable; the custom WorldGuard flags are registered here because WorldGuard
     * accepts new flags only while plugins are loading.
     */
    @Override
    public void onLoad() {
        if (Bukkit.getPluginManager().getPlugin("WorldGuard") != null) {
            worldGuardEnabled = true;
            registerWorldGuardFeatures();
            getLogger().info("WorldGuard detected. Enabling related features.");
        } else {
            getLogger().info("WorldGuard not found. Some features will be disabled.");
        }
    }



    @Override
    public void onEnable() {
    	
        // Both services are built before any listener or boss bar uses them; createBossBar calls
        // updateBossBarEvent, so it cannot run before this line.
        fatigueChecker = new PlayerFatigueChecker(this);
        updateBossBarEvent = new UpdateBossBarEvent(this);
        getLogger().info("Core Service loaded");
        getServer().getPluginManager().registerEvents(new EatingEvent(this, updateBossBarEvent), this);
        getServer().getPluginManager().registerEvents(new MoveEvent(this, updateBossBarEvent, fatigueChecker), this);
        getServer().getPluginManager().registerEvents(new SwingEvent(this), this);
        getServer().getPluginManager().registerEvents(new AttackedEvent(this, updateBossBarEvent), this);
        getServer().getPluginManager().registerEvents(new EDBEEvent(this), this);
        EnduranceRegeneration enduranceRegeneration = new EnduranceRegeneration(this);
        // First run after 20 ticks and then every 20 ticks, that is once a second at the normal 20
        // ticks per second.
        enduranceRegeneration.runTaskTimer(this, 20L, 20L);
        
        getLogger().info("Core event loaded");
        getLogger().info("Stamina Core loaded!");
        // Copies the bundled config.yml if none exists; updateConfig then adds any keys still
        // missing, and only after that loadConfig reads the values.
        saveDefaultConfig();
        updateConfig();
        loadLanguageFile();
        loadConfig();
        
       
        // These commands are bound whether or not Vault is installed; the upgrade, edit and GUI
        // commands below get no executor without Vault.
        getCommand("staminareload").setExecutor(new ReloadCommand(this));
        getCommand("sh").setExecutor(new InfoCommand(this));
        getCommand("staminarefill").setExecutor(new RefillCommand(this));
        int pluginId = 19341;
        new Metrics(this, pluginId);

        getLogger().info("Stamina by ExampleDev Has been loaded!");
        getLogger().info("All this work is free so please donate <3");
        getLogger().info("Stamina Load config...");
        getLogger().info("Stamina Load Language File...");
        getLogger().info("Stamina Load playerdata...");


        // One GUI instance serves both the open command and the click listener registered further
        // down.
        StaminaGUI staminaGUI = new StaminaGUI();


        if (Bukkit.getPluginManager().getPlugin("Vault") != null) {
            getCommand("staminaupgrade").setExecutor(new StaminaUpgradeCommand(this));
            getCommand("staminaedit").setExecutor(new StaminaEditCommand(this));
            getCommand("staminagui").setExecutor(new StaminaGuiOpenCommand(staminaGUI));
        } else {
            getLogger().warning("Vault not found, staminaupgrade and staminaedit and the gui commands will not be available.");
        }

        if (Bukkit.getPluginManager().getPlugin("PlaceholderAPI") != null) {
            new StaminaPlaceholderExpansion(this).register();
        } else {
            getLogger().info("PlaceholderAPI not found, placeholders will not be available.");
        }

        UpdateChecker updater = new UpdateChecker(this, 110867);
        // The callback gets the version string reported for the plugin; a local version containing
        // "-dev" skips the comparison, otherwise it is compared case-insensitively with the local
        // version.
        updater.getVersion(version -> {
            if (getDescription().getVersion().contains("-dev")) {
                getLogger().warning("------------------------------------------------");
                getLogger().warning("Development version detected, skipping update check.");
                getLogger().warning("Development version by ExampleDev");
                getLogger().warning("This version is not published yet, and can crash");
                getLogger().warning("at any moment. Make sure you checked if a final version is out");
                getLogger().warning("Report any error on https://support.example/stamina");
                getLogger().warning("------------------------------------------------");
            } else {
                if (this.getDescription().getVersion().equalsIgnoreCase(version)) {
                    this.getLogger().info("You are running the last version of stamina :)");
                } else {
                    getLogger().warning("------------------------------------------------");
                    getLogger().warning("There is a new update available.");
                    getLogger().warning("This is the time to update Stamina!");
                    getLogger().warning("Update to avoid any security issue");
                    getLogger().warning("https://plugins.example/stamina");
                    getLogger().warning("------------------------------------------------");
                }
            }
        });

        getServer().getPluginManager().registerEvents(new GlowBerriesListener(this), this);
        // Registers this class's own join and quit handlers.
        getServer().getPluginManager().registerEvents(this, this);
        getServer().getPluginManager().registerEvents(staminaGUI, this);

        // Player data is read after the settings, so the global sprint_drain_rate is already set
        // when overrides are filled in.
        createPlayerDataFile();
        loadPlayerData();

       
        // Players already online when the plugin enables get no join event, so their bars are
        // created here, after the title and colour have been loaded.
        for (Player player : Bukkit.getOnlinePlayers()) {
            createBossBar(player);
        }
    }



    /**
     * Copies the bundled language.yml if absent, then reads each message; a key missing from the
     * file becomes an empty string through translateColor, except the title and GUI keys, which
     * have inline defaults.
     */
    public void loadLanguageFile() {
        File languageFile = new File(getDataFolder(), "language.yml");
        if (!languageFile.exists()) {
            saveResource("language.yml", false);
        }

        // Load the language file
        YamlConfiguration langConfig = YamlConfiguration.loadConfiguration(languageFile);

        // Initialize messages with translated color codes
        bossBarTitle = langConfig.getString("boss_bar_title", "&aBoss Bar");
        noStaminaMessage = translateColor(langConfig.getString("no_stamina_message"));
        insufficientMoneyMessage = translateColor(langConfig.getString("insufficient_money"));
        insufficientMoneyMaxMessage = translateColor(langConfig.getString("insufficient_money_max"));
        rateDecreasedMessage = translateColor(langConfig.getString("rate_decreased"));
        notAPlayerMessage = translateColor(langConfig.getString("not_a_player"));
        MinimumMessage = translateColor(langConfig.getString("minimumendurance"));
        refillmessage = translateColor(langConfig.getString("refillmessage"));
        guiTitle = translateColor(langConfig.getString("StaminaUpgradeGui.Title", "&bStamina Upgrade"));
        guiItemName = translateColor(langConfig.getString("StaminaUpgradeGui.ItemName", "&aUpgrade your stamina"));
        guiItemLore = translateColor(langConfig.getString("StaminaUpgradeGui.ItemLore", "&2Cost: %cost%$"));
    }


    /**
     * Turns '&' codes into section-sign colour codes, e.g. "&aHello" becomes "§aHello"; a null
     * input logs a warning and gives "".
     */
    private String translateColor(String message) {
        if (message == null) {
            getLogger().warning("A text in the language file is null, returning empty string.");
            return ""; // Return an empty string if message is null
        }
        return ChatColor.translateAlternateColorCodes('&', message);
    }

    // Method to load configuration settings
    public void loadConfig() {
        // Reads config.yml straight from disk, while a few keys (GlowBerriesItem,
        // PlaceHolderSymbols, PlaceHolderLength, Color1, Color2) come from the plugin's cached
        // getConfig() instead.
        File configFile = new File(getDataFolder(), "config.yml");
        if (!configFile.exists()) {
            saveResource("config.yml", false);
        }

        YamlConfiguration config = YamlConfiguration.loadConfiguration(configFile);


// Load GlowBerries item
        String glowBerriesItemName = getConfig().getString("GlowBerriesItem", "GLOW_BERRIES");
        // Material.getMaterial returns null for an unknown name, so getGlowBerriesItem can return
        // null.
        glowBerriesItem = Material.getMaterial(glowBerriesItemName);


// Load PotionEffect type and name safely
        String potionEffectName = config.getString("potion_effect_fatigue", "SLOW");
        // An unknown effect name gives null here and falls back to SLOW with a warning.
        fatiguePotionEffectType = PotionEffectType.getByName(potionEffectName);
        if (fatiguePotionEffectType == null) {
            getLogger().warning("Potion effect '" + potionEffectName + "' is not valid. Defaulting to SLOW.");
            fatiguePotionEffectType = PotionEffectType.SLOW;
        }


        getConfig().getBoolean("ExhaustionParticle");
        flightDrainEnabled = config.getBoolean("flight_drain", true);
        refillAmount = config.getInt("refill_amount", 10);
        bossBarEnabled = config.getBoolean("bossbar");
        config.getDouble("minimum_sprint_drain_rate");
        regenerationParticle = config.getBoolean("RegenerationParticle", true);
        jumpcanceltrue = config.getBoolean("jumpCancel", true);
        jumpDrainEnabled = config.getBoolean("JumpDrain", true);
        CombatFatigue = config.getBoolean("CombatFatigue", true);
        EnduranceCombatEnable = config.getBoolean("EnduranceCombat", false);
        DrainStamina_onPlayerAttacked = config.getBoolean("DrainStamina_onPlayerAttacked", false);
        swingDrainRate = config.getDouble("swingDrainRate", 2.0);
        placeholderSymbol = getConfig().getString("PlaceHolderSymbols", "I");
        placeholderLength = getConfig().getInt("PlaceHolderLength", 10);
        // Colour defaults are already section-sign codes, so they need no translation.
        color1 = getConfig().getString("Color1", "§a");
        color2 = getConfig().getString("Color2", "§c");
        jumpDrainRate = config.getInt("JumpDrainRate", 2);
        fatigueDuration = config.getInt("FatigueDuration", 5);
        miningfatigueDuration = config.getInt("MiningFatigue", 3);
        fatigueEnabled = config.getBoolean("Fatigue", true);

        // endurance, sprint_drain_rate and regen_rate have no inline defaults; they depend on
        // updateConfig having written 200, 1.0 and 1.0 when the keys were missing.
        maxEndurance = config.getInt("endurance");
        sprintDrainRate = config.getDouble("sprint_drain_rate");
        enduranceRegenPerSecond = config.getDouble("regen_rate");


        glowBerriesEffect = config.getBoolean("glow-berries-effect");
        enduranceeatingenable = config.getBoolean("EnduranceEatingEnable", true);
        // The "GREEN" default applies only when the key is missing; a wrong name is handled inside
        // convertStringToBarColor.
        bossBarColor = convertStringToBarColor(config.getString("bossbar-color", "GREEN"));
        upgradeValue = config.getDouble("upgrade_value", 0.1);
        upgradeCost = config.getDouble("upgrade_cost", 1000);
        enableUpgradeSystem = config.getBoolean("enable_upgrade_system", true);

    }


    /**
     * Fills in each missing key with its default and writes the file back, leaving keys the server
     * owner already set untouched.
     */
    private void updateConfig() {
        File configFile = new File(getDataFolder(), "config.yml");
        YamlConfiguration config = YamlConfiguration.loadConfiguration(configFile);

        addDefaultIfAbsent(config, "RegenerationParticle", true);
        addDefaultIfAbsent(config, "flight_drain", true);
        addDefaultIfAbsent(config, "creativemode_drain", false);
        addDefaultIfAbsent(config, "refill_amount", 10);
        addDefaultIfAbsent(config, "bossbar", true);
        addDefaultIfAbsent(config, "minimum_sprint_drain_rate", 1.0);
        addDefaultIfAbsent(config, "jumpCancel", false);
        addDefaultIfAbsent(config, "JumpDrain", true);
        addDefaultIfAbsent(config, "CombatFatigue", true);
        addDefaultIfAbsent(config, "EnduranceCombat", false);
        addDefaultIfAbsent(config, "DrainStamina_onPlayerAttacked", false);
        addDefaultIfAbsent(config, "swingDrainRate", 2);


        addDefaultIfAbsent(config, "PlaceHolderSymbols", "I");
        addDefaultIfAbsent(config, "PlaceHolderLength", 10);
        addDefaultIfAbsent(config, "Color1", "§a");
        addDefaultIfAbsent(config, "Color2", "§c");



        addDefaultIfAbsent(config, "JumpDrainRate", 2);
        addDefaultIfAbsent(config, "FatigueDuration", 5);
        addDefaultIfAbsent(config, "MiningFatigue", 3);
        addDefaultIfAbsent(config, "Fatigue", true);


        addDefaultIfAbsent(config, "endurance", 200);
        addDefaultIfAbsent(config, "sprint_drain_rate", 1.0);
        addDefaultIfAbsent(config, "regen_rate", 1.0);

        addDefaultIfAbsent(config, "glow-berries-effect", true);
        addDefaultIfAbsent(config, "EnduranceEatingEnable", true);
        addDefaultIfAbsent(config, "bossbar-color", "GREEN");
        addDefaultIfAbsent(config, "upgrade_value", 0.1);
        addDefaultIfAbsent(config, "upgrade_cost", 1000.0);
        addDefaultIfAbsent(config, "enable_upgrade_system", true);

        // If saving fails the file keeps its old content, and loadConfig then falls back to each
        // getter's default; keys read without one come back as false or 0.
        try {
            config.save(configFile);
        } catch (IOException e) {
            getLogger().severe("Stamina found a error while trying to edit or save config.yml");
            e.printStackTrace();

        }
    }

    /**
     * Adds a default value to the configuration if it is not already present.
     *
     * @param config The YamlConfiguration to check and potentially update.
     * @param path   The configuration path to add.
     * @param value  The default value to set if the path is absent.
     */
    private void addDefaultIfAbsent(YamlConfiguration config, String path, Object value) {
        if (!config.contains(path)) {
            config.set(path, value);
        }
    }

    public UpdateBossBarEvent getUpdateBossBarEvent() {
        return updateBossBarEvent;
    }

    /**
     * Called only from onLoad when WorldGuard is present.
     */
    private void registerWorldGuardFeatures() {
        staminaflags.registerFlags(this);
    }

    public boolean getGlowBerriesEffect() {
        return this.glowBerriesEffect;
    }



    /**
     * Each join creates a new bar and resets endurance to the maximum.
     */
    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event) {
        Player player = event.getPlayer();
        createBossBar(player);
        // Runs after createBossBar, so the bar's first update happens before this entry exists;
        // getPlayerEndurance also yields maxEndurance while the entry is absent.
        playerEndurance.put(player, maxEndurance);
    }

    /**
     * Upper-cases the name first, so "blue" and "BLUE" both give BarColor.BLUE; a name BarColor
     * does not know logs an error and gives GREEN.
     */
    private BarColor convertStringToBarColor(String colorName) {
        try {
            return BarColor.valueOf(colorName.toUpperCase());
        } catch (IllegalArgumentException e) {
            // If the string is not a valid color, default to GREEN
            getLogger().severe("Invalid boss bar color in config.yml. Defaulting to GREEN.");
            return BarColor.GREEN;
        }
    }

    /**
     * Reaches WorldGuard through reflection: instance, platform, region container, the region
     * manager for the player's world, then the regions at the player's block, then the
     * stamina-loss flag value. A missing plugin, a world without a region manager, an unset flag
     * or any exception along the chain all answer true.
     */
    public boolean canLoseStamina(Player player) {
        if (Bukkit.getPluginManager().getPlugin("WorldGuard") == null) {
            return true; // Default to true if WorldGuard is not found
        }

        try {
            // Load WorldGuard class dynamically
            Class<?> worldGuardClass = Class.forName("com.sk89q.worldguard.WorldGuard");
            Method getInstanceMethod = worldGuardClass.getMethod("getInstance");
            Object worldGuardInstance = getInstanceMethod.invoke(null);

            Method getPlatformMethod = worldGuardClass.getMethod("getPlatform");
            Object worldGuardPlatform = getPlatformMethod.invoke(worldGuardInstance);

            Class<?> worldGuardPlatformClass = worldGuardPlatform.getClass();
            Method getRegionContainerMethod = worldGuardPlatformClass.getMethod("getRegionContainer");
            Object regionContainer = getRegionContainerMethod.invoke(worldGuardPlatform);

            Class<?> regionContainerClass = regionContainer.getClass();
            Method getMethod = regionContainerClass.getMethod("get", World.class);
            // The Bukkit world is adapted to the WorldEdit World type that the region container's
            // get method expects.
            Object regionManager = getMethod.invoke(regionContainer, BukkitAdapter.adapt(player.getWorld()));

            if (regionManager == null) {
                return true; // Default to true if no region manager is present
            }

            Class<?> regionManagerClass = regionManager.getClass();
            Method getApplicableRegionsMethod = regionManagerClass.getMethod("getApplicableRegions", BlockVector3.class);
            // Regions are looked up at the player's block position, not at their exact
            // coordinates.
            Object applicableRegions = getApplicableRegionsMethod.invoke(regionManager, BukkitAdapter.asBlockVector(player.getLocation()));


            Class<?> applicableRegionsClass = applicableRegions.getClass();
            Method queryValueMethod = applicableRegionsClass.getMethod("queryValue", RegionAssociable.class, Flag.class);
            // Queries the flag from staminaflags over all regions at that point, with no player
            // given as the subject.
            Object flagValue = queryValueMethod.invoke(applicableRegions, null, staminaflags.getStaminaLossFlag());

            // Unset flag gives null and thus true; a stored value of false blocks stamina loss,
            // e.g. a region setting the flag to false makes this return false.
            return flagValue == null || (boolean) flagValue;

        } catch (Exception e) {
            // Errors are printed but not rethrown, so one failed lookup does not stop the caller's
            // stamina handling.
            e.printStackTrace();
            return true; // Default to true in case of any error
        }
    }

    /**
     * Re-reads playerdata.yml and rebuilds the override map from scratch, so entries removed from
     * the file also vanish from memory. Each top-level key must be a UUID string; another key
     * makes UUID.fromString throw and stops the rebuild midway.
     */
    public void reloadPlayerData() {
        this.playerData = YamlConfiguration.loadConfiguration(this.playerDataFile);

        this.playerSprintDrainRates.clear();
        for (String key : this.playerData.getKeys(false)) {
            UUID playerId = UUID.fromString(key);
            double drainRate = this.playerData.getDouble(key);
            this.playerSprintDrainRates.put(playerId, drainRate);
        }

    }

    /**
     * Falls back to maxEndurance for a player with no entry, e.g. before onPlayerJoin has stored
     * one.
     */
    public double getPlayerEndurance(Player player) {
        return playerEndurance.getOrDefault(player, maxEndurance);
    }

    public double getMaxEndurance() {
        return maxEndurance;
    }

    public String getGuiTitle() {
        return guiTitle;
    }



    public String getGuiItemName() {
        return guiItemName;
    }



    public String getGuiItemLore() {
        return guiItemLore;
    }

    /**
     * Entries live only until the player quits; nothing here writes them to disk.
     */
    public void setInfiniteStamina(Player player, boolean infinite) {
        infiniteStamina.put(player, infinite);
    }

    public boolean hasInfiniteStamina(Player player) {
        return infiniteStamina.getOrDefault(player, false);
    }

    public Material getGlowBerriesItem() {
        return glowBerriesItem;
    }

    public String getPlaceholderSymbol() {
        return placeholderSymbol;
    }

    public int getPlaceholderLength() {
        return placeholderLength;
    }

    public String getColor1() {
        return color1;
    }

    public String getColor2() {
        return color2;
    }
    /**
     * Returns the stored override, else the global rate; with sprint_drain_rate 1.0 and 0.8 stored
     * for the player the result is 0.8, and with nothing stored it is 1.0.
     */
    public double getSprintDrainRate(Player player) {
        UUID playerId = player.getUniqueId();
        return this.playerSprintDrainRates.getOrDefault(playerId, this.sprintDrainRate);
    }

    /**
     * Updates the in-memory override and the YAML data together and writes the file on every call,
     * so a change survives a restart.
     */
    public void setSprintDrainRate(Player player, double newRate) {
        UUID playerId = player.getUniqueId();


        this.playerSprintDrainRates.put(playerId, newRate);


        this.playerData.set(playerId.toString(), newRate);
        savePlayerData();
    }

    private void createPlayerDataFile() {

        // Must run before loadPlayerData, setSprintDrainRate and reloadPlayerData, which all use
        // the file and data set up here.
        this.playerDataFile = new File(getDataFolder(), "playerdata.yml");
        if (!this.playerDataFile.exists()) {
            // Creates the plugin data folder first so the bundled playerdata.yml can be copied
            // into it.
            this.playerDataFile.getParentFile().mkdirs();
            saveResource("playerdata.yml", false);
        }


        // If loading fails, the error is printed, the data stays empty and the unreadable file is
        // kept as playerdata.yml.broken, so the next save from setSprintDrainRate does not write
        // over the rates it holds.
        this.playerData = new YamlConfiguration();
        try {
            this.playerData.load(this.playerDataFile);
        } catch (Exception e) {
            e.printStackTrace();
            this.playerDataFile.renameTo(new File(getDataFolder(), "playerdata.yml.broken"));
        }
    }

    /**
     * Unlike reloadPlayerData it does not clear the map first; it runs once at enable, when the
     * map is still empty, and has the same UUID-key rule.
     */
    private void loadPlayerData() {
        for (String key : this.playerData.getKeys(false)) {
            UUID playerId = UUID.fromString(key);
            double drainRate = this.playerData.getDouble(key);
            this.playerSprintDrainRates.put(playerId, drainRate);
        }
    }

    /**
     * A failed write is printed only; the in-memory overrides stay in effect until the server
     * stops.
     */
    private void savePlayerData() {
        try {
            this.playerData.save(this.playerDataFile);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public BossBar getPlayerBossBar(UUID playerId) {
        return playerBossBars.get(playerId);
    }

    /**
     * Uses bossBarTitle and bossBarColor, so the language file and config must be loaded before it
     * runs; putting the bar in the map replaces any earlier bar stored for the same UUID.
     */
    private void createBossBar(Player player) {

        BossBar bossBar = Bukkit.createBossBar(bossBarTitle, bossBarColor, BarStyle.SOLID);
        bossBar.addPlayer(player);

        playerBossBars.put(player.getUniqueId(), bossBar);
        updateBossBarEvent.updateBossBar(player);
    }

    /**
     * Drops the Player-keyed state so those maps do not hold players who have left; sprint drain
     * overrides stay, since they are keyed by UUID and stored on disk.
     */
    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent event) {
        Player player = event.getPlayer();
        playerEndurance.remove(player);
        infiniteStamina.remove(player);
        lastStaminaUseTime.remove(player);
        playerPreviousHeights.remove(player);
        fatigueStartTime.remove(player);
        // Removes the map entry and detaches every viewer from the returned bar in one step.
        playerBossBars.remove(player.getUniqueId()).removeAll();
    }
}
