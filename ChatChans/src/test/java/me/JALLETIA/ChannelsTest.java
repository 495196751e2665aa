/*
 * Drives the ChatChans plugin through the console Server and checks what players and the log would
 * show. Before each test, start builds a Server over a fresh temporary folder, loads and enables
 * the plugin and joins three players with different permissions. type feeds console lines and
 * returns just their output, has looks for lines in that output, and saved reads the channels.yml
 * the plugin wrote. Output lines read "[name] message" because the Server's Player prints what it
 * is sent that way.
 */
package me.JALLETIA;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.bukkit.Server;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Drives the plugin through the stand-in server's console lines, as a user does.
 */
class ChannelsTest {
    /**
     * Each test gets a new empty folder, so its first start finds no channels.yml and writes the
     * defaults under plugins/ChatChans.
     */
    @TempDir
    File dir;
    /**
     * Gathers what the server, the players and the plugin logger print; type resets it, so each
     * call returns only its own lines.
     */
    ByteArrayOutputStream console = new ByteArrayOutputStream();
    Server server;
    /**
     * Holds only the enabling log, because it is taken before the joins add their own output.
     */
    String enabled;

    @BeforeEach
    void start() throws Exception {
        // The constructor makes this Server the one Bukkit.getServer returns, so the plugin
        // reaches the current test's server.
        server = new Server(dir, new PrintStream(console, true, UTF_8));
        // Reads plugin.yml and the classes from the build output, so the project must be compiled
        // first.
        server.load(new File("target/classes"));
        server.enable();
        enabled = console.toString(UTF_8);
        // Alice stands at 0 64 0 with admin.staff, Bob has no permissions and Cara has
        // channel.lockedstaff; all three start in global.
        type("join Alice 0 64 0 admin.staff", "join Bob 5 70 5", "join Cara 1 2 3 channel.lockedstaff");
    }
    String type(String... lines) throws Exception {
        console.reset();
        for(String line : lines){
            server.console(line);
        }
        return console.toString(UTF_8);
    }
    String saved() throws Exception {
        return Files.readString(new File(dir, "plugins/ChatChans/channels.yml").toPath());
    }
    /**
     * The added "\n" makes a match end at a line break, so "Bob: §fhi" won't match "Bob: §fhiya";
     * an expected text of several lines also checks their order.
     */
    void has(String out, String... lines){
        for(String line : lines){
            assertTrue(out.contains(line + "\n"), () -> "no \"" + line + "\" in:\n" + out);
        }
    }

