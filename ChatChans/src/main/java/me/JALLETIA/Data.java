/*
 * Keeps the plugin's in-memory state. It holds player records keyed by exact player name and the
 * list of channel objects, which setUpChannels fills from the config's "channels" string list.
 */
package me.JALLETIA;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Data {
    private HashMap<String, CustomPlayer> players = new HashMap<>();
    private List<Channel> channels = new ArrayList<>();
    HashMap<String,CustomPlayer> getPlayers(){
        return players;
    }
    List<String> configChannels(){
        return ChannelMain.getInstance().getConfigHandler().getCustomConfig(ChannelMain.getInstance().getChannelYML()).getStringList("channels");
    }
    List<Channel> channelList(){
        return channels;
    }
    void setUpChannels(){
        // An entry with "#" keeps "#" plus the next character as its color, so "staff#c@LOCKED" is
        // rebuilt unchanged. An entry without "#" gets "#f", so "trade" becomes "trade#f".
        configChannels().forEach(x->{
            if(x.contains("@LOCKED")){
                if(x.contains("#")){
                    Integer index = x.indexOf("#");
                    channels.add(new Channel(x,true,x.substring(index,index+2)));
                }
                else{
                    channels.add(new Channel(x, true));
                }
            }
            else{
                if(x.contains("#")){
                    Integer index = x.indexOf("#");
                    channels.add(new Channel(x,false,x.substring(index,index+2)));
                }
                else{
                    channels.add(new Channel(x, false));
                }
            }
        });
    }
}
