/*
 * Plain maps stand in for Bukkit's configuration classes, and the constructor that loads both the
 * file and the defaults has no Bukkit counterpart.
 */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in for Bukkit's YAML configuration: the values of a plug-in's config.yml, with the plug-in's bundled
 * config.yml as defaults for each missing key. Paths are dotted ("messages.Help").
 */
public class FileConfiguration {
    private final Map<String, Object> values;
    private final Map<String, Object> defaults;
    private boolean copyDefaults;

    public FileConfiguration(File file, URL defaults) {
        try {
            this.values = file.exists() ? load(new FileInputStream(file)) : new LinkedHashMap<String, Object>();
            this.defaults = defaults != null ? load(defaults.openStream()) : new LinkedHashMap<String, Object>();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public Options options() {
        return new Options();
    }

    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    /** The list at the path, each element as text; empty when there is none. */
    public List<String> getStringList(String path) {
        List<String> list = new ArrayList<String>();
        Object value = get(path);
        if (value instanceof List) {
            for (Object element : (List<?>) value) {
                list.add(String.valueOf(element));
            }
        }
        return list;
    }

    /** Writes the loaded values, and with copyDefaults the defaults under them too. */
    public void save(File file) {
        file.getParentFile().mkdirs();
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        // Bukkit's save declares a checked IOException. Here a write failure is rethrown as
        // UncheckedIOException instead.
        try (Writer out = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            new Yaml(options).dump(copyDefaults ? merge(defaults, values) : values, out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private Object get(String path) {
        Object value = find(values, path);
        return value != null ? value : find(defaults, path);
    }

    private static Object find(Map<String, Object> map, String path) {
        Object value = map;
        for (String key : path.split("\\.")) {
            value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
        }
        return value;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> merge(Map<String, Object> under, Map<String, Object> over) {
        Map<String, Object> merged = new LinkedHashMap<String, Object>(under);
        for (Map.Entry<String, Object> entry : over.entrySet()) {
            Object below = merged.get(entry.getKey());
            boolean bothSections = below instanceof Map && entry.getValue() instanceof Map;
            merged.put(entry.getKey(), bothSections ? merge((Map<String, Object>) below, (Map<String, Object>) entry.getValue()) : entry.getValue());
        }
        return merged;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> load(InputStream in) throws IOException {
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            Object loaded = new Yaml().load(reader);
            return loaded instanceof Map ? (Map<String, Object>) loaded : new LinkedHashMap<String, Object>();
        }
    }

    public class Options {
        public Options copyDefaults(boolean value) {
            copyDefaults = value;
            return this;
        }
    }
}
