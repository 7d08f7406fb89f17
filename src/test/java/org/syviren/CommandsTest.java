/*
 * Tests the commands, the upgrade window, the placeholders and the region flag by running console
 * lines through a Harness and checking the printed text. Each test starts a fresh server in its
 * own temporary folder, some with Vault, PlaceholderAPI or WorldGuard present. The bar fractions
 * come from a default maximum of 200 and a default sprint cost of 1, so 0.975 means 195 left.
 */
package org.syviren;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import net.milkbowl.vault.economy.Economy;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Jobs 9 to 16: the commands, the upgrade shop, the placeholders and the region flag. */
class CommandsTest {
    @TempDir
    File folder;

    private Harness start(String[] config, String... hostPlugins) throws Exception {
        // Each server is named after the number of entries already in the folder. A second start
        // in the same test gets server1 beside server0 instead of reusing its data.
        return new Harness(new File(folder, "server" + folder.list().length)).config(config).start(hostPlugins);
    }

    private double balance(Harness h, String player) {
        // Reads the balance through the Economy provider registered with the server's services
        // manager.
        return h.server.getServicesManager().getRegistration(Economy.class).getProvider().getBalance(h.server.getPlayer(player));
    }

    @Test
    void shShowsTheVersionTheAuthorAndWhetherTheConfigIsPresent() throws Exception {
        Harness h = start(new String[0]);
        String out = h.run("sh");
        assertTrue(out.contains("Stamina plugin version: " + h.plugin.getDescription().getVersion()), out);
        assertTrue(out.contains("Plugin made by Sam Rivera"), out);
        assertTrue(out.contains("Config file is present: true"), out);
        // Deleting config.yml while the server runs flips the report to false, so the command
        // looks at the file each time it runs.
        Files.delete(h.data("config.yml").toPath());
        assertTrue(h.run("sh").contains("Config file is present: false"));
    }

    @Test
    void reloadAppliesTheChangedConfigAndNeedsItsPermission() throws Exception {
        Harness h = start(new String[0]);
        h.run("join alex", "op alex", "join bo");
        // Raises the drain rate from 1 to 5 on disk. Only the reload makes the plug-in use it,
        // after which one sprint step costs 5 of 200 and leaves 0.975.
        h.changeConfig("sprint_drain_rate: 1.0", "sprint_drain_rate: 5.0");
        assertTrue(h.run("as alex staminareload").contains("Stamina config and language file reloaded."));
        assertTrue(h.run("move alex 1 64 0 sprint", "bar alex").contains("GREEN 0.975 visible"));
        // bo was not made an operator, so the reload is refused.
        assertTrue(h.run("as bo staminareload").contains("[bo] §cYou do not have permission to perform this command."));
    }

    @Test
    void refillGivesBackRefillAmountUpToTheMaximumToPlayersWhoMay() throws Exception {
        // One sprint step at 15 leaves 185 of 200. A refill of 10 gives 195 (0.975), and a second
        // refill stops at 200, where the bar is hidden again.
        Harness h = start(new String[] {"sprint_drain_rate: 15"});
        h.run("join alex", "perm alex stamina.refill", "move alex 1 64 0 sprint");
        String out = h.run("as alex staminarefill", "bar alex");
        assertTrue(out.contains("[alex] §aYour stamina has been refilled."), out);
        assertTrue(out.contains("GREEN 0.975 visible"), out);
        assertTrue(h.run("as alex staminarefill", "bar alex").contains("GREEN 1.0 hidden"));

        // Run from the console without "as", the sender is not a player.
        assertTrue(h.run("staminarefill").contains("§cThis command can only be run by a player."));
        assertTrue(h.run("join bo", "as bo staminarefill").contains("[bo] §cYou do not have permission"));
    }

    @Test
    void upgradePaysToLowerTheRateAndSavesIt() throws Exception {
        Harness h = start(new String[0], "Vault");
        // An upgrade costs 1000, as the window's lore shows at the same defaults. Paying from 5000
        // leaves 4000, and the new rate of 1.9 is written to playerdata.yml.
        h.run("join alex", "op alex", "as alex staminaedit alex 2", "money alex 5000");
        assertTrue(h.run("as alex staminaupgrade").contains("[alex] §aYour sprint drain rate went down by 0.1 and is now 1.9."));
        assertEquals(4000.0, balance(h, "alex"), 1e-9);
        assertTrue(Files.readString(h.data("playerdata.yml").toPath()).contains(": 1.9"));
    }

    @Test
    void upgradeNearTheMinimumIsProratedAndRefusalsAreExplained() throws Exception {
        Harness h = start(new String[0], "Vault");
        // With 999 the upgrade is refused, although stepping from 1.05 to the minimum of 1.0 only
        // charges 500. With 1000 it goes through and takes 500, leaving 500.
        h.run("join alex", "op alex", "as alex staminaedit alex 1.05", "money alex 999");
        assertTrue(h.run("as alex staminaupgrade").contains("§cYou do not have enough money for this upgrade."));

        h.run("money alex 1000");
        assertTrue(h.run("as alex staminaupgrade").contains("went down by 0.1 and is now 1.0."));
        assertEquals(500.0, balance(h, "alex"), 1e-9);
        h.run("money alex 1000");
        // At 1.0 no further step is allowed, whatever the balance.
        assertTrue(h.run("as alex staminaupgrade").contains("§cYour sprint drain rate is already at the minimum."));

        assertTrue(h.run("staminaupgrade").contains("§cThis command can only be run by a player."));
        h.changeConfig("enable_upgrade_system: true", "enable_upgrade_system: false");
        h.run("staminareload");
        assertTrue(h.run("as alex staminaupgrade").contains("[alex] §cThe stamina upgrade system is disabled."));

        Harness noEconomy = new Harness(new File(folder, "noEconomy")).create("Vault");
        // Vault is present, but its Economy registration has no provider, which the upgrade
        // reports as no economy.
        noEconomy.server.getServicesManager().register(Economy.class, null, null);
        noEconomy.start().run("join alex", "op alex", "as alex staminaedit alex 2");
        assertTrue(noEconomy.run("as alex staminaupgrade").contains("[alex] §cNo economy is available"));
    }

