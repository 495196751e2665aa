// Stand-in for the Bukkit API, written for this project; not Bukkit's code (see README).
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerChatTabCompleteEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * A console server: loads the plugin jars named on the command line, enables them, then reads
 * join, chat, tab, cmd and stop lines from standard input (see README).
 */
public class Server {
    private final File folder;
    private final PrintStream out;
    private final PluginManager pluginManager = new PluginManager();
    private final Map<String, Player> players = new LinkedHashMap<>();

    public Server(File folder, PrintStream out) {
        this.folder = folder;
        this.out = out;
        Bukkit.setServer(this);
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    /** The online player of that name, any case, or null. */
    public Player getPlayer(String name) {
        // Exact name only in this stub, unlike Bukkit, which also matches a name prefix.
        return players.get(name.toLowerCase());
    }

    public void load(File jar) throws Exception {
        pluginManager.getPlugins().add(JavaPlugin.load(jar, folder, out));
    }

    public void enable() {
        pluginManager.getPlugins().forEach(JavaPlugin::onEnable);
    }

    /** Disables the plugins, last loaded first. */
    public void disable() {
        List<JavaPlugin> plugins = new ArrayList<>(pluginManager.getPlugins());
        for (int i = plugins.size() - 1; i >= 0; i--) {
            plugins.get(i).onDisable();
        }
    }

    /** Runs one console line other than stop. */
    public void console(String line) throws ReflectiveOperationException {
        String[] words = line.trim().split(" +");
        String text = words.length > 2 ? line.trim().split(" +", 3)[2] : "";
        Player player = words.length > 1 ? getPlayer(words[1]) : null;
        // "console" in place of a player types the command as the server console.
        CommandSender sender = words.length > 1 && words[1].equals("console") ? m -> out.println("[console] " + m) : player;
        if (words[0].equals("join") && words.length >= 5) {
            player = new Player(words[1], new Location(Double.parseDouble(words[2]), Double.parseDouble(words[3]),
                    Double.parseDouble(words[4])), Arrays.asList(words).subList(5, words.length), out);
            players.put(words[1].toLowerCase(), player);
            pluginManager.callEvent(new PlayerJoinEvent(player));
        } else if (words[0].equals("cmd") && words.length > 2 && sender != null) {
            PluginCommand command = null;
            for (JavaPlugin plugin : pluginManager.getPlugins()) {
                command = command == null ? plugin.getCommand(words[2]) : command;
            }
            if (command == null) {
                sender.sendMessage("Unknown command.");
            } else {
                command.execute(sender, words[2], Arrays.copyOfRange(words, 3, words.length));
            }
        } else if (player == null) {
            out.println("Type: join <player> <x> <y> <z> [permission ...], chat|tab <player> <message ...>, "
                    + "cmd <player>|console <label> [arg ...], or stop; the player must have joined");
        } else if (words[0].equals("chat")) {
            // Fired on the console thread in this stub, unlike Bukkit, which fires this event
            // asynchronously.
            AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, text);
            pluginManager.callEvent(event);
            if (!event.isCancelled()) {
                String message = String.format(event.getFormat(), player.getDisplayName(), event.getMessage());
                players.values().forEach(p -> p.sendMessage(message));
            }
        } else if (words[0].equals("tab")) {
            // Like a server, it first offers the names of online players that the last word begins.
            String last = text.substring(text.lastIndexOf(' ') + 1).toLowerCase();
            List<String> names = new ArrayList<>();
            players.values().stream().map(Player::getName).filter(n -> n.toLowerCase().startsWith(last)).forEach(names::add);
            PlayerChatTabCompleteEvent event = new PlayerChatTabCompleteEvent(player, text, names);
            pluginManager.callEvent(event);
            player.sendMessage("tab: " + String.join(" ", event.getTabCompletions()));
        }
    }

    /** java -jar stubs.jar PLUGIN.jar ... : the plugins' data go under plugins/ in this folder. */
    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("."), new PrintStream(System.out, true, StandardCharsets.UTF_8));
        for (String jar : args) {
            server.load(new File(jar));
        }
        server.enable();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null && !line.trim().equals("stop")) {
            try {
                if (!line.isBlank()) {
                    server.console(line);
                }
            } catch (Exception e) {
                // As a server does, an exception in a plugin is reported and the server goes on.
                server.out.println("Error: " + (e.getCause() != null ? e.getCause() : e));
            }
        }
        server.disable();
    }
}
