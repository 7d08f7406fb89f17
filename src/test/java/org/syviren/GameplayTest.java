/*
 * Tests how sprinting, jumping, eating, resting and fighting change a player's endurance. Each
 * test runs in a fresh server whose config.yml holds only the keys given, and the plug-in fills in
 * the rest. Results are read from the bar line, which gives colour, fraction and whether the bar
 * is shown. The defaults seen here are a maximum of 200, a cost of 1 per sprint step and 2 per
 * jump.
 */
package org.syviren;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Jobs 2 to 8: drain, fatigue, regeneration, boss bar, food, glow berries, combat. */
class GameplayTest {
    @TempDir
    File folder;

    private Harness start(String... config) throws Exception {
        // As in the other tests, the count of entries already in the folder names each new server,
        // so starts within one test never share data.
        return new Harness(new File(folder, "server" + folder.list().length)).config(config).start();
    }

    @Test
    void sprintingDrainsTheRateAndTooLittleLeftGivesFiveSecondsOfFatigue() throws Exception {
        // With a maximum of 2, one sprint step leaves half. The next step empties the bar, and the
        // one after finds too little, giving slowness for 100 ticks at amplifier 2.
        Harness h = start("endurance: 2");
        assertTrue(h.run("join alex", "move alex 1 64 0 sprint", "bar alex").contains("[alex] bar \"Stamina\" GREEN 0.5 visible"));
        String out = h.run("move alex 2 64 0 sprint", "move alex 3 64 0 sprint");
        assertTrue(out.contains("[alex] §cYou are out of stamina!"), out);
        assertTrue(out.contains("[alex] effect SLOW 100 2"), out);

        // Within those five seconds the slowness is given again, but the message is not repeated.
        String fatigued = h.run("move alex 4 64 0 sprint");
        assertTrue(fatigued.contains("[alex] effect SLOW 100 2"), fatigued);
        assertFalse(fatigued.contains("out of stamina"), fatigued);

        // The test waits in real time, not in ticks, before expecting the message again.
        Thread.sleep(5000);
        assertTrue(h.run("move alex 5 64 0 sprint").contains("out of stamina"));
    }

    @Test
    void creativeAndFlyingPlayersAreLeftAloneAsConfigured() throws Exception {
        Harness h = start("flight_drain: false");
        // Creative mode is exempt by default, and with flight_drain false so is a flying sprint.
        // The plain sprint after them costs the usual 1.
        assertTrue(h.run("join alex", "mode alex CREATIVE", "move alex 1 64 0 sprint", "bar alex").contains("GREEN 1.0 hidden"));
        assertTrue(h.run("mode alex SURVIVAL", "move alex 2 64 0 sprint fly", "bar alex").contains("GREEN 1.0 hidden"));
        assertTrue(h.run("move alex 3 64 0 sprint", "bar alex").contains("GREEN 0.995 visible"));

        // creativemode_drain true removes the creative exemption.
        String drained = start("creativemode_drain: true").run("join alex", "mode alex CREATIVE", "move alex 1 64 0 sprint", "bar alex");
        assertTrue(drained.contains("GREEN 0.995 visible"), drained);
    }

    @Test
    void aJumpDrainsJumpDrainRateButNotInWaterOrFromStairs() throws Exception {
        Harness h = start();
        // Rising one block, from 64 to 65, counts as a jump and costs 2 of 200.
        assertTrue(h.run("join alex", "move alex 0.5 64 0.5", "move alex 0.5 65 0.5", "bar alex").contains("GREEN 0.99 visible"));

        // With water at the landing block, or stairs underfoot, the rise costs nothing, so the bar
        // stays at 0.99.
        assertTrue(h.run("block 0 65 0 WATER", "move alex 0.5 64 0.5", "move alex 0.5 65 0.5", "bar alex").contains("GREEN 0.99 visible"));
        assertTrue(h.run("block 5 64 0 OAK_STAIRS", "move alex 5.5 64 0.5", "move alex 5.5 65 0.5", "bar alex").contains("GREEN 0.99 visible"));
    }

    @Test
    void tooLittleEnduranceCancelsTheJumpAndShowsExhaustion() throws Exception {
        Harness h = start("endurance: 5", "jumpCancel: true");
        // With a maximum of 5 and a cost of 2, two jumps leave 1. The exhaustion particles appear,
        // but these jumps still go through.
        String out = h.run("join alex", "move alex 0 64 0", "move alex 0 65 0", "move alex 0 64 0", "move alex 0 65 0");
        assertTrue(out.contains("particle WATER_DROP"), out);
        assertFalse(out.contains("move cancelled"), out);
        // The third jump needs 2 with only 1 left, and jumpCancel true makes the server cancel the
        // move.
        assertTrue(h.run("move alex 0 64 0", "move alex 0 65 0").contains("[alex] move cancelled"));
    }

