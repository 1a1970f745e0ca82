/*
 * Stand-in for the Bukkit API (org.bukkit.Bukkit): only what HomeSystem calls.
 * A real server brings the real API; StandInServer fills the parts that a server would.
 */
package org.bukkit;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {

    static final Map<String, PluginCommand> commands = new HashMap<>();
    static PluginManager pluginManager = new PluginManager();
    private static final BukkitScheduler scheduler = new BukkitScheduler();
    /**
     * Colour codes are printed as they are; a real server console converts them.
     */
    private static final CommandSender consoleSender = message -> System.out.println(message);

    private Bukkit() {
    }

    public static PluginManager getPluginManager() {
        return pluginManager;
    }

    /**
     * @return the command that plugin.yml declares under this name, or null.
     */
    public static PluginCommand getPluginCommand(String name) {
        return commands.get(name);
    }

    public static BukkitScheduler getScheduler() {
        return scheduler;
    }

    public static CommandSender getConsoleSender() {
        return consoleSender;
    }
}
