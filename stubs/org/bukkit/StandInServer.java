/*
 * Stand-in for a Minecraft server: it does the host's part for HomeSystem and no more.
 * It reads plugin.yml, registers the commands that it declares, creates the main class and enables it,
 * then takes typed lines from standard input until "stop" or the end of the input:
 *   join NAME, quit NAME           a player joins or leaves
 *   perm NAME PERMISSION           grants the player a permission
 *   move NAME WORLD X Y Z          puts the player there
 *   NAME /LABEL ARGS...            the player types a command
 *   /LABEL ARGS...                 the console types a command
 * The plug-in's data lands in ./plugins, as on a server.
 */
package org.bukkit;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class StandInServer {

    /** The number of words of each line that names an online player after its first word. */
    private static final Map<String, Integer> playerActions = Map.of("quit", 2, "perm", 3, "move", 6);

    private final JavaPlugin plugin;
    private final Map<String, Player> players = new HashMap<>();

    /**
     * Loads the plug-in that plugin.yml names and enables it.
     */
    public StandInServer() throws ReflectiveOperationException {
        org.bspfsystems.yamlconfiguration.file.YamlConfiguration description = org.bspfsystems.yamlconfiguration.file.YamlConfiguration
                .loadConfiguration(new InputStreamReader(StandInServer.class.getResourceAsStream("/plugin.yml"), StandardCharsets.UTF_8));
        Bukkit.commands.clear();
        for (String name : description.getConfigurationSection("commands").getKeys(false)) {
            Bukkit.commands.put(name, new PluginCommand());
        }
        Bukkit.pluginManager = new PluginManager();
        plugin = Class.forName(description.getString("main")).asSubclass(JavaPlugin.class).getDeclaredConstructor().newInstance();
        // onEnable runs straight after construction; a real server calls onLoad first.
        plugin.onEnable();
    }

    /**
     * Carries out one typed line.
     */
    public void handle(String line) {
        String[] words = line.trim().split("\\s+");
        boolean typed = words.length > 1 && words[1].startsWith("/");
        if (words[0].startsWith("/")) {
            dispatch(Bukkit.getConsoleSender(), words, 0);
        } else if (words[0].equals("join") && words.length == 2) {
            // Every joining player starts at world 0 64 0; a real server puts a returning player
            // where they left.
            Player player = new Player(words[1], new Location("world", 0, 64, 0));
            players.put(player.getName(), player);
            Bukkit.getPluginManager().callEvent(new PlayerJoinEvent(player));
        } else if (!typed && words.length != playerActions.getOrDefault(words[0], 0)) {
            System.out.println("Unknown command: " + line);
        } else if (!players.containsKey(words[typed ? 0 : 1])) {
            System.out.println(words[typed ? 0 : 1] + " is not online.");
        } else if (typed) {
            dispatch(players.get(words[0]), words, 1);
        } else if (words[0].equals("quit")) {
            Bukkit.getPluginManager().callEvent(new PlayerQuitEvent(players.remove(words[1])));
        } else if (words[0].equals("perm")) {
            players.get(words[1]).addPermission(words[2]);
        } else {
            players.get(words[1]).teleport(new Location(words[2], Double.parseDouble(words[3]),
                    Double.parseDouble(words[4]), Double.parseDouble(words[5])));
        }
    }

    private void dispatch(CommandSender sender, String[] words, int labelIndex) {
        String label = words[labelIndex].substring(1);
        PluginCommand command = Bukkit.getPluginCommand(label);
        if (command == null) {
            System.out.println("Unknown command: /" + label);
        } else {
            command.execute(sender, label, Arrays.copyOfRange(words, labelIndex + 1, words.length));
        }
    }

    /**
     * Lets every online player leave, as a server does when it stops, then disables the plug-in.
     */
    public void stop() {
        for (Player player : players.values()) {
            Bukkit.getPluginManager().callEvent(new PlayerQuitEvent(player));
        }
        players.clear();
        // Tasks the plug-in scheduled keep running after this; a real server cancels a disabled
        // plug-in's tasks.
        plugin.onDisable();
    }

    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer();
        System.out.println("HomeSystem is enabled. Type join NAME, perm NAME PERMISSION, NAME /sethome NAME, ... or stop.");
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = input.readLine()) != null && !line.trim().equals("stop")) {
            try {
                if (!line.isBlank()) {
                    server.handle(line);
                }
            } catch (RuntimeException e) {
                System.out.println("Could not carry out '" + line + "': " + e);
            }
        }
        server.stop();
    }
}
