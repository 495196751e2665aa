// Stand-in for the Bukkit API, written for this project; not Bukkit's code (see README).
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

/** The loaded plugins, in load order, and the listeners they registered. */
public class PluginManager {
    private final List<JavaPlugin> plugins = new ArrayList<>();
    private final List<Listener> listeners = new ArrayList<>();

    public List<JavaPlugin> getPlugins() {
        return plugins;
    }

    public void registerEvents(Listener listener, JavaPlugin plugin) {
        listeners.add(listener);
    }

    /** Calls every @EventHandler method that takes this event, in EventPriority order. */
    public void callEvent(Object event) throws ReflectiveOperationException {
        List<Object[]> handlers = new ArrayList<>();
        for (Listener listener : listeners) {
            for (Method m : listener.getClass().getMethods()) {
                if (m.isAnnotationPresent(EventHandler.class) && m.getParameterTypes()[0].isInstance(event)) {
                    handlers.add(new Object[] {m, listener});
                }
            }
        }
        handlers.sort(Comparator.comparing(h -> ((Method) h[0]).getAnnotation(EventHandler.class).priority()));
        // A handler's exception stops the rest here; Bukkit logs it and calls the others.
        for (Object[] h : handlers) {
            ((Method) h[0]).invoke(h[1], event);
        }
    }
}
