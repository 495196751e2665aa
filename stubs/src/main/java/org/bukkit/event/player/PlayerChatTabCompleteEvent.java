// Stand-in for the Bukkit API, written for this project; not Bukkit's code (see README).
package org.bukkit.event.player;

import java.util.List;

import org.bukkit.entity.Player;

public class PlayerChatTabCompleteEvent {
    private final Player player;
    private final String message;
    private final List<String> completions;

    public PlayerChatTabCompleteEvent(Player player, String message, List<String> completions) {
        this.player = player;
        this.message = message;
        this.completions = completions;
    }

    public Player getPlayer() {
        return player;
    }

    public String getChatMessage() {
        return message;
    }

    public List<String> getTabCompletions() {
        return completions;
    }
}
