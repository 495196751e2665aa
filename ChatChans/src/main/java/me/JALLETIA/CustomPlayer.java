/*
 * Holds one player's chat state: the joined channel names, the current channel, and the channels
 * where this player's messages are refused. The list getters return the fields themselves, so
 * Commands and ChatFormat edit them in place.
 */
package me.JALLETIA;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;

public class CustomPlayer {
    private Player p;
    private ArrayList<String> channels;
    private String currentChannel;
    private ArrayList<String> muted;

    CustomPlayer(Player player, List<String> channels, String current){
        p= player;
        this.channels = new ArrayList<String>();
        muted = new ArrayList<String>();
        // Adds each channel name separately.
        this.channels.addAll(channels);
        currentChannel = current;
    }
    CustomPlayer(Player player, String current){
        p= player;
        channels = new ArrayList<String>();
        muted = new ArrayList<String>();
        currentChannel = current;
    }
    /**
     * Starts the player in the configured default channel, as both the current channel and the
     * only joined one.
     */
    CustomPlayer(Player player){
        p = player;
        channels = new ArrayList<>();
        muted = new ArrayList<>();
        currentChannel = ChannelMain.getInstance().getConfigHandler().getCustomConfig(ChannelMain.getInstance().getChannelYML()).getString("default");
        channels.add(currentChannel);
    }
    Player getP(){
        return p;
    }
    ArrayList<String> getChannels(){
        return channels;
    }
    String getCurrentChannel(){
        return currentChannel;
    }
    ArrayList<String> getMuted(){
        return muted;
    }
    void setCurrentChannel(String c){
        currentChannel = c;
    }
    void addChannel(String c){
        channels.add(c);
    }
    /**
     * The current channel is matched ignoring case and then blanked. The list removal needs an
     * exact match and drops only the first occurrence.
     */
    void leave(String c){
        if(c.equalsIgnoreCase(getCurrentChannel())){
            currentChannel = "";
        }
        channels.remove(c);
    }
}
