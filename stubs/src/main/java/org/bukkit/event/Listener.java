// Stand-in for the Bukkit API, written for this project; not Bukkit's code (see README).
package org.bukkit.event;

public interface Listener {
}
