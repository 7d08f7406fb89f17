/*
 * Tracks an endurance value for each player, drains it on jumps and while sprinting, regenerates
 * it once a second and shows it on a boss bar per player. onEnable loads language.yml and
 * config.yml into fields and wires the commands, some only when Vault is present. It then
 * registers the listeners and the PlaceholderAPI expansion, starts the regeneration timer and
 * reads playerdata.yml, whose per-UUID sprint drain rates override the configured default.
 * Movement events and the timer both write playerEndurance and then refresh the boss bar. Join
 * seeds full endurance and quit discards the per-player state.
 */
package org.syviren;

import java.io.File;
import java.io.IOException;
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
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;

public class Stamina extends JavaPlugin implements Listener {

    private String bossBarTitle;
     private String noStaminaMessage;
    public String insufficientMoneyMessage;
    public String insufficientMoneyMaxMessage;
    public String refillmessage;
    public String rateDecreasedMessage;
    public String notAPlayerMessage;
   private boolean fatigueEnabled;
    private boolean glowBerriesEffect;
    private boolean bossBarEnabled;
    /**
     * Boss bars keyed by UUID; created on join, or at enable for players already online, and
     * removed on quit, so updateBossBar expects an entry for every player it is given.
     */
    private Map<UUID, BossBar> playerBossBars = new HashMap<>();
    private BarColor bossBarColor;
    private double upgradeValue;
    private Material glowBerriesItem;
    private double upgradeCost;
    /**
     * Full endurance; the default for players with no entry and the divisor for bar progress.
     */
    protected double maxEndurance;
    private int fatigueDuration;
    private boolean jumpDrainEnabled;
    private int jumpDrainRate;
    private int jumpcancel;
    private boolean jumpcanceltrue;
    private double enduranceRegenPerSecond;
    private double sprintDrainRate;
     private double minSprintDrainRate;

    private boolean flightDrainEnabled;
    /**
     * Last seen Y coordinate per player, compared with the next move to detect a jump.
     */
    private final Map<Player, Double> playerPreviousHeights = new HashMap<>();
    /**
     * Current endurance per tracked player; keyed by the Player object, so entries are removed on
     * quit.
     */
    protected final Map<Player, Double> playerEndurance = new HashMap<>();
    private final Map<Player, Boolean> infiniteStamina = new HashMap<>();
    /**
     * Time in milliseconds when a player ran out while sprinting; an entry younger than
     * fatigueDuration seconds marks the player as fatigued.
     */
    private Map<Player, Long> fatigueStartTime = new HashMap<>();
    private File playerDataFile;
    private FileConfiguration playerData;
    /**
     * Per-UUID overrides of sprintDrainRate, mirrored from playerdata.yml.
     */
    private HashMap<UUID, Double> playerSprintDrainRates = new HashMap<>();
  

    private int refillAmount;
    private String guiTitle;
    private String guiItemName;
    private String guiItemLore;
    public String MinimumMessage;

