/*
 * Tests the 002_Dalladex plug-in the same way: each session feeds console lines to Server.run and
 * compares all printed text. Several tests first run an empty session so that config.yml exists,
 * then edit it to add a second line to a message list. The expected output then shows that every
 * line of the list is sent, and where the sounds fall around them.
 */
package me.Dalladex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.io.StringReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Iterator;

import org.junit.Before;
import org.junit.Test;

import standin.Server;

/** Drives the stand-in server's console, with this plug-in loaded from target/classes as the server loads a jar. */
public class MainTest {
    private static final File config = new File("plugins/002_Dalladex/config.yml");
    /**
     * The border line that is logged before and after each enable and disable message.
     */
    private static final String LINE = "[INFO] [002_Dalladex] +-----------------------------------+\n";

    @Before
    public void removeConfig() {
        // Runs before every test, so the plug-in starts from its bundled config.
        config.delete();
    }

    /** What the server prints for the input lines; a Runnable among them runs when the server reads up to it. */
    private static String session(Object... input) throws Exception {
        final Iterator<Object> lines = Arrays.asList(input).iterator();
        BufferedReader in = new BufferedReader(new StringReader("")) {
            @Override
            public String readLine() {
                // A Runnable runs when the server asks for the line after it, so a file edit lands
                // between two handled commands.
                while (lines.hasNext()) {
                    Object line = lines.next();
                    if (line instanceof String) {
                        return (String) line;
                    }
                    ((Runnable) line).run();
                }
                // Null ends the read loop, after which the plug-ins are disabled.
                return null;
            }
        };
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream stdout = System.out;
        System.setOut(new PrintStream(out, true, "UTF-8"));
        try {
            Server.run(new String[] {"target/classes"}, in);
        } finally {
            // Restored in finally, so a failing run does not leave later tests writing into the
            // buffer.
            System.setOut(stdout);
        }
        return out.toString("UTF-8");
    }

    /** The session's output without the plug-in's log lines. */
    private static String replies(Object... input) throws Exception {
        // Removes every [INFO] line, border lines included, leaving only what players and the
        // console receive.
        return session(input).replaceAll("(?m)^\\[INFO\\].*\n", "");
    }

