// Stand-in for the Bukkit API, written for this project; not Bukkit's code (see README).
package org.bukkit;

public final class Bukkit {
    private static Server server;

    public static Server getServer() {
        return server;
    }

    /**
     * This stub replaces any earlier server, unlike Bukkit, which throws once one is set.
     */
    public static void setServer(Server s) {
        server = s;
    }
}
