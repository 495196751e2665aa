// Stand-in for the Bukkit API, written for this project; not Bukkit's code (see README).
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Top-level keys of a configuration file and their values. */
public abstract class FileConfiguration {
    final Map<String, Object> values = new LinkedHashMap<>();

    public String getString(String path) {
        Object value = values.get(path);
        return value == null ? null : value.toString();
    }

    public List<String> getStringList(String path) {
        List<String> list = new ArrayList<>();
        if (values.get(path) instanceof List<?> l) {
            // Turns every element into text; Bukkit keeps only strings and primitive wrappers.
            l.forEach(x -> list.add(String.valueOf(x)));
        }
        return list;
    }

    public void set(String path, Object value) {
        values.put(path, value);
    }

    public abstract void save(File file) throws IOException;
}
