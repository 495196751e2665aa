// Stand-in for the Bukkit API, written for this project; not Bukkit's code (see README).
package org.bukkit.entity;

import java.io.PrintStream;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;

/** A player joined from the console; what it is sent is printed as [name] text. */
public class Player implements CommandSender {
    private final String name;
    private final List<String> permissions;
    private final PrintStream out;
    private Location location;

    public Player(String name, Location location, List<String> permissions, PrintStream out) {
        this.name = name;
        this.location = location;
        this.permissions = permissions;
        this.out = out;
    }

    public String getName() {
        return name;
    }

    public String getDisplayName() {
        return name;
    }

    public boolean isOnline() {
        return Bukkit.getServer().getPlayer(name) == this;
    }

    public boolean hasPermission(String permission) {
        return permissions.contains(permission);
    }

    @Override
    public void sendMessage(String message) {
        out.println("[" + name + "] " + message);
    }

    public Location getLocation() {
        return location;
    }

    public boolean teleport(Location to) {
        location = to;
        // Bukkit sends no message on teleport; this stub prints one.
        sendMessage("now at " + to);
        return true;
    }
}
