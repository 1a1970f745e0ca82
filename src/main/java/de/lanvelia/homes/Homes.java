/*
 * Plugin entry point: on enable it attaches executors to the home, sethome and delhome commands
 * and registers the quit and join listeners. It then creates or reads the settings, message and
 * home data files, which all sit in one shared folder.
 */
package de.lanvelia.homes;

import de.lanvelia.homes.commands.DelhomeCommand;
import de.lanvelia.homes.commands.HomeCommand;
import de.lanvelia.homes.commands.SethomeCommand;
import de.lanvelia.homes.listener.PlayerJoinListener;
import de.lanvelia.homes.listener.PlayerQuitListener;
import de.lanvelia.homes.utils.HomeHandler;
import de.lanvelia.homes.utils.MessageHandler;
import de.lanvelia.homes.utils.SettingsHandler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Homes extends JavaPlugin {

    /**
     * The path is relative to the server's working directory, and every handler builds its file
     * paths from this value through getDefaultFilePath.
     */
    private static String defaultFilePath = "plugins//HomeSystem";

    @Override
    public void onEnable() {
        registerCommands();
        registerEvents();
        loadFiles();
    }

    /**
     * Nothing is saved on shutdown, because addHome and delhome write the data file at each
     * change.
     */
    @Override
    public void onDisable() {

    }

    private void registerEvents() {
        PluginManager pluginManager = Bukkit.getPluginManager();
        pluginManager.registerEvents(new PlayerQuitListener(), this);
        pluginManager.registerEvents(new PlayerJoinListener(), this);
    }

    private void registerCommands() {
        new HomeCommand("home");
        new SethomeCommand("sethome");
        new DelhomeCommand("delhome");
    }

    /**
     * Each handler runs loadFile before its load step so that the file exists first. The message
     * strings loaded here must be in place before any command runs, because the executors call
     * replace on them.
     */
    private void loadFiles() {
        SettingsHandler settingsHandler = new SettingsHandler();
        settingsHandler.loadFile();
        settingsHandler.loadSettings();

        MessageHandler messageHandler = new MessageHandler();
        messageHandler.loadFile();
        messageHandler.loadValues();

        HomeHandler homeHandler = new HomeHandler();
        homeHandler.loadFile();
    }

    public static String getDefaultFilePath() {
        return defaultFilePath;
    }
}