 @Override
    public void onEnable() {
        // saveDefaultConfig copies the bundled config.yml only when it is absent; messages and
        // settings are loaded before any boss bar is created because createBossBar uses
        // bossBarTitle and bossBarColor.
        saveDefaultConfig();
        loadLanguageFile();
        loadConfig();
        getCommand("staminareload").setExecutor(new StaminaCommandExecutor(this));                    
        getCommand("sh").setExecutor(new SHCommandExecutor(this));  
        getCommand("staminarefill").setExecutor(new RefillCommand(this));  
        int pluginId = 19341;
new Metrics(this, pluginId);
        getLogger().info("Stamina by ExampleDev Has been loaded!");
        getLogger().info("Stamina Load config...");
   
        getLogger().info("Stamina Load Language File...");
  
        getLogger().info("Stamina Load playerdata...");
        StaminaGUI staminaGUI = new StaminaGUI();

  
        // The upgrade, edit and GUI commands are only bound when Vault is installed.
        if (Bukkit.getPluginManager().getPlugin("Vault") != null) {
            getCommand("staminaupgrade").setExecutor(new StaminaUpgradeCommand(this)); 
            getCommand("staminaedit").setExecutor(new StaminaEditCommand(this)); 
            getCommand("staminagui").setExecutor(new StaminaUpgradeCommandExecutor(staminaGUI)); 
    
     } else {
            getLogger().warning("Vault not found, staminaupgrade and staminaedit and the gui commands will not be available.");
        }

if (Bukkit.getPluginManager().getPlugin("PlaceholderAPI") != null) {
            new StaminaPlaceholderExpansion(this).register();
        } else {
            getLogger().info("PlaceholderAPI not found, placeholders will not be available.");
        }
UpdateChecker checker = new UpdateChecker(this, 110867);
        // The callback compares the running version with the fetched one; a version containing
        // -dev skips the comparison and only logs a warning block.
        checker.getVersion(version -> {
         if (this.getDescription().getVersion().contains("-dev")) {
            this.getLogger().warning("------------------------------------------------");
            this.getLogger().warning("Development version detected, skipping update check.");
                this.getLogger().warning("Development version by ExampleDev");
                    this.getLogger().warning("This version is not published yet, and can crash");
                        this.getLogger().warning("at any moment. Make sure you checked if a final version is out");
                            this.getLogger().warning("Report any error on https://discord.example/stamina");
                                  this.getLogger().warning("------------------------------------------------");

        } else {
            // Any difference in version strings, compared ignoring case, is reported as an
            // available update.
            if (this.getDescription().getVersion().equalsIgnoreCase(version)) {
                this.getLogger().info("You are running the last version of stamina :)");
            } else {
                this.getLogger().warning("------------------------------------------------");
                this.getLogger().warning("There is a new update available.");
                this.getLogger().warning("This is the time to update Stamina!");
                 this.getLogger().warning("Update to avoid any security issue");
                    this.getLogger().warning("https://www.spigotmc.org/resources/⚡-endurance-stamina-⚡.110867/");
                this.getLogger().warning("------------------------------------------------");
            }
        }
        });
        getServer().getPluginManager().registerEvents(new GlowBerriesListener(this), this);
        getServer().getPluginManager().registerEvents(this, this);
        getServer().getPluginManager().registerEvents(staminaGUI, this);
        startEnduranceRegeneration();
        // The data file must be created and loaded before loadPlayerData iterates its keys.
        createPlayerDataFile();
        loadPlayerData();
        // Players already online get no join event, so their bars are made here; with no endurance
        // entry they read as maxEndurance until they first sprint or jump.
        for (Player player : Bukkit.getOnlinePlayers()) {
            createBossBar(player);
        }
    }
    /**
     * Copies the bundled language.yml on first run, then reads each message and turns & colour
     * codes into section-sign codes. The three GUI strings fall back to built-in defaults when
     * their keys are absent. The boss bar title is stored as read, without colour translation.
     */
    public void loadLanguageFile() {
        File file = new File(getDataFolder(), "language.yml");
        if (!file.exists()) {
            saveResource("language.yml", false);
        }
        YamlConfiguration langConfig = YamlConfiguration.loadConfiguration(file);
        bossBarTitle = langConfig.getString("boss_bar_title");
        noStaminaMessage = ChatColor.translateAlternateColorCodes('&', langConfig.getString("no_stamina_message"));
        insufficientMoneyMessage = ChatColor.translateAlternateColorCodes('&', langConfig.getString("insufficient_money"));
        insufficientMoneyMaxMessage = ChatColor.translateAlternateColorCodes('&', langConfig.getString("insufficient_money_max"));
        rateDecreasedMessage = ChatColor.translateAlternateColorCodes('&', langConfig.getString("rate_decreased"));
        notAPlayerMessage = ChatColor.translateAlternateColorCodes('&', langConfig.getString("not_a_player"));
        MinimumMessage = ChatColor.translateAlternateColorCodes('&', langConfig.getString("minimumendurance"));
        refillmessage = ChatColor.translateAlternateColorCodes('&', langConfig.getString("refillmessage"));
        guiTitle = ChatColor.translateAlternateColorCodes('&', langConfig.getString("StaminaUpgradeGui.Title", "&bStamina Upgrade"));
        guiItemName = ChatColor.translateAlternateColorCodes('&', langConfig.getString("StaminaUpgradeGui.ItemName", "&aUpgrade your stamina"));
        guiItemLore = ChatColor.translateAlternateColorCodes('&', langConfig.getString("StaminaUpgradeGui.ItemLore", "&2Cost: %cost%$"));
    }


