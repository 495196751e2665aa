// Stand-in for the usage-statistics class that ChannelMain starts: its statistics server can't be
// had here, so it sends nothing (see README).
package me.JALLETIA;

import java.io.IOException;

import org.bukkit.plugin.java.JavaPlugin;

public class MetricsLite {

    public MetricsLite(JavaPlugin plugin) throws IOException {
    }

    public void start() {
    }
}