    private static Runnable edit(final String from, final String to) {
        return () -> {
            try {
                String text = new String(Files.readAllBytes(config.toPath()), StandardCharsets.UTF_8);
                // Replaces every occurrence. If from is absent, the file is written back unchanged
                // and the test fails later on its expected output.
                Files.write(config.toPath(), text.replace(from, to).getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        };
    }

    @Test
    public void enableWritesMissingConfigAndKeepsAnExistingOne() throws Exception {
        // Enabling and disabling each log three lines: a message framed by two border lines.
        assertEquals(LINE + "[INFO] [002_Dalladex]   ExtraCommands by ExampleDev > Enabled\n" + LINE
                + LINE + "[INFO] [002_Dalladex]   ExtraCommands by ExampleDev > Disabled\n" + LINE, session());
        assertTrue(new String(Files.readAllBytes(config.toPath()), StandardCharsets.UTF_8).contains("Error: VILLAGER_NO"));
        edit("&7Forums", "&7Board").run();
        // The edited label in the reply shows that enabling keeps an existing config.yml.
        assertEquals("[Steve] §7Board: §bhttps://example.com/forums\n[Steve sound] CLICK\n", replies("join Steve", "Steve /forums"));
        assertTrue(new String(Files.readAllBytes(config.toPath()), StandardCharsets.UTF_8).contains("&7Board"));
    }

    @Test
    public void helpSendsTheHelpLinesToPlayersOnly() throws Exception {
        // The console gets only the player-only reply and no sound.
        assertEquals("[Steve] §6/forums /website /music /wiki §7- links\n[Steve sound] CLICK\n"
                + "[Steve] §6/pinfo <player> /oplist /lagcheck /feed [player]\n[Steve sound] CLICK\n"
                + "[console] Must be a player to use this command.\n",
                replies("join Steve", "Steve /help", "/help"));
    }

    @Test
    public void acreloadReadsTheEditedConfigForOperatorsOnly() throws Exception {
        // Alex is refused. After Steve's reload, /forums shows the edited label without a restart.
        assertEquals("[Alex] §cYou do not have permission.\n[Alex sound] VILLAGER_NO\n"
                + "[Steve] §aConfig reloaded.\n[Steve sound] ORB_PICKUP\n"
                + "[Steve] §7Board: §bhttps://example.com/forums\n[Steve sound] CLICK\n",
                replies("join Alex", "Alex /acreload", "join Steve", "op Steve", edit("&7Forums", "&7Board"), "Steve /acreload", "Steve /forums"));
    }

    @Test
    public void eachLinkCommandSendsItsOwnLines() throws Exception {
        String[] links = {"forums", "website", "music", "youtube", "twitter", "wiki", "instagram", "facebook"};
        String[] shown = {"Forums", "Website", "Music", "YouTube", "Twitter", "Wiki", "Instagram", "Facebook"};
        StringBuilder expected = new StringBuilder();
        Object[] input = new Object[links.length + 1];
        input[0] = "join Steve";
        for (int i = 0; i < links.length; i++) {
            // The website command has no path part, so its expected URL is the bare host. Every
            // other command adds /name.
            String page = links[i].equals("website") ? "" : "/" + links[i];
            expected.append("[Steve] §7" + shown[i] + ": §bhttps://example.com" + page + "\n[Steve sound] CLICK\n");
            // Each command also gets the argument Alex, and the expected output shows that the
            // extra argument changes nothing.
            input[i + 1] = "Steve /" + links[i] + " Alex";
        }
        assertEquals(expected.toString(), replies(input));
    }

    @Test
    public void pinfoShowsAnOnlinePlayersValues() throws Exception {
        // Alex's values come from the server's player: not an operator, a fixed address, Survival
        // mode, health 7 set by the health line, and the name-based offline UUID. No argument
        // gives the usage reply, and an unknown name gives the not-online reply, both without a
        // sound.
        assertEquals("[Steve] §6Alex§7: op false, IP 127.0.0.1:50000, Survival\n[Steve sound] ORB_PICKUP\n"
                + "[Steve] §7Flying false, whitelisted false, UUID 36532b5e-c442-3dbb-a24c-c7e55d0f979a\n[Steve sound] ORB_PICKUP\n"
                + "[Steve] §7World world, health 7.0, level 0\n[Steve sound] ORB_PICKUP\n"
                + "[Steve] §cUsage: /pinfo <player>\n"
                + "[Steve] §cThat player is not online.\n",
                replies("join Steve", "op Steve", "join Alex", "health Alex 7", "Steve /pinfo Alex", "Steve /pinfo", "Steve /pinfo Bob"));
    }

    @Test
    public void oplistListsTheOperatorsOnceAfterTheHeader() throws Exception {
        // The empty session writes config.yml, so the edit below has a file to change.
        session();
        edit("- '&6Operators:'", "- '&6Operators:'\n  - '&7(all)'").run();
        // One click comes before the whole header list. Each operator line is followed by a click,
        // and the footer has none. Alex becomes an operator without joining, and the operators
        // follow the order in which they were first named.
        assertEquals("[Steve sound] CLICK\n[Steve] §6Operators:\n[Steve] §7(all)\n"
                + "[Steve] §7- Steve\n[Steve sound] CLICK\n[Steve] §7- Alex\n[Steve sound] CLICK\n"
                + "[Steve] §6----------\n",
                replies("join Steve", "op Steve", "op Alex", "Steve /oplist"));
    }

    @Test
    public void lagcheckAveragesTheSamplesAndReportsALowFirstOne() throws Exception {
        session();
        // Adds a second line so that each report shows both the current value and the average.
        edit("- '&7Server performance: &a%percentage%'", "- '&7Server performance: &a%percentage%'\n  - '&7Average: &a%percentage%'").run();
        // tps 20 19 18 averages to 19, shown as 95%. With tps 9.5 20 20, the low first sample is
        // reported as 47.5%, then the average of 16.5 as 82.5%.
        assertEquals("[Steve sound] CLICK\n[Steve] §7Server performance: §a95%\n[Steve sound] CLICK\n[Steve] §7Average: §a95%\n"
                + "[Steve sound] CLICK\n[Steve] §7Server performance: §a47.5%\n[Steve sound] CLICK\n[Steve] §7Average: §a47.5%\n"
                + "[Steve sound] CLICK\n[Steve] §7Server performance: §a82.5%\n[Steve sound] CLICK\n[Steve] §7Average: §a82.5%\n",
                replies("join Steve", "tps 20 19 18", "Steve /lagcheck", "tps 9.5 20 20", "Steve /lagcheck"));
    }

    @Test
    public void feedFeedsTheSenderOrANamedPlayer() throws Exception {
        session();
        edit("- '&a%target% was fed by %player%.'", "- '&a%target% was fed by %player%.'\n  - '&aEnjoy.'").run();
        // /feed with no argument feeds Steve. /feed alex finds Alex despite the case and sends
        // both list lines to Steve, then to Alex, with %target% and %player% filled in.
        assertEquals("[Steve food] 20\n[Steve] §aYou have been fed, Steve.\n"
                + "[Alex food] 20\n[Steve] §aAlex was fed by Steve.\n[Steve] §aEnjoy.\n[Alex] §aAlex was fed by Steve.\n[Alex] §aEnjoy.\n",
                replies("join Steve", "op Steve", "join Alex", "Steve /feed", "Steve /feed alex"));
    }

    @Test
    public void feedErrorsAreReported() throws Exception {
        // Alex is refused both for himself and for another player. Bob never joined, and two
        // arguments get the usage reply.
        assertEquals("[Alex] §cYou do not have permission.\n[Alex] §cYou do not have permission.\n"
                + "[Steve] §cThat player is not online.\n[Steve] §cUsage: /feed [player]\n",
                replies("join Steve", "op Steve", "join Alex", "Alex /feed", "Alex /feed Steve", "Steve /feed Bob", "Steve /feed a b"));
    }
}