    @Test
    void restGivesBackRegenRateEachSecondUpToTheMaximumButNotWhileSprinting() throws Exception {
        Harness h = start("regen_rate: 5");
        // Each player has spent 2. alex ends standing still, while bo's last step is a sprint.
        h.run("join alex", "join bo", "move alex 1 64 0 sprint", "move alex 2 64 0 sprint", "move alex 2 64 0",
                "move bo 1 64 0 sprint", "move bo 2 64 0 sprint");
        // Forty ticks bring no regeneration yet. It only appears after the 2.6-second real wait
        // below.
        assertFalse(h.ticks(40).contains("particle"));

        Thread.sleep(2600);
        String out = h.ticks(20) + h.run("bar alex", "bar bo");
        assertTrue(out.contains("particle VILLAGER_HAPPY"), out);
        // alex, at rest, goes from 198 to the cap of 200 at 5 per second. bo, whose last step was
        // a sprint, is not refilled.
        assertTrue(out.contains("[alex] bar \"Stamina\" GREEN 1.0 hidden"), out);
        assertTrue(out.contains("[bo] bar \"Stamina\" GREEN 0.99 visible"), out);
    }

    @Test
    void theBarShowsUnderTheMaximumInTheConfiguredColourAndGoesOnQuit() throws Exception {
        Harness h = start("bossbar-color: blue");
        assertTrue(h.run("join alex", "bar alex").contains("BLUE 1.0 hidden"));
        assertTrue(h.run("move alex 1 64 0 sprint", "bar alex").contains("BLUE 0.995 visible"));
        // The id is read before the quit, since the quit removes the bar kept under it.
        java.util.UUID id = h.server.getPlayer("alex").getUniqueId();
        h.run("quit alex");
        assertNull(h.plugin.getPlayerBossBar(id));

        // An unknown colour name falls back to green with a warning. bossbar false keeps the bar
        // hidden even below the maximum.
        Harness off = start("bossbar-color: mauve", "bossbar: false");
        assertTrue(off.output().contains("Invalid boss bar color in config.yml. Defaulting to GREEN."));
        assertTrue(off.run("join alex", "move alex 1 64 0 sprint", "bar alex").contains("GREEN 0.995 hidden"));
    }

    @Test
    void eatingGivesBackTwentyUpToTheMaximum() throws Exception {
        Harness h = start("sprint_drain_rate: 30");
        // A drain of 30 leaves 170. Bread gives 20 back (0.95), and the apple's 20 stops at 200.
        assertTrue(h.run("join alex", "move alex 1 64 0 sprint", "eat alex BREAD", "bar alex").contains("GREEN 0.95 visible"));
        assertTrue(h.run("eat alex APPLE", "bar alex").contains("GREEN 1.0 hidden"));
    }

    @Test
    void glowBerriesGiveTenSecondsOfInfiniteStamina() throws Exception {
        Harness h = start();
        String out = h.run("join alex", "eat alex GLOW_BERRIES", "move alex 1 64 0 sprint", "bar alex");
        // While the berries act, the bar is yellow and sprinting costs nothing.
        assertTrue(out.contains("YELLOW 1.0 hidden"), out);
        h.ticks(199);
        assertTrue(h.run("bar alex").contains("YELLOW"));
        // The 200th tick ends the ten seconds, and the next sprint drains again, in green.
        h.ticks(1);
        assertTrue(h.run("move alex 2 64 0 sprint", "bar alex").contains("GREEN 0.995 visible"));

        h.run("eat alex GLOW_BERRIES");
        h.ticks(100);
        // A second helping halfway through restarts the ten seconds, so the effect still holds 200
        // ticks after the first.
        h.run("eat alex GLOW_BERRIES");
        h.ticks(100);
        assertTrue(h.run("move alex 3 64 0 sprint", "bar alex").contains("YELLOW 1.0 hidden"));
    }

    @Test
    void combatDrainsOnSwingsAndHitsAndWeakensTiredAttackers() throws Exception {
        Harness h = start("EnduranceCombat: true", "DrainStamina_onPlayerAttacked: true", "endurance: 20");
        // A swing leaves the bar as it is; the next move draws it.
        assertTrue(h.run("join alex", "hold alex DIAMOND_SWORD", "swing alex", "move alex 1 64 0", "bar alex").contains("GREEN 0.9 visible"));
        // With a maximum of 20, a sword swing and a hit taken each cost 2, a tenth of the bar.
        assertTrue(h.run("hit zombie alex 4", "bar alex").contains("GREEN 0.8 visible"));
        // At 16 of 20, alex's attack deals its full 10.
        assertTrue(h.run("hit alex zombie 10").contains("alex deals 10.0 damage to zombie"));
        // An axe swung at a block costs nothing.
        assertTrue(h.run("hold alex IRON_AXE", "swing alex block", "move alex 2 64 0", "bar alex").contains("GREEN 0.8 visible"));
        h.run("hold alex DIAMOND_SWORD");

        h.run("swing alex", "swing alex", "swing alex", "swing alex");
        // Four more swings bring endurance to 8 of 20, and the same attack now deals only 2.0.
        assertTrue(h.run("hit alex zombie 10").contains("alex deals 2.0 damage to zombie"));
        h.run("swing alex", "swing alex", "swing alex", "swing alex");
        String out = h.run("swing alex");
        assertTrue(out.contains("[alex] §cYou are out of stamina!"), out);
        // Running out during combat gives mining fatigue for 60 ticks at amplifier 2.
        assertTrue(out.contains("[alex] effect SLOW_DIGGING 60 2"), out);
    }
}
