// Stand-in for the Bukkit API, written for this project; not Bukkit's code (see README).
package org.bukkit.command;

public interface CommandSender {
    void sendMessage(String message);
}
