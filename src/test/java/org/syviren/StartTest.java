/*
 * Tests start-up, the update check, the saving of edited drain rates and the metrics setup. Each
 * test works on files in a temporary folder, which a later start in the same folder reads again.
 */
package org.syviren;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

import com.sun.net.httpserver.HttpServer;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Jobs 1, 17, 18 and 19: start, update check, saved rates, metrics. */
class StartTest {
    @TempDir
    File folder;

    @Test
    void startWritesTheDataFilesAddsAbsentKeysAndRegistersItsParts() throws Exception {
        // The player joins before the plug-in starts, so the bar check below shows that players
        // already online get a bar at start-up.
        Harness h = new Harness(folder).config("endurance: 50").create();
        h.run("join early");
        h.start();
        for (String name : new String[] {"config.yml", "language.yml", "playerdata.yml"}) {
            assertTrue(h.data(name).isFile(), name);
        }
        String config = Files.readString(h.data("config.yml").toPath());
        assertTrue(config.contains("endurance: 50"), config);
        // refill_amount was not in the written file, so its default of 10 was added, while
        // endurance 50 was kept.
        assertTrue(config.contains("refill_amount: 10"), config);
        assertTrue(h.output().contains("[Stamina] WARNING Vault not found"), h.output());
        assertTrue(h.output().contains("PlaceholderAPI not found"), h.output());

        assertTrue(h.run("bar early").contains("[early] bar \"Stamina\" GREEN 1.0 hidden"));
        String played = h.run("join alex", "move alex 1 64 0 sprint", "bar alex", "sh");
        // With a maximum of 50, one sprint step costs 1 of 50, leaving 0.98.
        assertTrue(played.contains("[alex] bar \"Stamina\" GREEN 0.98 visible"), played);
        assertTrue(played.contains("Stamina plugin version: " + h.plugin.getDescription().getVersion()), played);
    }

    @Test
    void theUpdateCheckComparesTheVersionThatTheUpdateServerAnswers() throws Exception {
        AtomicReference<String> answer = new AtomicReference<>("9.9.9");
        AtomicReference<String> query = new AtomicReference<>();
        // Port 0 lets the system pick a free port, which is read back when the property is set.
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/legacy/update.php", exchange -> {
            query.set(exchange.getRequestURI().getQuery());
            byte[] body = answer.get().getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        http.start();
        String before = System.getProperty("stamina.updateUrl");
        // Points the checker's base URL at this local server. The checker reads the property on
        // each check.
        System.setProperty("stamina.updateUrl", "http://127.0.0.1:" + http.getAddress().getPort());
        try {
            Harness older = new Harness(new File(folder, "older")).start();
            // The answer arrives on another thread, so the test polls the output instead of
            // reading it once.
            assertTrue(older.await("WARNING There is a new update available."), older.output());
            // The request asks for resource 110867.
            assertEquals("resource=110867", query.get());

            // Answering with the plug-in's own version must give the up-to-date message instead.
            answer.set(older.plugin.getDescription().getVersion());
            Harness last = new Harness(new File(folder, "last")).start();
            assertTrue(last.await("INFO You are running the last version of stamina :)"), last.output());
        } finally {
            http.stop(0);
            // Puts back the property value that was there before, for later tests.
            System.setProperty("stamina.updateUrl", before);
        }
    }

    @Test
    void aRateSetWithStaminaEditIsReadAgainAtTheNextStart() throws Exception {
        // The stop comes before the second start in the same folder, which must find the rate of 5
        // in playerdata.yml.
        new Harness(folder).start("Vault").run("join alex", "op alex", "as alex staminaedit alex 5", "stop");

        String played = new Harness(folder).start("Vault").run("join alex", "move alex 1 64 0 sprint", "bar alex");
        // A cost of 5 of 200 gives 0.975, so the saved rate was read back.
        assertTrue(played.contains("GREEN 0.975 visible"), played);

        Harness broken = new Harness(new File(folder, "broken")).config();
        // The unclosed bracket makes the file unreadable as YAML.
        Files.writeString(broken.data("playerdata.yml").toPath(), "kept: [\n");
        broken.start("Vault").run("join alex", "op alex", "as alex staminaedit alex 5");
        // The unreadable content is kept, byte for byte, in playerdata.yml.broken.
        assertEquals("kept: [\n", Files.readString(broken.data("playerdata.yml.broken").toPath()));
    }

    @Test
    void metricsStartWithTheirConfig() throws Exception {
        new Harness(folder).start();
        // A start leaves a bStats config under plugins/bStats with enabled set to true.
        String metrics = Files.readString(new File(folder, "plugins/bStats/config.yml").toPath());
        assertTrue(metrics.contains("enabled: true"), metrics);
    }
}
