/*
 * Plugin entry point: onEnable builds the SkullRetriever served by getAPI and stores the static
 * instance that getInstance returns.
 */
package me.JALLETIA;

import org.bukkit.plugin.java.JavaPlugin;

public class SkullSearch extends JavaPlugin
{
    private SkullRetriever skullRetriever;
    private static final Object lock = new Object();
    private static SkullSearch instance;

    public @Override void onEnable()
    {
        instance = this;
        skullRetriever = new SkullRetriever();
    }

    public @Override void onDisable()
    {
        // After disable, getAPI returns null.
        skullRetriever = null;
        instance = null;
    }

    public SkullRetriever getAPI()
    {
        return skullRetriever;
    }

    public static SkullSearch getInstance()
    {
        // Double-checking.
        SkullSearch inst = instance;
        // With nothing stored, such as after onDisable, the plugin is fetched from Bukkit and
        // cached.
        if (inst == null)
        {
            synchronized (SkullSearch.lock)
            {
                if (inst == null)
                    instance = inst = JavaPlugin.getPlugin(SkullSearch.class);
            }
        }

        return inst;
    }
}
