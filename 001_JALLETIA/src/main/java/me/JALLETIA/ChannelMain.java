package me.JALLETIA;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Plugin entry point that holds the single instance, the channel file and the in-memory data.
 */
public class ChannelMain extends JavaPlugin {
    private Config channelConfig;
    private ConfigHandler configHandler;
    private static ChannelMain instance;
    private Data data;

    @Override
    public void onEnable(){
        channelConfig = new Config("channels");
        // The instance must be set before ConfigHandler and Data, which reach the plugin through
        // getInstance.
        instance = this;
        data = new Data();
        configHandler = new ConfigHandler(instance);
        // The config must be loaded before setUpChannels reads the "channels" list from it.
        setUpConfig();
        getData().setUpChannels();
        Bukkit.getServer().getPluginManager().registerEvents(new onJoin(), instance);
        Bukkit.getServer().getPluginManager().registerEvents(new ChatFormat(), instance);
        Bukkit.getServer().getPluginManager().registerEvents(new ChatCompleter(), instance);
        getCommand("ch").setExecutor(new Commands());
        getLogger().info("Channels: Enabled");
    }
    @Override
    public void onDisable(){
        // Full encoded names are saved so that color and lock state survive a restart.
        ArrayList<String> finalChannels = new ArrayList<>();
        getInstance().getData().channelList().forEach(x-> finalChannels.add(x.getName()));
        getConfigHandler().getCustomConfig(getChannelYML()).set("channels",finalChannels);
        getConfigHandler().saveCustomConfig(getChannelYML());
        getLogger().info("Channels: Disabled");
    }
    static ChannelMain getInstance() {
        return instance;
    }
    Data getData(){
        return data;
    }
    void setUpConfig(){
        File file = new File(getDataFolder(), "channels.yml");
        // On first run, writes "global" as the default channel and "global" and "private" as the
        // channel list.
        if (!file.exists()) {
            getInstance().getLogger().info("Creating config...");
            getConfigHandler().saveDefaultConfig(getChannelYML());
            getConfigHandler().getCustomConfig(getChannelYML()).set("default","global");
            getConfigHandler().getCustomConfig(getChannelYML()).set("channels", Arrays.asList("global","private"));
            getConfigHandler().saveCustomConfig(getChannelYML());
            getInstance().getLogger().info("Done!");
        }
        else {
            getConfigHandler().reloadCustomConfig(getChannelYML());
        }
    }
    ConfigHandler getConfigHandler() {
        return configHandler;
    }
    Config getChannelYML() {
        return channelConfig;
    }
}
