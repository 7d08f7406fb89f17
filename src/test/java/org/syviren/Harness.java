package org.syviren;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.syviren.Main.Stamina;

import standin.StandInServer;

/** Starts the plug-in in the stand-in server, as its console start does, and keeps what it prints. */
class Harness {
    private final File folder;
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    StandInServer server;
    Stamina plugin;

    Harness(File folder) {
        this.folder = folder;
    }

    File data(String name) {
        return new File(folder, "plugins/Stamina/" + name);
    }

    /** Writes config.yml before the start; the plug-in adds the keys left out. */
    Harness config(String... lines) throws IOException {
        data("").mkdirs();
        Files.writeString(data("config.yml").toPath(), String.join("\n", lines) + "\n");
        return this;
    }

    /** Changes a line of the config.yml in the data folder. */
    void changeConfig(String line, String changed) throws IOException {
        Files.writeString(data("config.yml").toPath(), Files.readString(data("config.yml").toPath()).replace(line, changed));
    }

    /** The server alone, before the plug-in starts. */
    Harness create(String... hostPlugins) {
        server = new StandInServer(folder, new PrintStream(printed, true, StandardCharsets.UTF_8), hostPlugins);
        return this;
    }

    Harness start(String... hostPlugins) throws Exception {
        if (server == null) {
            create(hostPlugins);
        }
        plugin = (Stamina) server.start(getClass().getClassLoader());
        return this;
    }

    /** Runs console lines and returns what they printed. */
    String run(String... lines) {
        int from = printed.size();
        for (String line : lines) {
            server.console(line);
        }
        return since(from);
    }

    String ticks(int count) {
        int from = printed.size();
        for (int i = 0; i < count; i++) {
            server.tick();
        }
        return since(from);
    }

    String output() {
        return since(0);
    }

    /** Waits up to five seconds for a text that another thread prints. */
    boolean await(String text) throws InterruptedException {
        for (int i = 0; i < 100 && !output().contains(text); i++) {
            Thread.sleep(50);
        }
        return output().contains(text);
    }

    private synchronized String since(int from) {
        byte[] bytes = printed.toByteArray();
        return new String(bytes, from, bytes.length - from, StandardCharsets.UTF_8);
    }
}
