// Stand-in for the Bukkit API, written for this project; not Bukkit's code (see README).
package org.bukkit.plugin.java;

import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin {
    private File dataFolder;
    private Logger logger;
    private final Map<String, PluginCommand> commands = new HashMap<>();

    public void onEnable() {
    }

    public void onDisable() {
    }

    public File getDataFolder() {
        return dataFolder;
    }

    public Logger getLogger() {
        return logger;
    }

    public Server getServer() {
        return Bukkit.getServer();
    }

    /**
     * Only the exact, case-sensitive label matches here; Bukkit's getCommand also ignores case and
     * accepts aliases.
     */
    public PluginCommand getCommand(String name) {
        return commands.get(name);
    }

    /** The loaded plugin of that class, or null. */
    public static <T extends JavaPlugin> T getPlugin(Class<T> type) {
        for (JavaPlugin plugin : Bukkit.getServer().getPluginManager().getPlugins()) {
            if (type.isInstance(plugin)) {
                return type.cast(plugin);
            }
        }
        // Bukkit's getPlugin never returns null; it throws instead.
        return null;
    }

    /**
     * Loads a plugin jar (or classes folder) from its plugin.yml: the main class, the name for
     * plugins/<name>/ under the server folder and the logger, and the commands with their usage.
     */
    @SuppressWarnings("unchecked")
    public static JavaPlugin load(File jar, File serverFolder, PrintStream out) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, JavaPlugin.class.getClassLoader());
        Map<String, Object> yml;
        try (InputStream in = loader.findResource("plugin.yml").openStream()) {
            yml = new Yaml().load(in);
        }
        String name = (String) yml.get("name");
        JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) yml.get("main")).getDeclaredConstructor().newInstance();
        plugin.dataFolder = new File(serverFolder, "plugins/" + name);
        plugin.logger = Logger.getAnonymousLogger();
        plugin.logger.setUseParentHandlers(false);
        plugin.logger.addHandler(new Handler() {
            public void publish(LogRecord record) {
                out.println("[" + name + "] " + record.getMessage());
            }

            public void flush() {
            }

            public void close() {
            }
        });
        ((Map<String, Map<String, Object>>) yml.getOrDefault("commands", Map.of())).forEach((label, command) ->
                plugin.commands.put(label, new PluginCommand(label, String.valueOf(command.getOrDefault("usage", "")))));
        return plugin;
    }
}
