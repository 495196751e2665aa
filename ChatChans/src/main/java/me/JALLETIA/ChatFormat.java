/*
 * Takes over every chat message at highest priority and delivers it by channel. A message of the
 * form "@prefix body" goes to the first channel the sender has joined whose name starts with that
 * prefix; any other message goes to the configured default. Unless the sender has that channel
 * muted, the message is colored with the channel's code and sent to each recorded member. The
 * server's own broadcast is cancelled.
 */
package me.JALLETIA;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class ChatFormat implements Listener {

    @EventHandler(priority= EventPriority.HIGHEST)
    public void form(AsyncPlayerChatEvent e){
        Player p = e.getPlayer();
        CustomPlayer cp = ChannelMain.getInstance().getData().getPlayers().get(p.getName());
        FileConfiguration easyConfig = ChannelMain.getInstance().getConfigHandler().getCustomConfig(ChannelMain.getInstance().getChannelYML());
        List<Channel> channels = ChannelMain.getInstance().getData().channelList();
        Channel found = new Channel("qazxcvghuik/'mnbvcftyhjop");
        String locater = "";
        if(e.getMessage().substring(0,1).equalsIgnoreCase("@")){
            // An "@" with no following space selects nothing here, so found keeps its initial
            // placeholder.
            if(e.getMessage().contains(" ")){
                locater = e.getMessage().substring(1,e.getMessage().indexOf(' '));
                List<Channel> joined = new ArrayList<>();
                channels.forEach(x->{
                    if(cp.getChannels().contains(x.displayTrimmedName())){
                        joined.add(x);
                    }
                });
                found = find(locater, joined);
                if(found.displayTrimmedName().equalsIgnoreCase("")){
                    p.sendMessage(ChatColor.DARK_RED + "Channel was not found or you're not in that channel to be able to chat with it");
                }
            }
        }
        else{
            // Messages without "@" always go to the configured default channel, not to the
            // player's current channel.
            found = find(easyConfig.getString("default"), channels);
        }
        if(!cp.getMuted().contains(found.displayTrimmedName())){
            // The channel color "#c" becomes "&c", which translateAlternateColorCodes turns into a
            // color code placed before the body.
            e.setFormat("%s: " + ChatColor.translateAlternateColorCodes('&', "&"+ found.getColor().substring(1) + "%s"));
            // Removes the leading "@prefix " part so members see only the message body.
            String message = ChatColor.translateAlternateColorCodes('&',String.format(e.getFormat(), p.getDisplayName(), e.getMessage().replaceFirst("^"+Pattern.quote("@"+locater+" "),"")));
            // The lambda needs an effectively final copy, because found is reassigned above.
            Channel finalFound = found;
            ChannelMain.getInstance().getData().getPlayers().forEach((name,player)->{
                if(player.getChannels().contains(finalFound.displayTrimmedName())){
                    player.getP().sendMessage( message);
                }
            });
        }else{
            p.sendMessage(ChatColor.YELLOW +"All but one in this chat are muted");
        }
        e.setCancelled(true);
    }
    Channel find(String s, List<Channel> ls){
        String lower = s.toLowerCase();
        for(Channel x : ls){
            if(x.displayTrimmedName().toLowerCase().startsWith(lower)){
                return x;
            }
        }
        return new Channel("");
    }
}