    @Test
    void firstStartWritesDefaultsAndEnables() throws Exception {
        assertEquals("default: global\nchannels:\n- global\n- private\n", saved());
        assertEquals("[ChatChans] Creating config...\n[ChatChans] Done!\n[ChatChans] ChatChans: Enabled\n", enabled);
    }
    @Test
    void disableSavesFullNamesAndRestartRestoresLockedColoredChannel() throws Exception {
        type("cmd Alice ch create news", "cmd Alice ch color news e", "cmd Alice ch lock news");
        server.disable();
        // Disable saves each channel as name#color, with @LOCKED after a locked one.
        assertTrue(saved().contains("- global#f\n- private#f\n- news#e@LOCKED\n"), saved());
        // A second start builds a new Server over the same folder, so the plugin reloads the file
        // and the players rejoin.
        start();
        has(type("cmd Bob ch join news"), "[Bob] §4That chat is only for staff members");
        // Cara, with channel.lockedstaff, still gets in, and "@ne" is enough to pick news, whose
        // color e survived the restart.
        has(type("cmd Cara ch join news", "chat Cara @ne hi"), "[Cara] Cara: §ehi");
    }
    @Test
    void joiningPlayerIsInDefaultChannel() throws Exception {
        has(type("cmd Alice ch find Bob"), "[Alice] All Channels: global", "[Alice] Current Channel: global");
    }
    @Test
    void chatGoesToGlobalOrToThePrefixedChannel() throws Exception {
        String out = type("chat Bob hello");
        has(out, "[Alice] Bob: §fhello", "[Bob] Bob: §fhello", "[Cara] Bob: §fhello");
        // The plugin replaces the event's default "<%1$s> %2$s" format, so no angle brackets show.
        assertFalse(out.contains("<Bob>"), out);
        type("cmd Bob ch join private");
        // The exact match proves that only Bob, the sole member of private, gets the message.
        assertEquals("[Bob] Bob: §fsecret\n", type("chat Bob @pri secret"));
        assertEquals("[Alice] §4Channel was not found or you're not in that channel to be able to chat with it\n", type("chat Alice @pri hi"));
    }
    @Test
    void tabCompletesJoinedChannelsButDefault() throws Exception {
        // Bob is only in global, which isn't offered, and no player name starts with "@".
        assertEquals("[Bob] tab: \n", type("tab Bob @"));
        type("cmd Bob ch join private");
        assertEquals("[Bob] tab: @private\n", type("tab Bob @"));
    }
    @Test
    void helpPageOnNoOrWrongArguments() throws Exception {
        String out = type("cmd Bob ch");
        has(out, "[Bob] /ch join (channel name)", "[Bob] /ch list");
        // Bob, without admin.staff, gets no staff lines such as /ch mute.
        assertFalse(out.contains("/ch mute"), out);
        has(type("cmd Alice ch list all"), "[Alice] /ch join (channel name)", "[Alice] /ch mute");
        // The console sender gets no output at all.
        assertEquals("", type("cmd console ch list"));
    }
    @Test
    void joinMakesChannelCurrent() throws Exception {
        has(type("cmd Bob ch join private"), "[Bob] §aJoined private");
        has(type("cmd Alice ch find Bob"), "[Alice] All Channels: global, private", "[Alice] Current Channel: private");
        has(type("cmd Bob ch join private"), "[Bob] §eYou're already in that channel");
        has(type("cmd Bob ch join nope"), "[Bob] §4Channel not found or it doesn't exist.");
        has(type("cmd Bob ch join"), "[Bob] §4Channel not found or it doesn't exist.");
    }
    @Test
    void leaveOneOrAllButDefault() throws Exception {
        has(type("cmd Bob ch leave all"), "[Bob] You must be in atleast 2 channels.");
        has(type("cmd Bob ch leave private"), "[Bob] §eYou're already not in that channel");
        type("cmd Alice ch create news", "cmd Bob ch join private", "cmd Bob ch join news");
        has(type("cmd Bob ch leave news"), "[Bob] §aSuccessfully left news");
        has(type("cmd Alice ch find Bob"), "[Alice] All Channels: global, private");
        type("cmd Bob ch join news");
        has(type("cmd Bob ch leave all"), "[Bob] §aSuccessfully left all");
        has(type("cmd Alice ch find Bob"), "[Alice] All Channels: global", "[Alice] Current Channel: global");
        // Even after leave global, leave all succeeds while Bob is in private and news.
        type("cmd Bob ch join private", "cmd Bob ch leave global", "cmd Bob ch join news");
        has(type("cmd Bob ch leave all"), "[Bob] §aSuccessfully left all");
    }
    @Test
    void listShowsPlainNames() throws Exception {
        type("cmd Alice ch create news", "cmd Alice ch lock news");
        // Each plain name prints on its own line in order, with no #color or @LOCKED, even for the
        // locked news.
        has(type("cmd Bob ch list"), "[Bob] All Channels:\n[Bob] §aglobal\n[Bob] §aprivate\n[Bob] §anews");
    }
    @Test
    void findShowsPlayersChannels() throws Exception {
        type("cmd Cara ch join private");
        // The name matches in any case because Server.getPlayer lowercases it; the reply shows the
        // name as Cara joined.
        has(type("cmd Alice ch find cara"), "[Alice] Player: Cara", "[Alice] All Channels: global, private", "[Alice] Current Channel: private");
        has(type("cmd Alice ch find Zed"), "[Alice] §4Player is not online or you spelled his/her name wrong");
    }
    @Test
    void colorChangesMessagesAndSavedName() throws Exception {
        has(type("cmd Alice ch color global c"), "[Alice] §cColor successfully set");
        has(type("chat Bob red"), "[Bob] Bob: §cred");
        server.disable();
        // The new code is saved as global#c on disable.
        assertTrue(saved().contains("- global#c\n"), saved());
    }
    @Test
    void createRefusesExistingName() throws Exception {
        has(type("cmd Alice ch create news"), "[Alice] §aChannel news successfully created!");
        has(type("cmd Alice ch create news"), "[Alice] §4Channel already exists");
        type("cmd Bob ch join news");
        has(type("chat Bob @news hi"), "[Bob] Bob: §fhi");
    }
    @Test
    void deleteMovesMembersToDefault() throws Exception {
        type("cmd Bob ch join private");
        // Members of a deleted channel fall back to global; the exact list then shows global
        // alone.
        has(type("cmd Alice ch delete private"), "[Alice] §aChannel private successfully deleted!");
        has(type("cmd Alice ch find Bob"), "[Alice] All Channels: global", "[Alice] Current Channel: global");
        assertEquals("[Alice] All Channels:\n[Alice] §aglobal\n", type("cmd Alice ch list"));
    }
    @Test
    void defaultChannelCannotBeDeletedOrKickedFrom() throws Exception {
        has(type("cmd Alice ch delete global"), "[Alice] §4You cannot delete the default channel");
        has(type("cmd Alice ch kick Bob global"), "[Alice] §4You cannot kick the player from the default channel");
        has(type("cmd Alice ch find Bob"), "[Alice] All Channels: global");
        has(type("cmd Alice ch list"), "[Alice] §aglobal");
    }
    @Test
    void lockLeavesJoiningToLockedStaff() throws Exception {
        has(type("cmd Alice ch lock private"), "[Alice] §aChannel locked!");
        has(type("cmd Alice ch lock private"), "[Alice] Channel is already locked");
        // admin.staff is not enough to join a locked channel; channel.lockedstaff is.
        has(type("cmd Alice ch join private"), "[Alice] §4That chat is only for staff members");
        has(type("cmd Cara ch join private"), "[Cara] §aJoined private");
    }
    @Test
    void kickLeavesChannelAndCurrentFallsBack() throws Exception {
        type("cmd Bob ch join private");
        has(type("cmd Alice ch kick Bob private"), "[Alice] §aKicked: §nBob");
        has(type("cmd Alice ch kick Zed private"), "[Alice] §4Player is not online or you spelled his/her name wrong");
        // Bob's current channel, private, falls back to global after the kick.
        has(type("cmd Alice ch find Bob"), "[Alice] All Channels: global", "[Alice] Current Channel: global");
    }
    @Test
    void muteAndUnmuteOthersInCurrentChannel() throws Exception {
        has(type("cmd Alice ch mute"), "[Alice] §aSuccessfully muted everyone in the channel");
        // Bob's chat reaches only him, as a notice, while Alice, who muted, still speaks to all.
        assertEquals("[Bob] §eAll but one in this chat are muted\n", type("chat Bob hi"));
        has(type("chat Alice hi"), "[Bob] Alice: §fhi");
        has(type("cmd Alice ch unmute"), "[Alice] §aSuccessfully unmuted everyone in the channel");
        has(type("chat Bob hi"), "[Alice] Bob: §fhi");
    }
    @Test
    void moveMakesChannelCurrent() throws Exception {
        has(type("cmd Alice ch move Bob private"), "[Alice] §aSuccessfully moved player");
        assertEquals("[Alice] §4Player is not online or you spelled his/her name wrong\n", type("cmd Alice ch move Zed private"));
        // Move adds Bob to private and makes it current without his own command.
        has(type("cmd Alice ch find Bob"), "[Alice] All Channels: global, private", "[Alice] Current Channel: private");
    }
    @Test
    void tpallBringsOthersInChannelToSender() throws Exception {
        type("cmd Bob ch join private", "cmd Alice ch join private");
        String out = type("cmd Alice ch tpall private");
        // Bob lands on Alice's join spot 0 64 0; Cara, outside private, and Alice, the sender, are
        // not teleported.
        has(out, "[Bob] now at 0.0 64.0 0.0", "[Alice] §aSuccessfully teleported all!");
        assertFalse(out.contains("[Cara] now at") || out.contains("[Alice] now at"), out);
    }
    @Test
    void staffSubcommandNeedsPermission() throws Exception {
        has(type("cmd Bob ch create news"), "[Bob] §4You do not have permission to use this command!");
        has(type("cmd Bob ch list"), "[Bob] §aglobal\n[Bob] §aprivate");
    }
}
