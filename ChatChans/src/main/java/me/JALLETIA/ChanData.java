/*
 * Holds the runtime state: players keyed by string and the channel list, which setUpChannels fills
 * from the "channels" list of the channel YAML through the plugin singleton.
 */
package me.JALLETIA;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChanData {
    private HashMap<String, CustomPlayer> players;
    private List<Channel> channels;


    ChanData(){

        players = new HashMap<>();
        channels = new ArrayList<Channel>();
    }

    HashMap<String, CustomPlayer> getPlayers() {
        return players;
    }

    List<String> configChannels(){
        return ChannelMain.getInstance().getConfigHandler().getCustomConfig(ChannelMain.getInstance().getChannelYML()).getStringList("channels");
    }

    List<Channel> channelList(){return channels;}

    void setUpChannels(){
        configChannels().forEach(x -> {
            if(x.contains("@LOCKED")){
                if(x.contains("#")){
                    Integer index = x.indexOf("#");
                    channels.add(new Channel(x, true, x.substring(index, index+2)));

                }else{
                    channels.add(new Channel(x, true));

                }
            }else{
                if(x.contains("#")){
                    Integer index = x.indexOf("#");
                    channels.add(new Channel(x, false, x.substring(index, index+2)));

                }else{
                    channels.add(new Channel(x, false));

                }
            }
        });
    }

}
