package me.JALLETIA;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Loads, reloads and saves the plugin's YAML files, each loaded on first use.
 */
public class ConfigHandler {
    private JavaPlugin plugin;
    private HashMap<Config, FileConfiguration> configs = new HashMap<>();

    ConfigHandler(JavaPlugin plugin){
        this.plugin = plugin;
    }
    File getFile(Config c){
        // The path is resolved inside the plugin's data folder.
        return new File(plugin.getDataFolder(), c.getFileName());
    }
    FileConfiguration getCustomConfig(Config c){
        // A later getCustomConfig returns the cached object, so edits to it persist until saved or
        // reloaded.
        if(!configs.containsKey(c)){
            reloadCustomConfig(c);
        }
        return configs.get(c);
    }
    void reloadCustomConfig(Config c){
        // Replaces the cached configuration, so unsaved changes are lost.
        configs.put(c, YamlConfiguration.loadConfiguration(getFile(c)));
    }
    void saveCustomConfig(Config c){
        try{
            getCustomConfig(c).save(getFile(c));
        }
        catch(IOException e){
            // A failed save is only logged, and the caller is not told.
            plugin.getLogger().severe("Could not save " + c.getFileName() + ": " + e.getMessage());
        }
    }
    void saveDefaultConfig(Config c){
        // Writes the file, empty on first run, so that it exists for later loads.
        if(!getFile(c).exists()){
            saveCustomConfig(c);
        }
    }
}
