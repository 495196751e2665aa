// Stand-in for the Bukkit API, written for this project; not Bukkit's code (see README).
package org.bukkit.command;

/** A command from a plugin.yml, run through the executor the plugin sets. */
public class PluginCommand extends Command {
    private final String usage;
    private CommandExecutor executor;

    public PluginCommand(String name, String usage) {
        super(name);
        this.usage = usage;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    /** As a server does, sends the usage when the executor returns false. */
    public void execute(CommandSender sender, String label, String[] args) {
        // With no executor set this throws; Bukkit falls back to the owning plugin.
        if (!executor.onCommand(sender, this, label, args) && !usage.isEmpty()) {
            sender.sendMessage(usage.replace("<command>", label));
        }
    }
}