    /**
     * Copies the bundled config.yml on first run and reads gameplay settings from the file into
     * fields; keys without an explicit default give false or 0 when absent.
     */
    public void loadConfig() {
        File file = new File(getDataFolder(), "config.yml");
        if (!file.exists()) {
            saveResource("config.yml", false);
        }
        YamlConfiguration config = YamlConfiguration.loadConfiguration(file);
        // The item name comes from getConfig(), the plugin's cached configuration, while the other
        // values come from the file loaded just above. Material.getMaterial returns null for an
        // unknown name, and then no consumed item type matches.
        String glowBerriesItemName = getConfig().getString("GlowBerriesItem", "GLOW_BERRIES");
        this.glowBerriesItem = Material.getMaterial(glowBerriesItemName);
flightDrainEnabled = config.getBoolean("flight_drain", true);
 refillAmount = config.getInt("refill_amount", 10);
        bossBarEnabled = config.getBoolean("bossbar");
minSprintDrainRate = config.getDouble("minimum_sprint_drain_rate");
        jumpcanceltrue = config.getBoolean("jumpCancel", true);
        jumpDrainEnabled = config.getBoolean("JumpDrain", true); 
        jumpDrainRate = config.getInt("JumpDrainRate", 2);
        fatigueDuration = config.getInt("FatigueDuration", 5);
        fatigueEnabled = config.getBoolean("Fatigue", true);
        // Read as an integer and widened to double.
        maxEndurance = config.getInt("endurance");
        sprintDrainRate = config.getDouble("sprint_drain_rate");
        enduranceRegenPerSecond = config.getDouble("regen_rate");
        glowBerriesEffect = config.getBoolean("glow-berries-effect");
        // Falls back to GREEN both when the key is missing and when its value names no BarColor.
        bossBarColor = convertStringToBarColor(config.getString("bossbar-color", "GREEN"));
        upgradeValue = config.getDouble("upgrade_value", 0.1);
        upgradeCost = config.getDouble("upgrade_cost", 1000.0);
 
    }
    public boolean getGlowBerriesEffect() {
        return glowBerriesEffect;
    }
    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event) {
        Player player = event.getPlayer();
        createBossBar(player);
        playerEndurance.put(player, maxEndurance);

    }

    private BarColor convertStringToBarColor(String color) {
        try {
            // Upper-casing lets a value such as blue map to BarColor.BLUE.
            return BarColor.valueOf(color.toUpperCase());
        } catch (IllegalArgumentException e) {
            getLogger().severe("Invalid boss bar color in config.yml. Defaulting to GREEN.");
            return BarColor.GREEN;
        }
    }
    @EventHandler
    public void onPlayerMove(PlayerMoveEvent event) {
        Player player = event.getPlayer();
   
        if (hasInfiniteStamina(player)) {
            return;
        }

        // With flight_drain off, a flying player skips all drain and the bar refresh.
        if (!flightDrainEnabled && player.isFlying()) {
            return;
        }


           if (jumpDrainEnabled) {
        double currentHeight = player.getLocation().getY();
        // put stores the new height and returns the previous one, so a player's first move event
        // only records a baseline.
        Double previousHeight = playerPreviousHeights.put(player, currentHeight);

        // A rise of more than 0.2 blocks between two move events counts as a jump; for example Y
        // going from 64.0 to 64.42 qualifies.
        if (previousHeight != null && currentHeight - previousHeight > 0.2) {
            Material material = player.getLocation().getBlock().getType();
            Material materialBelow = player.getLocation().subtract(0, 1, 0).getBlock().getType();

            // Rises inside water or seagrass, or while standing above stairs, are not charged, so
            // swimming up or climbing stairs does not cost jump endurance.
            if (material != Material.WATER && material != Material.SEAGRASS && !materialBelow.name().endsWith("_STAIRS")) {
                
                double endurance = playerEndurance.getOrDefault(player, maxEndurance);
                // Without enough endurance for a full jump cost nothing is deducted, and the move
                // is cancelled when jumpCancel is on. Either way the method returns before sprint
                // drain and the bar update.
                if (endurance < jumpDrainRate) {
                    if (jumpcanceltrue) {
                        event.setCancelled(true);
                    }
                    return;
                }
                endurance -= jumpDrainRate;
                playerEndurance.put(player, endurance);

            }
        } 
        }
 
    // This local shadows the field: it is the player's stored override, or else the configured
    // default.
    double sprintDrainRate = getSprintDrainRate(player);

    if (player.isSprinting()) {
        // While fatigued, sprinting drains nothing and only reapplies Slowness. The duration is
        // fatigueDuration seconds times 20 ticks, so 5 s gives 100 ticks, and amplifier 2 is level
        // III.
        if (isPlayerFatigued(player)) {
            player.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, fatigueDuration * 20, 2, false, false));
            return;
        }
        double endurance = playerEndurance.getOrDefault(player, maxEndurance);
        // Each sprinting move event subtracts the full rate, so drain follows the number of events
        // rather than elapsed time; 100 endurance at rate 0.5 lasts 200 sprint events.
        if (endurance >= sprintDrainRate) {
            endurance -= sprintDrainRate;
            playerEndurance.put(player, endurance);
        } else {
            player.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, fatigueDuration * 20, 2, false, false));
            player.sendMessage(noStaminaMessage);
            if (fatigueEnabled) {
                fatigueStartTime.put(player, System.currentTimeMillis());
                player.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, fatigueDuration * 20, 2, false, false));
            }
        }
    }
  
    updateBossBar(player);
}

    /**
     * Sets progress to endurance divided by maxEndurance, so 37.5 of 50 gives 0.75.
     * BossBar.setProgress accepts only 0.0 to 1.0, so endurance has to stay between 0 and
     * maxEndurance. The bar is shown only when enabled and below full, so a full bar is hidden.
     */
    private void updateBossBar(Player player) {
        double endurance = playerEndurance.getOrDefault(player, maxEndurance);
        double progress = endurance / maxEndurance;
        BossBar playerBossBar = playerBossBars.get(player.getUniqueId());
        playerBossBar.setProgress(progress);

        if (bossBarEnabled) {
            if (endurance < maxEndurance) {
                playerBossBar.setVisible(true);
            } else {
                playerBossBar.setVisible(false);
            }
        } else {
            playerBossBar.setVisible(false);
        }
    }

    /**
     * A player is fatigued while the recorded start is younger than fatigueDuration seconds. With
     * 5, a start 4200 ms ago returns true; once 5000 ms have passed the entry is removed and false
     * is returned.
     */
    private boolean isPlayerFatigued(Player player) {
        if (!fatigueEnabled) {
            return false;
        }

        Long startTime = fatigueStartTime.get(player);
        if (startTime != null) {
            long elapsedTime = System.currentTimeMillis() - startTime;
            if (elapsedTime < fatigueDuration * 1000L) {
                return true;
            } else {
                fatigueStartTime.remove(player);
            }
        }
        return false;
    }

    /**
     * Re-reads playerdata.yml from disk and rebuilds the override map, clearing it first so
     * deleted keys disappear; every top-level key has to be a UUID string or UUID.fromString
     * throws.
     */
    public void reloadPlayerData() {
        playerData = YamlConfiguration.loadConfiguration(playerDataFile);
        playerSprintDrainRates.clear();
        for (String key : playerData.getKeys(false)) {
            UUID playerId = UUID.fromString(key);
            double drainRate = playerData.getDouble(key);
            playerSprintDrainRates.put(playerId, drainRate);
        }
    }


    public double getPlayerEndurance(Player player) {
        // A player with no entry, such as one online before enable who has not yet sprinted,
        // reports full endurance.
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
     * Only stores the flag; onPlayerMove and the regeneration timer read it, which suspends both
     * drain and regeneration for the player.
     */
    public void setInfiniteStamina(Player player, boolean value) {
        infiniteStamina.put(player, value);
    }

    public boolean hasInfiniteStamina(Player player) {
        return infiniteStamina.getOrDefault(player, false);
    }

    public Material getGlowBerriesItem() {
        return glowBerriesItem;
    }


     public double getSprintDrainRate(Player player) {
        return playerSprintDrainRates.getOrDefault(player.getUniqueId(), sprintDrainRate);
    }

    /**
     * Updates the in-memory override and the YAML copy, then writes the file at once so the rate
     * survives a restart.
     */
    public void setSprintDrainRate(Player player, double newRate) {
        playerSprintDrainRates.put(player.getUniqueId(), newRate);
        playerData.set(player.getUniqueId().toString(), newRate);
        savePlayerData();
    }

    /**
     * Copies the bundled playerdata.yml on first run and loads it into a new YamlConfiguration. If
     * loading fails, the stack trace is printed and the file is renamed to playerdata.yml.broken.
     */
    private void createPlayerDataFile() {
        playerDataFile = new File(getDataFolder(), "playerdata.yml");
        if (!playerDataFile.exists()) {
            playerDataFile.getParentFile().mkdirs();
            saveResource("playerdata.yml", false);
        }

        playerData = new YamlConfiguration();
        try {
            playerData.load(playerDataFile);
        } catch (Exception e) {
            e.printStackTrace();
            playerDataFile.renameTo(new File(getDataFolder(), "playerdata.yml.broken"));
        }
    }

    private void loadPlayerData() {
        // Same parsing as reloadPlayerData, but over the configuration already loaded and without
        // clearing the map.
        for (String key : playerData.getKeys(false)) {
            UUID playerId = UUID.fromString(key);
            double drainRate = playerData.getDouble(key);
            playerSprintDrainRates.put(playerId, drainRate);
        }
    }

    private void savePlayerData() {
        try {
            // Failures are only printed; the in-memory rate still applies.
            playerData.save(playerDataFile);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

 /**
  * Every 20 ticks it adds enduranceRegenPerSecond to each tracked player who is not sprinting and
  * not infinite, capped at maxEndurance; 48.5 with regen 2 and max 50 becomes 50. Every tracked
  * player's bar is refreshed, even at full or while sprinting.
  */
 private void startEnduranceRegeneration() {
        new BukkitRunnable() {
            @Override
            public void run() {
                for (Map.Entry<Player, Double> entry : playerEndurance.entrySet()) {
                    Player player = entry.getKey();
                    double endurance = entry.getValue();

                    if (!player.isSprinting() && endurance < maxEndurance) {
                        if (!hasInfiniteStamina(player)) {
                            endurance += enduranceRegenPerSecond;
                            if (endurance > maxEndurance) {
                                endurance = maxEndurance;
                            }
                            // put on a key that already exists does not change the map's
                            // structure, so updating during the entry iteration does not throw.
                            playerEndurance.put(player, endurance);
                        }
                    }
                    updateBossBar(player);
                }
            }
        }.runTaskTimer(this, 20L, 20L); // 20 ticks = 1 s
    }

      public BossBar getPlayerBossBar(UUID playerId) {
        // Returns null for a player who has no bar.
        return playerBossBars.get(playerId);
    }

     private void createBossBar(Player player) {
        // Each player gets a separate bar so progress can differ between players.
        BossBar bossBar = Bukkit.createBossBar(bossBarTitle, bossBarColor, BarStyle.SOLID);
        bossBar.addPlayer(player);
        playerBossBars.put(player.getUniqueId(), bossBar);
        updateBossBar(player);
    }
   
        @EventHandler
    public void onPlayerQuit(PlayerQuitEvent event) {
        // Clears each Player-keyed map so nothing is held after logout, and detaches the bar from
        // its viewers; the UUID-keyed sprint drain override is kept.
        Player player = event.getPlayer();
        playerEndurance.remove(player);
        infiniteStamina.remove(player);
        playerPreviousHeights.remove(player);
        fatigueStartTime.remove(player);
        playerBossBars.remove(player.getUniqueId()).removeAll();
    }

}
