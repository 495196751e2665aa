/*
 * On each join, stores a fresh record under the player's name with only the default channel
 * joined, replacing any earlier record.
 */
package me.JALLETIA;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class onJoin implements Listener {
    @EventHandler
    public void joins(PlayerJoinEvent e){
        Player p = e.getPlayer();
        ChannelMain.getInstance().getData().getPlayers().put(p.getName(), new CustomPlayer(p));
    }
}
