package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in for the game server's API: a YAML file read and written through SnakeYAML. Paths are
 * keys joined by dots. A getter without a fallback falls back to the defaults, where there are
 * any; one with a fallback takes that fallback.
 */
public abstract class FileConfiguration {
    private Map<String, Object> root = new LinkedHashMap<>();
    private FileConfiguration defaults;
    protected String header;
    protected boolean copyDefaults;

    public Object get(String path) {
        Object value = find(path);
        return value != null || defaults == null ? value : defaults.get(path);
    }

    public Object get(String path, Object def) {
        Object value = find(path);
        return value != null ? value : def;
    }

    public boolean contains(String path) {
        return get(path) != null;
    }

    public boolean isSet(String path) {
        return find(path) != null;
    }

    public String getString(String path) {
        Object value = get(path);
        return value != null ? value.toString() : null;
    }

    public String getString(String path, String def) {
        Object value = get(path, def);
        return value != null ? value.toString() : def;
    }

    public int getInt(String path) {
        return get(path) instanceof Number number ? number.intValue() : 0;
    }

    public int getInt(String path, int def) {
        return get(path, def) instanceof Number number ? number.intValue() : def;
    }

    public double getDouble(String path) {
        return get(path) instanceof Number number ? number.doubleValue() : 0.0;
    }

    public double getDouble(String path, double def) {
        return get(path, def) instanceof Number number ? number.doubleValue() : def;
    }

    public boolean getBoolean(String path) {
        return get(path) instanceof Boolean value && value;
    }

    public boolean getBoolean(String path, boolean def) {
        return get(path, def) instanceof Boolean value ? value : def;
    }

    /** The top-level keys; only those are asked for here. */
    public Set<String> getKeys(boolean deep) {
        // deep is ignored, where Bukkit with true lists nested paths; nor are the defaults' keys
        // added under copyDefaults, as in Bukkit.
        return new LinkedHashSet<>(root.keySet());
    }

    /** Sets a value, making the sections on its path; null removes it. */
    @SuppressWarnings("unchecked")
    public void set(String path, Object value) {
        String[] keys = path.split("\\.");
        Map<String, Object> section = root;
        for (int i = 0; i < keys.length - 1; i++) {
            Object child = section.get(keys[i]);
            if (!(child instanceof Map)) {
                child = new LinkedHashMap<String, Object>();
                section.put(keys[i], child);
            }
            section = (Map<String, Object>) child;
        }
        if (value == null) {
            section.remove(keys[keys.length - 1]);
        } else {
            section.put(keys[keys.length - 1], value);
        }
    }

    public void addDefault(String path, Object value) {
        if (defaults == null) {
            defaults = new YamlConfiguration();
        }
        defaults.set(path, value);
    }

    public void setDefaults(FileConfiguration defaults) {
        this.defaults = defaults;
    }

    public void load(File file) throws IOException {
        try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
            load(reader);
        }
    }

    public void load(Reader reader) throws IOException {
        Object loaded = new Yaml().load(reader);
        // Any top level that is not a map gives an empty root here, where Bukkit throws
        // InvalidConfigurationException unless the text is empty.
        root = loaded instanceof Map<?, ?> map ? section(map) : new LinkedHashMap<>();
    }

    /** Writes the header as comments, then the values (with the absent defaults when copyDefaults). */
    public void save(File file) throws IOException {
        // Only top-level defaults are copied, so one nested in a section the file already has is
        // not written; Bukkit saves nested defaults too.
        if (copyDefaults && defaults != null) {
            defaults.root.forEach(root::putIfAbsent);
        }
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        options.setAllowUnicode(true);
        StringBuilder text = new StringBuilder();
        if (header != null) {
            for (String line : header.split("\n")) {
                text.append("# ").append(line).append('\n');
            }
        }
        text.append(root.isEmpty() ? "" : new Yaml(options).dump(root));
        File parent = file.getAbsoluteFile().getParentFile();
        parent.mkdirs();
        Files.writeString(file.toPath(), text, StandardCharsets.UTF_8);
    }

    /**
     * A section comes back as a Map here, where Bukkit gives a ConfigurationSection.
     */
    private Object find(String path) {
        Object value = root;
        for (String key : path.split("\\.")) {
            if (!(value instanceof Map<?, ?> map)) {
                return null;
            }
            value = map.get(key);
        }
        return value;
    }

    private static Map<String, Object> section(Map<?, ?> map) {
        Map<String, Object> section = new LinkedHashMap<>();
        map.forEach((key, value) -> section.put(String.valueOf(key), value instanceof Map<?, ?> child ? section(child) : value));
        return section;
    }
}
