/*
 * Bukkit plugin entry point. onEnable builds the config wrapper, publishes the static instance,
 * loads or creates channels.yml, builds channels from it, then registers listeners and the "ch"
 * command; onDisable writes the channel names back to that file. Other classes reach the shared
 * data and config handler through getInstance.
 */
package me.JALLETIA;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class ChannelMain extends JavaPlugin {

    private Config channelConfig;
    private ConfigHandler configHandler;
    private static ChannelMain instance;
    private ChanData data;



    @Override
    public void onEnable() {
        channelConfig = new Config("channels");
        // Set before the channel setup runs, since configChannels reads the config through
        // getInstance.
        instance = this;
        data = new ChanData();
        configHandler = new ConfigHandler(instance);
        setUpConfig();
        // Must follow setUpConfig so the channel YAML is loaded or freshly written before its list
        // is read.
        getData().setUpChannels();
        Bukkit.getServer().getPluginManager().registerEvents(new onJoin(), instance);
        Bukkit.getServer().getPluginManager().registerEvents(new ChatFormat(), instance);
        Bukkit.getServer().getPluginManager().registerEvents(new ChatCompleter(), instance);
        getCommand("ch").setExecutor(new Commands());
        try {
            MetricsLite metrics = new MetricsLite(this);
            metrics.start();
        }catch(IOException e){

        }
        getLogger().info("ChatChans: Enabled");
    }
    @Override
    public void onDisable() {
        ArrayList<String> finalChannels = new ArrayList<>();
        // Overwrites the stored "channels" list with the current channels' names and saves it.
        getInstance().getData().channelList().forEach(x ->
            finalChannels.add(x.getName())
        );
        getConfigHandler().getCustomConfig(getChannelYML()).set("channels", finalChannels);
        getConfigHandler().saveCustomConfig(getChannelYML());
        getLogger().info("Channels: Disabled");
    }
    static ChannelMain getInstance(){
        return instance;
    }

    ChanData getData(){
        return data;
    }
    void setUpConfig(){
        File file = new File(getDataFolder(),  "channels.yml");
        // On first run this writes "global" as the default channel and "global" and "private" as
        // the channels; otherwise the file is reloaded from disk.
        if(!file.exists()){
            getInstance().getLogger().info("Creating config...");
            getConfigHandler().saveDefaultConfig(getChannelYML());
            getConfigHandler().getCustomConfig(getChannelYML()).set("default", "global");
            getConfigHandler().getCustomConfig(getChannelYML()).set("channels", Arrays.asList("global","private"));
            getConfigHandler().saveCustomConfig(getChannelYML());
            getInstance().getLogger().info("Done!");
        }else{
            getConfigHandler().reloadCustomConfig(getChannelYML());
        }
    }
    ConfigHandler getConfigHandler(){
        return configHandler;
    }

    Config getChannelYML(){
        return channelConfig;
    }
}
