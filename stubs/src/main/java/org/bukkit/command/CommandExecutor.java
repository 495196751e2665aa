// Stand-in for the Bukkit API, written for this project; not Bukkit's code (see README).
package org.bukkit.command;

public interface CommandExecutor {
    boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
