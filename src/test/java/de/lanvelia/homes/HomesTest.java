/*
 * Runs the plug-in end to end. Each test starts with an emptied plugins folder and a new
 * StandInServer, types command lines through type(), and checks what was printed with colour codes
 * removed, along with the YAML files under Homes.getDefaultFilePath(). restart() stops the server
 * and builds a new one, so settings, messages and saved homes are read from disk again. System.out
 * points at an in-memory buffer from before the server starts until after it stops, so everything
 * that the server and the players print is captured.
 */
package de.lanvelia.homes;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

import org.bukkit.StandInServer;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Runs the plug-in in the stand-in server, as typed sessions, in a fresh plugins folder each time.
 */
class HomesTest {

    /**
     * Keeps the real standard output so that stop() can put it back after each test.
     */
    private final PrintStream console = System.out;
    /**
     * Collects all that is printed while System.out points at it; type() clears it first, so each
     * call returns only its own lines.
     */
    private final ByteArrayOutputStream output = new ByteArrayOutputStream();
    private StandInServer server;

    @BeforeEach
    void start() throws Exception {
        // Files.walk throws on a missing path, so the walk runs only when the folder exists.
        if (new File("plugins").exists()) {
            try (Stream<Path> files = Files.walk(Path.of("plugins"))) {
                // Reverse order puts each entry before the folder that holds it, so every folder
                // is already empty when File.delete reaches it.
                files.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
            }
        }
        // The redirect comes before the server is built, so whatever enabling the plug-in prints
        // is captured too.
        System.setOut(new PrintStream(output, true, StandardCharsets.UTF_8));
        server = new StandInServer();
    }

    @AfterEach
    void stop() {
        // Stopping first lets online players quit and the plug-in disable while output still goes
        // to the buffer.
        server.stop();
        System.setOut(console);
    }

    private void restart() throws Exception {
        server.stop();
        // The new server registers the declared commands afresh and makes a new plugin manager, so
        // listeners of the old plug-in get no more events.
        server = new StandInServer();
    }

    /** Types the lines and returns what was printed, without colour codes. */
    private String type(String... lines) {
        output.reset();
        for (String line : lines) {
            server.handle(line);
        }
        // Removes each section sign and the character after it, so "§8[§3Homes§8]" becomes
        // "[Homes]".
        return output.toString(StandardCharsets.UTF_8).replaceAll("§.", "");
    }

    private static String read(String file) throws IOException {
        return Files.readString(Path.of(Homes.getDefaultFilePath(), file));
    }

    private static void edit(String file, String from, String to) throws IOException {
        // Checking for the old text first makes the test fail if a default changes, instead of
        // leaving the file silently unedited.
        assertTrue(read(file).contains(from), from);
        Files.writeString(Path.of(Homes.getDefaultFilePath(), file), read(file).replace(from, to));
    }

    @Test
    void startWritesTheDefaultFilesAndRegistersTheCommands() throws IOException {
        assertTrue(read("settings.yml").contains("MaxNormal: 1"));
        assertTrue(read("messages.yml").contains("Prefix: '&8[&3Homes&8]'"));
        assertEquals("", read("homeData.yml"));
        // The console is not a player, so each of the three commands gives the same refusal once.
        assertEquals("[Homes] You must be a player.\n".repeat(3), type("/sethome a", "/home a", "/delhome a"));
    }

    @Test
    void sethomeSavesWhereThePlayerStands() throws IOException {
        String answer = type("join alice", "perm alice homes.set", "move alice nether 1 2 3", "alice /sethome base");
        assertTrue(answer.endsWith("alice: [Homes] New home with name base set.\n"), answer);
        // The "==" key marks the saved map as a Location, so it reads back as one.
        assertTrue(read("homeData.yml").contains("base:\n    Location:\n      ==: org.bukkit.Location\n"
                + "      world: nether\n      x: 1.0\n      y: 2.0\n      z: 3.0\n  AllHomes:\n  - base\n  Name: alice\n"));
    }

    @Test
    void sethomeRefusesBadAndTakenNames() {
        type("join alice", "perm alice homes.set", "perm alice homes.vip", "alice /sethome base");
        // "a;b" is refused as a name, and "BASE" counts as taken because "base" exists, so names
        // compare without regard to case.
        assertEquals("alice: [Homes] The name a;b is not allowed.\n"
                + "alice: [Homes] You have already called a home BASE\n", type("alice /sethome a;b", "alice /sethome BASE"));
    }

    @Test
    void sethomeStopsAtTheMaximumOfPlainAndVipPlayers() {
        type("join alice", "perm alice homes.set", "alice /sethome one");
        // With the default MaxNormal of 1, a second home is refused.
        assertEquals("alice: [Homes] You reached the maximum of homes.\n", type("alice /sethome two"));
        type("join bob", "perm bob homes.set", "perm bob homes.vip", "bob /sethome one", "bob /sethome two");
        // A holder of homes.vip gets three homes: "three" is saved and "four" is refused.
        assertEquals("bob: [Homes] New home with name three set.\nbob: [Homes] You reached the maximum of homes.\n",
                type("bob /sethome three", "bob /sethome four"));
    }

