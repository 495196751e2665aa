/*
 * Replaces the chat tab completions when the typed message starts with "@". It offers "@name" for
 * each channel the player has joined, except the configured default.
 */
package me.JALLETIA;

import java.util.List;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerChatTabCompleteEvent;

public class ChatCompleter implements Listener {
    @EventHandler
    public void onTab(PlayerChatTabCompleteEvent e){
        CustomPlayer cp = ChannelMain.getInstance().getData().getPlayers().get(e.getPlayer().getName());
        List<Channel> channels = ChannelMain.getInstance().getData().channelList();
        String message = e.getChatMessage();
        FileConfiguration easyConfig = ChannelMain.getInstance().getConfigHandler().getCustomConfig(ChannelMain.getInstance().getChannelYML());
        if(message.startsWith("@")){
            e.getTabCompletions().clear();
            channels.forEach(x->{
                // Membership is checked by trimmed name against the player's list. The default is
                // skipped, in line with ChatFormat, where a message without "@" already goes to
                // it.
                if(!x.displayTrimmedName().equalsIgnoreCase(easyConfig.getString("default")) && cp.getChannels().contains(x.displayTrimmedName())){
                    e.getTabCompletions().add("@"+x.displayTrimmedName());
                }
            });
        }

    }
}
