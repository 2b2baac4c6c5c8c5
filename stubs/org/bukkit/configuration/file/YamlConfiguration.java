// Stand-in for Bukkit's YamlConfiguration: a YAML file read through SnakeYAML, looked up by dotted paths.
package org.bukkit.configuration.file;

import java.io.*;
import java.nio.file.Files;
import java.util.*;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration {
    private final Map<String, Object> values = new HashMap<>();

    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        // Missing, unreadable or malformed files throw; Bukkit logs them and returns an empty
        // configuration.
        try (Reader reader = Files.newBufferedReader(file.toPath())) {
            config.put("", new Yaml().load(reader));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return config;
    }

    /** Keeps each value under its dotted path, keys as text (SnakeYAML reads 11 as a number). */
    private void put(String path, Object value) {
        values.put(path, value);
        if (value instanceof Map<?, ?> map) {
            map.forEach((key, child) -> put(path.isEmpty() ? "" + key : path + "." + key, child));
        }
    }

    public boolean contains(String path) { return values.get(path) != null; }
    public String getString(String path) { return Objects.toString(values.get(path), null); }
    public int getInt(String path) { return values.get(path) instanceof Number number ? number.intValue() : 0; }
    public double getDouble(String path) { return values.get(path) instanceof Number number ? number.doubleValue() : 0; }
    public boolean getBoolean(String path) { return Boolean.TRUE.equals(values.get(path)); }

    public List<String> getStringList(String path) {
        List<String> list = new ArrayList<>();
        if (values.get(path) instanceof List<?> items) {
            // Keeps every item, even null or maps; Bukkit keeps only strings and primitive
            // wrappers.
            items.forEach(item -> list.add(String.valueOf(item)));
        }
        return list;
    }
}