    @Test
    void homeTeleportsToTheSavedPlace() {
        type("join alice", "perm alice homes.set", "move alice world 1 2 3", "alice /sethome base", "move alice world 9 9 9");
        assertEquals("alice: [Homes] The home other does not exist.\n", type("alice /home other"));
        assertEquals("alice stands at world 1.0 2.0 3.0\nalice: [Homes] You have been teleported to your home base.\n",
                type("alice /home base"));
        type("join bob", "perm bob homes.set", "move bob world 4 5 6", "bob /sethome Base", "move bob world 9 9 9");
        // The home was saved as "Base" and is found as "base".
        assertTrue(type("bob /home base").startsWith("bob stands at world 4.0 5.0 6.0\n"));
    }

    @Test
    void homeMustWaitForTheDelayWhileMustWaitHolds() throws Exception {
        edit("settings.yml", "TeleportDelay: 10", "TeleportDelay: 1");
        // Settings are read only at start, so a restart is needed; the 1500 ms sleep below
        // outlasts the shortened delay.
        restart();
        // The first /home teleports and starts the wait that refuses the next one.
        type("join alice", "perm alice homes.set", "alice /sethome base", "alice /home base");
        assertEquals("alice: [Homes] Please wait until you can use this command again!\n", type("alice /home base"));
        Thread.sleep(1500);
        assertTrue(type("alice /home base").contains("You have been teleported"));
    }

    @Test
    void delhomeRemovesOnlyThatHome() throws IOException {
        // The second home needs homes.vip, since a plain player may keep only one.
        type("join alice", "perm alice homes.set", "perm alice homes.vip", "alice /sethome home", "alice /sethome home2");
        assertEquals("alice: [Homes] You successfully deleted the home home.\n", type("alice /delhome home"));
        assertEquals("alice: [Homes] The home home does not exist.\n", type("alice /delhome home"));
        assertFalse(read("homeData.yml").contains("- home\n"));
        assertTrue(type("alice /home home2").contains("You have been teleported to your home home2."));
        type("alice /delhome HOME2");
        // Deleted homes stay as empty sections while AllHomes and HomeAmount drop to none; "HOME2"
        // removes "home2".
        assertTrue(read("homeData.yml").contains("HomeAmount: 0\n  home: {}\n  AllHomes: []\n  Name: alice\n  home2: {}\n"));
    }

    @Test
    void commandsAnswerUsageToNoOrSeveralArguments() {
        type("join alice", "perm alice homes.set");
        // Both no arguments and two arguments give the usage line, so each line appears twice.
        assertEquals("alice: [Homes] Usage: /sethome <name>\n".repeat(2)
                + "alice: [Homes] Usage: /home <name>\n".repeat(2)
                + "alice: [Homes] Usage: /delhome <name>\n".repeat(2),
                type("alice /sethome", "alice /sethome a b", "alice /home", "alice /home a b", "alice /delhome", "alice /delhome a b"));
    }

    @Test
    void commandsNeedTheSetPermission() {
        // homes.vip alone grants none of the three commands.
        assertEquals("alice: [Homes] You do not have permissions for that.\n".repeat(3),
                type("join alice", "perm alice homes.vip", "alice /sethome a", "alice /home a", "alice /delhome a"));
    }

    @Test
    void joinLoadsTheHomesSavedBeforeARestart() throws Exception {
        type("join alice", "perm alice homes.set", "move alice world 1 2 3", "alice /sethome base");
        // Player names map to the same UUID on every run, so the rejoining player finds the home
        // from homeData.yml.
        restart();
        assertTrue(type("join alice", "perm alice homes.set", "alice /home base").contains("alice stands at world 1.0 2.0 3.0"));
    }

    @Test
    void quitEndsTheWait() {
        // Quitting while the default wait is still running clears it, so the /home after rejoining
        // teleports at once.
        type("join alice", "perm alice homes.set", "alice /sethome base", "alice /home base", "quit alice");
        assertTrue(type("join alice", "perm alice homes.set", "alice /home base").contains("You have been teleported"));
    }

    @Test
    void editedSettingsAreUsedAfterTheNextStart() throws Exception {
        edit("settings.yml", "MustWait: true", "MustWait: false");
        edit("settings.yml", "MaxNormal: 1", "MaxNormal: 30");
        edit("settings.yml", "SetHome: homes.set", "SetHome: homes.custom");
        // Cleared so that only what this start prints is searched for the warning.
        output.reset();
        restart();
        assertTrue(output.toString(StandardCharsets.UTF_8).contains("WARNING"));
        String answer = type("join alice", "perm alice homes.custom", "alice /sethome one", "alice /sethome two",
                "alice /home one", "alice /home two");
        // Splitting with limit -1 keeps a trailing empty piece, so pieces minus one counts every
        // match; 2 shows that both homes were saved and used under the custom permission.
        assertEquals(2, answer.split("You have been teleported", -1).length - 1, answer);
    }

    @Test
    void editedMessagesAreSentWithColoursPrefixAndName() throws Exception {
        edit("messages.yml", "'&8[&3Homes&8]'", "'&e[H]'");
        edit("messages.yml", "'%prefix% &7New home with name &a%name% &7set.'", "'%prefix% &asaved %name%'");
        restart();
        type("join alice", "perm alice homes.set", "alice /sethome base");
        // Read directly rather than through type(), so the '&' codes must appear as '§' codes,
        // with %prefix% and %name% filled in.
        assertEquals("alice: §e[H] §asaved base\n", output.toString(StandardCharsets.UTF_8));
    }
}
