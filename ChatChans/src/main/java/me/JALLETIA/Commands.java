/*
 * Handles the /ch command, for players only. Senders with admin.staff get find, color, create,
 * delete, lock, kick, mute, unmute, move and tpall, which act on the shared channel list and
 * player records held by Data; anyone else asking for those is refused. A second if-chain then
 * runs join, leave and list for every player, staff included. Membership is kept as trimmed
 * channel names in each player's list, and every change here edits those lists and the channel
 * objects in place.
 */
package me.JALLETIA;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.List;
import java.util.stream.IntStream;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class Commands implements CommandExecutor {
    /**
     * Prints the usage lines, showing the staff-only subcommands only to senders with admin.staff.
     * Most subcommands fall back to this page when given the wrong number of arguments.
     */
    void displayHelp(Player p){
        p.sendMessage("Channels Help Page (Made by ExampleAuthor):");
        p.sendMessage("/ch join (channel name)");
        p.sendMessage("/ch leave (channel name)");
        p.sendMessage("/ch leave all");
        p.sendMessage("/ch list");
        if(p.hasPermission("admin.staff")){
            p.sendMessage("/ch find [player]");
            p.sendMessage("/ch color (channel name) [color]");
            p.sendMessage("/ch create (channel name)");
            p.sendMessage("/ch delete (channel name)");
            p.sendMessage("/ch lock (channel name)");
            p.sendMessage("/ch kick [player] (channel name)");
            p.sendMessage("/ch mute");
            p.sendMessage("/ch unmute");
            p.sendMessage("/ch move [player] (channel)");
            p.sendMessage("/ch tpall (channel name)");
        }
    }
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){
        // Only a player has a record; for the console p and cp stay null and the instanceof check
        // below skips the command.
        Player p = sender instanceof Player ? (Player) sender : null;
        CustomPlayer cp = p==null ? null : ChannelMain.getInstance().getData().getPlayers().get(p.getName());
        // channels is Data's own list, so adding, removing or replacing entries here changes what
        // ChatFormat and ChatCompleter see.
        List<Channel> channels = ChannelMain.getInstance().getData().channelList();
        FileConfiguration easyConfig = ChannelMain.getInstance().getConfigHandler().getCustomConfig(ChannelMain.getInstance().getChannelYML());
        // The console gets no reply, and the method still returns true.
        if (sender instanceof Player) {
            if (cmd.getName().equalsIgnoreCase("ch")) {
                // A bare /ch shows the help page.
                if(args.length != 0){
                    if(p.hasPermission("admin.staff")){
                        // /ch find player shows the target's channel list and current channel.
                        if(args[0].equalsIgnoreCase("find")){
                            if(args.length == 2){
                                Player target = ChannelMain.getInstance().getServer().getPlayer(args[1]);
                                if(target!=null && target.isOnline()){
                                    // Player data is keyed by the exact name, which getPlayer gives
                                    // for args[1] in any case.
                                    String temp = ChannelMain.getInstance().getData().getPlayers().get(target.getName()).getCurrentChannel();
                                    ArrayList<String> temp2 = ChannelMain.getInstance().getData().getPlayers().get(target.getName()).getChannels();
                                    p.sendMessage("Player: " + ChannelMain.getInstance().getServer().getPlayer(args[1]).getName());
                                    // The list's toString looks like "[a, b]", and cutting the
                                    // first and last character leaves "a, b".
                                    p.sendMessage("All Channels: " + temp2.toString().substring(1,temp2.toString().length()-1));
                                    // A current channel that holds "@" is shown only up to it,
                                    // which drops a suffix such as @LOCKED.
                                    if(!temp.contains("@")){
                                        p.sendMessage("Current Channel: " +temp);
                                    }else{
                                        p.sendMessage("Current Channel: " +temp.substring(0,temp.indexOf("@")));
                                    }
                                }
                                else{
                                    p.sendMessage(ChatColor.DARK_RED + "Player is not online or you spelled his/her name wrong");
                                }
                            }
                            else{
                                displayHelp(p);
                            }
                        }
                        else if(args[0].equalsIgnoreCase("color")){
                            // /ch color name code takes the single color character without "#",
                            // for example /ch color trade c.
                            if(args.length==3){
                                channels.forEach(x->{
                                    if(x.displayTrimmedName().equalsIgnoreCase(args[1])){
                                        x.setColor(args[2]);
                                        // ArrayList.set makes no structural change, so replacing
                                        // the matched channel does not end the forEach. The
                                        // replacement is rebuilt from the old name, its lock state
                                        // and "#" plus the code, and its new name carries the
                                        // color that getColor and ChatFormat read.
                                        channels.set(channels.indexOf(x), new Channel(x.getName(), x.isLocked(),"#"+args[2]));
                                        // The confirmation itself is shown in the new color.
                                        p.sendMessage(ChatColor.translateAlternateColorCodes('&',"&"+args[2] +"Color successfully set"));
                                    }
                                });
                            }
                            else {
                                displayHelp(p);
                            }
                        }
                        else if(args[0].equalsIgnoreCase("create")){
                            // temp gathers every trimmed name, so the new name can be checked
                            // against all of them.
                            ArrayList<String> temp = new ArrayList<>();
                            channels.forEach(x -> temp.add(x.displayTrimmedName()));
                            if(args.length==2){
                                // The duplicate check ignores case, as the other subcommands
                                // match names.
                                if(temp.stream().noneMatch(args[1]::equalsIgnoreCase)){
                                    // A name without "#" gets color "#f" from the one-argument
                                    // constructor, and without @LOCKED it starts unlocked.
                                    channels.add(new Channel(args[1]));
                                    p.sendMessage(ChatColor.GREEN + "Channel " + args[1] + " successfully created!");
                                }
                                else{
                                    p.sendMessage(ChatColor.DARK_RED + "Channel already exists");
                                }
                            }
                            else{
                                displayHelp(p);
                            }
                        }
                        else if(args[0].equalsIgnoreCase("delete")){
                            if(args.length==2){
                                // The default is protected because members of a deleted channel
                                // fall back to it.
                                if(!args[1].equalsIgnoreCase(easyConfig.getString("default"))){
                                    try {
                                        channels.forEach(x->{
                                            // Matching is by trimmed name, ignoring case. Every
                                            // player record is updated before the channel leaves
                                            // the list.
                                            if(x.displayTrimmedName().equalsIgnoreCase(args[1])){
                                                ChannelMain.getInstance().getData().getPlayers().forEach((name,player)->{
                                                    if(player.getChannels().contains(x.displayTrimmedName())){
                                                        // Drops the exact trimmed name from this member's
                                                        // list. If it was also their current channel, they
                                                        // are pointed at the default.
                                                        player.getChannels().remove(player.getChannels().indexOf(x.displayTrimmedName()));
                                                        if(player.getCurrentChannel().equals(x.displayTrimmedName())){
                                                            player.setCurrentChannel(easyConfig.getString("default"));
                                                        }
                                                    }
                                                });
                                                channels.remove(x);
                                            }
                                        });
                                        // Reached only when no channel was removed.
                                        p.sendMessage(ChatColor.DARK_RED + "Channel not found or it doesn't exist.");
                                    }
                                    // removing inside forEach ends it with this exception, which marks success
                                    catch(ConcurrentModificationException e) {
                                        p.sendMessage(ChatColor.GREEN + "Channel " + args[1] + " successfully deleted!");
                                    }
                                }else{
                                    p.sendMessage(ChatColor.DARK_RED + "You cannot delete the default channel");
                                }

                            }
                            else{
                                displayHelp(p);
                            }
                        }
                        else if(args[0].equalsIgnoreCase("lock")){
                            // Locking appends @LOCKED to the name, which is what isLocked and join
                            // test. A channel that is already locked is left as it is.
                            if(args.length==2){
                                channels.forEach(y->{
                                    if(y.displayTrimmedName().equalsIgnoreCase(args[1])){
                                        if(y.isLocked()){
                                            p.sendMessage("Channel is already locked");
                                        }
                                        else{
                                            y.setLocked(true);
                                            y.setName(y.getName() + "@LOCKED");
                                            p.sendMessage(ChatColor.GREEN + "Channel locked!");
                                        }
                                    }
                                });
                            }
                            else{
                                displayHelp(p);
                            }
                        }
                        else if(args[0].equalsIgnoreCase("kick")){
                            // /ch kick player channel removes the named channel from the target's
                            // list, ignoring case. It resets their current channel to the default
                            // when that channel was the current one.
                            if(args.length==3){
                                Player target = ChannelMain.getInstance().getServer().getPlayer(args[1]);
                                if(target==null){
                                    p.sendMessage(ChatColor.DARK_RED + "Player is not online or you spelled his/her name wrong");
                                    return true;
                                }
                                try {
                                    ChannelMain.getInstance().getData().getPlayers().forEach((name,data)->{
                                        // Player data is keyed by exact name, so only the target's
                                        // record matches.
                                        if(name.equals(target.getName())){
                                            data.getChannels().forEach(ch->{
                                                if(ch.equalsIgnoreCase(args[2])){
                                                    if(!ch.equalsIgnoreCase(easyConfig.getString("default"))){
                                                        // The current channel is compared before the entry
                                                        // is removed.
                                                        if(data.getCurrentChannel().equalsIgnoreCase(ch)){
                                                            data.setCurrentChannel(easyConfig.getString("default"));
                                                        }
                                                        data.getChannels().remove(data.getChannels().indexOf(ch));
                                                    }
                                                    else{
                                                        // Refusing the default leaves the list unchanged, so
                                                        // no exception follows and no success line is sent.
                                                        // If the target is not in that channel, the loop
                                                        // also ends normally and nothing is sent.
                                                        p.sendMessage(ChatColor.DARK_RED + "You cannot kick the player from the default channel");
                                                    }
                                                }
                                            });
                                        }
                                    });
                                }
                                // removing inside forEach ends it with this exception, which marks success
                                catch(ConcurrentModificationException e) {
                                    p.sendMessage(ChatColor.GREEN + "Kicked: " + ChatColor.UNDERLINE + target.getDisplayName());
                                }
                            }
                            else{
                                displayHelp(p);
                            }
                        }
                        else if(args[0].equalsIgnoreCase("mute")){
                            ChannelMain.getInstance().getData().getPlayers().forEach((name,player)->{
                                // The sender's own record is skipped, so ChatFormat still delivers
                                // their messages in that channel.
                                if(!name.equalsIgnoreCase(p.getName()) && !player.getMuted().contains(cp.getCurrentChannel())){
                                    // Marks the sender's current channel as muted, once, for everyone
                                    // else; ChatFormat then refuses their messages there.
                                    player.getMuted().add(cp.getCurrentChannel());
                                }
                            });
                            p.sendMessage(ChatColor.GREEN +"Successfully muted everyone in the channel");
                        }
                        else if(args[0].equalsIgnoreCase("unmute")){
                            // Clears the sender's current channel from every player's muted list,
                            // the sender's own included.
                            ChannelMain.getInstance().getData().getPlayers().forEach((name,player)->{
                                if(player.getMuted().contains(cp.getCurrentChannel())){
                                    // Mute adds each channel once, so this one removal unmutes.
                                    player.getMuted().remove(player.getMuted().indexOf(cp.getCurrentChannel()));
                                }
                            });
                            p.sendMessage(ChatColor.GREEN + "Successfully unmuted everyone in the channel");
                        }
                        else if(args[0].equalsIgnoreCase("move")){
                            // /ch move player channel makes the named channel the target's current
                            // one, and adds it to their list if it is missing.
                            if(args.length==3){
                                Player target = ChannelMain.getInstance().getServer().getPlayer(args[1]);
                                if(target==null){
                                    p.sendMessage(ChatColor.DARK_RED + "Player is not online or you spelled his/her name wrong");
                                    return true;
                                }
                                // Every record is paired with every channel, but only the target's
                                // record changes, and only for the channel whose trimmed name
                                // matches args[2].
                                ChannelMain.getInstance().getData().getPlayers().forEach((name, player)->{
                                    channels.forEach(x->{
                                        // The target is online, as getPlayer gave a player.
                                        if(target.getName().equals(name)){
                                            if(x.displayTrimmedName().equalsIgnoreCase(args[2])){
                                                // The channel's own trimmed spelling is stored, not
                                                // the typed one.
                                                player.setCurrentChannel(x.displayTrimmedName());
                                                if(!player.getChannels().contains(x.displayTrimmedName())){
                                                    player.getChannels().add(x.displayTrimmedName());
                                                }
                                            }
                                        }
                                    });
                                });
                                p.sendMessage(ChatColor.GREEN + "Successfully moved player");
                            }
                            else{
                                displayHelp(p);
                            }
                        }
                        else if(args[0].equalsIgnoreCase("tpall")){
                            // /ch tpall channel brings every other player whose current channel
                            // equals that channel's trimmed name, ignoring case, to the sender's
                            // location.
                            if(args.length==2){
                                ChannelMain.getInstance().getData().getPlayers().forEach((name, player)->{
                                    channels.forEach(x->{
                                        if(x.displayTrimmedName().equalsIgnoreCase(args[1])){
                                            if(!name.equalsIgnoreCase(p.getName()) && player.getCurrentChannel().equalsIgnoreCase(x.displayTrimmedName())){
                                                player.getP().teleport(p.getLocation());
                                            }
                                        }
                                    });
                                });
                                p.sendMessage(ChatColor.GREEN +"Successfully teleported all!");
                            }
                            else{
                                displayHelp(p);
                            }
                        }
                    }else if(!args[0].equalsIgnoreCase("join") && !args[0].equalsIgnoreCase("leave") && !args[0].equalsIgnoreCase("list")){
                        // join, leave and list below need no permission.
                        p.sendMessage(ChatColor.DARK_RED + "You do not have permission to use this command!");
                    }
                    // Runs for staff too, after their subcommand branch.
                    if (args[0].equalsIgnoreCase("join")) {
                        // A one-element array serves as a counter the lambda can change, because
                        // the locals a lambda uses must be effectively final.
                        Integer[] found = {0};
                        channels.forEach(x->{
                            // With no channel name given, nothing matches, and the not-found
                            // message follows.
                            if(args.length>1 && args[1].equalsIgnoreCase(x.displayTrimmedName())){
                                found[0]++;
                                // Locked channels also need channel.lockedstaff. A successful join
                                // adds the trimmed name to the player's list and makes it the
                                // current channel.
                                if(x.getName().contains("@LOCKED")){
                                    if(p.hasPermission("channel.lockedstaff")){
                                        if(!cp.getChannels().contains(x.displayTrimmedName())){
                                            cp.addChannel(x.displayTrimmedName());
                                            cp.setCurrentChannel(x.displayTrimmedName());
                                            p.sendMessage(ChatColor.GREEN + "Joined " + x.displayTrimmedName());
                                        }
                                        else{
                                            p.sendMessage(ChatColor.YELLOW + "You're already in that channel");
                                        }
                                    }
                                    else{
                                        p.sendMessage(ChatColor.DARK_RED + "That chat is only for staff members");
                                    }
                                }
                                else{
                                    if(!cp.getChannels().contains(x.displayTrimmedName())){
                                        cp.addChannel(x.displayTrimmedName());
                                        cp.setCurrentChannel(x.displayTrimmedName());
                                        p.sendMessage(ChatColor.GREEN + "Joined " + x.displayTrimmedName());
                                    }
                                    else{
                                        p.sendMessage(ChatColor.YELLOW + "You're already in that channel");
                                    }
                                }
                            }
                        });
                        // Zero means no channel had that name. A match the player could not join
                        // still counts as found.
                        if(found[0]==0){
                            p.sendMessage(ChatColor.DARK_RED + "Channel not found or it doesn't exist.");
                        }
                    }
                    else if(args[0].equalsIgnoreCase("leave")){
                        if(args.length==2){
                            if(args[1].equalsIgnoreCase("all")){
                                // At least two channels are needed, because every channel except
                                // the default is removed.
                                if(cp.getChannels().size()>1){
                                    try {
                                        // Removes by index from the last down, so a removal
                                        // moves no entry that is still to be checked.
                                        IntStream.iterate(cp.getChannels().size()-1, x->x>=0, x->x-1).forEach(x->{
                                            if(!cp.getChannels().get(x).equalsIgnoreCase(easyConfig.getString("default"))){
                                                cp.getChannels().remove(x);
                                                // Each removal sets the current channel to the
                                                // default before the final choice below.
                                                cp.setCurrentChannel(easyConfig.getString("default"));
                                            }
                                        });
                                    }
                                    catch (Exception e) {
                                    }
                                    // Current channel becomes whatever is first after the
                                    // removals; with none left it stays the default.
                                    if(!cp.getChannels().isEmpty()){
                                        cp.setCurrentChannel(cp.getChannels().get(0));
                                    }
                                    p.sendMessage(ChatColor.GREEN + "Successfully left all");
                                }
                                else{
                                    p.sendMessage("You must be in atleast 2 channels.");
                                }
                            }
                            else{
                                // The match here is case-sensitive. leave blanks the current
                                // channel when the channel left was the current one.
                                if(cp.getChannels().contains(args[1])){
                                    cp.leave(args[1]);
                                    p.sendMessage(ChatColor.GREEN + "Successfully left " + args[1]);
                                }
                                else{
                                    p.sendMessage(ChatColor.YELLOW + "You're already not in that channel");
                                }

                            }
                        }
                        else{
                            displayHelp(p);
                        }
                    }
                    else if(args[0].equalsIgnoreCase("list")){
                        // /ch list takes no further argument and prints every channel's trimmed
                        // name, locked ones included.
                        if(args.length==1){
                            p.sendMessage("All Channels:");
                            if(channels!=null){
                                channels.forEach(x->{
                                    p.sendMessage(ChatColor.GREEN + x.displayTrimmedName());
                                });
                            }
                        }
                        else{
                            displayHelp(p);
                        }
                    }
                }
                else{
                    displayHelp(p);
                }
            }
        }
        // The command is handled, so Bukkit sends no usage message.
        return true;
    }
}
