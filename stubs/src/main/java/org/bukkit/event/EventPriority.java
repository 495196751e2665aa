// Stand-in for the Bukkit API, written for this project; not Bukkit's code (see README).
package org.bukkit.event;

/** Handlers run in this order. */
public enum EventPriority {
    /**
     * Only two of Bukkit's six priorities.
     */
    NORMAL, HIGHEST
}