    @Test
    void editSetsARateAndReportsWrongArgumentsUnknownPlayersAndBadNumbers() throws Exception {
        Harness h = start(new String[0], "Vault");
        h.run("join alex", "op alex");
        assertTrue(h.run("as alex staminaedit alex 2.5").contains("Sprint drain rate for player alex set to 2.5"));
        // A rate of 2.5 against 200 leaves 197.5, that is 0.9875.
        assertTrue(h.run("move alex 1 64 0 sprint", "bar alex").contains("GREEN 0.9875 visible"));
        assertTrue(h.run("as alex staminaedit alex").contains("Usage: /staminaedit <player> <newrate>"));
        assertTrue(h.run("as alex staminaedit nobody 2").contains("Error: Player nobody not found."));
        assertTrue(h.run("as alex staminaedit alex fast").contains("Error: fast is not a valid number."));
    }

    @Test
    void theWindowShowsTheCostAndAClickOnItsItemBuysTheUpgrade() throws Exception {
        Harness h = start(new String[0], "Vault");
        h.run("join alex", "op alex", "as alex staminaedit alex 2", "money alex 5000");
        String out = h.run("as alex staminagui");
        assertTrue(out.contains("[alex] opens \"§bStamina Upgrade\""), out);
        assertTrue(out.contains("slot 4: SUGAR \"§aUpgrade your stamina\" [§2Cost: 1000.0$]"), out);
        // Slot 0 is empty, yet the click is cancelled, because every click in a window with this
        // title is.
        assertTrue(h.run("click alex 0").contains("[alex] click cancelled"));

        out = h.run("click alex 4");
        // A click on slot 4 runs the same upgrade as the command: it charges 1000 and sets the
        // rate to 1.9.
        assertTrue(out.contains("went down by 0.1 and is now 1.9."), out);
        assertTrue(out.contains("[alex] click cancelled"), out);
        assertEquals(4000.0, balance(h, "alex"), 1e-9);
    }

    @Test
    void theWindowIsRefusedWithTheUpgradeSystemOffOrWithoutVault() throws Exception {
        Harness off = start(new String[] {"enable_upgrade_system: false"}, "Vault");
        assertTrue(off.run("join alex", "op alex", "as alex staminagui").contains("[alex] §cThe stamina upgrade system is disabled."));
        Harness noVault = start(new String[0]);
        // Without Vault no window opens, and alex only gets back the text /staminagui.
        assertTrue(noVault.run("join alex", "op alex", "as alex staminagui").contains("[alex] /staminagui"));
    }

    @Test
    void placeholdersShowTheEnduranceOfThePlayer() throws Exception {
        // A drain of 50 leaves 150 of 200, which is 75 percent. The _200 suffix turns that into
        // 150, and an unknown placeholder comes back as typed.
        Harness h = start(new String[] {"sprint_drain_rate: 50", "PlaceHolderLength: 4", "PlaceHolderSymbols: '#'"}, "PlaceholderAPI");
        h.run("join alex", "move alex 1 64 0 sprint");
        assertTrue(h.run("papi alex %stamina_stamina% %stamina_stamina_200% %stamina_unknown%").contains("75 150 %stamina_unknown%"));
        // The short bar has 20 marks and the long one 40, each split 75 to 25. The custom bar
        // takes its length and symbol from PlaceHolderLength and PlaceHolderSymbols, giving three
        // filled marks of four.
        assertTrue(h.run("papi alex %stamina_short_stamina_bar%").contains("§aI".repeat(15) + "§cI".repeat(5)));
        assertTrue(h.run("papi alex %stamina_stamina_bar%").contains("§aI".repeat(30) + "§cI".repeat(10)));
        assertTrue(h.run("papi alex %stamina_custom_stamina_bar%").contains("§a#§a#§a#§c#"));
    }

    @Test
    void noStaminaIsLostInARegionWhereStaminaLossIsFalse() throws Exception {
        Harness h = start(new String[0], "WorldGuard");
        // The first region spans x from -5 to 5 with loss off, and the second spans x from 10 to
        // 20 with loss on. x 30 lies in neither.
        h.run("join alex", "region -5 0 -5 5 100 5 stamina-loss false", "region 10 0 -5 20 100 5 stamina-loss true");
        assertTrue(h.run("move alex 1 64 0 sprint", "bar alex").contains("GREEN 1.0 hidden"));
        assertTrue(h.run("move alex 15 64 0 sprint", "bar alex").contains("GREEN 0.995 visible"));
        // Outside any region the loss goes on, bringing the total to 2 of 200.
        assertTrue(h.run("move alex 30 64 0 sprint", "bar alex").contains("GREEN 0.99 visible"));
    }
}
