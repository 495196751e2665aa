/*
 * Checks that SkullSearch.getInstance finds the loaded plugin at every stage and that getAPI gives
 * an API only while the plugin is enabled.
 */
package me.JALLETIA;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.io.File;

import org.bukkit.Server;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SkullSearchTest {
    @TempDir
    File dir;

    @Test
    void getInstanceFindsPluginAndGetAPIFollowsEnableAndDisable() throws Exception {
        Server server = new Server(dir, System.out);
        server.load(new File("target/classes"));
        // It is the only plugin loaded, so it is first in the plugin list.
        SkullSearch plugin = (SkullSearch) server.getPluginManager().getPlugins().get(0);
        // Before onEnable, the instance comes from the server's loaded plugins.
        assertSame(plugin, SkullSearch.getInstance());
        assertNull(plugin.getAPI());
        server.enable();
        assertSame(plugin, SkullSearch.getInstance());
        assertNotNull(SkullSearch.getInstance().getAPI());
        server.disable();
        // Disabling clears the API, but the instance is still found.
        assertNull(plugin.getAPI());
        assertSame(plugin, SkullSearch.getInstance());
    }
}
