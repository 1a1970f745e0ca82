/*
 * Keeps the plugin's home limits, teleport delay, wait flag and permission names in static fields
 * shared by every instance and readable from anywhere through static getters. loadFile writes
 * settings.yml with default values if it is missing, and loadSettings then reads that file into
 * the fields, so loadFile should run first. If loadSettings runs before any load, the getters
 * return 0, null or false.
 */
package de.lanvelia.homes.utils;

import de.lanvelia.homes.Homes;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;

public class SettingsHandler {

    private static int maxHomesNormal;

    private static int maxHomesPremium;

    /**
     * Measured in seconds; PlayerManager multiplies it by 20 to get server ticks, so 10 becomes a
     * 200-tick delay.
     */
    private static int teleportDelay;

    private static String homePremiumPermissions;
    private static String adminPermissions;
    private static String setPermissions;

    private static boolean mustWait;

    /**
     * This method creates the settings file with the default values
     * if it does not exist yet.
     *
     */
    public void loadFile() {

        File settingsFile = new File(Homes.getDefaultFilePath(), "settings.yml");

        // An existing file is never overwritten, so keys added to the defaults later are not
        // written into an older file.
        if(!settingsFile.exists()) {
            File path = new File(Homes.getDefaultFilePath());
            if(!path.exists()) {
                path.mkdirs();
            }
            try {
                // If creating or writing the file throws, the stack trace is printed and loading
                // continues, which can leave an empty settings file.
                settingsFile.createNewFile();
                writeDefault(settingsFile);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * This method sets all default values into the file.
     *
     * @param file the File.
     */
    private void writeDefault(File file) {

        // The new file is empty, so this loads an empty configuration that the defaults below are
        // set into before saving.
        YamlConfiguration cfg = YamlConfiguration.loadConfiguration(file);
        // Dotted keys become nested YAML sections, here Teleport with the child TeleportDelay.
        cfg.set("Teleport.TeleportDelay", 10);
        cfg.set("Teleport.MustWait", true);
        cfg.set("Players.MaxNormal", 1);
        cfg.set("Players.MaxPremium", 3);
        cfg.set("Permissions.HomePremium", "homes.vip");
        cfg.set("Permissions.SetHome", "homes.set");
        cfg.set("Permissions.Admin", "homes.admin");

        try {
            cfg.save(file);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * This method reads all existing data from config and saves it into fields.
     */
    public void loadSettings() {

        File file = new File(Homes.getDefaultFilePath(), "settings.yml");

        // Bukkit's getters fall back to 0, null or false for keys that are missing, so a settings
        // file lacking a key yields those values.
        YamlConfiguration configuration = YamlConfiguration.loadConfiguration(file);

        setMaxHomesNormal(configuration.getInt("Players.MaxNormal"));
        setMaxHomesPremium(configuration.getInt("Players.MaxPremium"));
        setTeleportDelay(configuration.getInt("Teleport.TeleportDelay"));
        setHomePremiumPermissions(configuration.getString("Permissions.HomePremium"));
        setAdminPermissions(configuration.getString("Permissions.Admin"));
        setSetPermissions(configuration.getString("Permissions.SetHome"));
        setMustWait(configuration.getBoolean("Teleport.MustWait"));

        // Values above 27 are only warned about and kept as read; for example, MaxPremium 30 with
        // MaxNormal 1 prints the warning and stores 30.
        if(getMaxHomesPremium() > 27 || getMaxHomesNormal() > 27) {
            // The § sequences are Minecraft color and format codes for the console.
            Bukkit.getConsoleSender().sendMessage("§8§m----------------[ §c§lWARNING §8§m]----------------");
            Bukkit.getConsoleSender().sendMessage("§7The maximum of homes for players is higher than the recommended");
            Bukkit.getConsoleSender().sendMessage("§7amount of homes. It can cause bugs with the GUI. Please take");
            Bukkit.getConsoleSender().sendMessage("§7a maximum of §a27§7.");
            Bukkit.getConsoleSender().sendMessage("§8§m----------------[ §c§lWARNING §8§m]----------------");
        }

    }

    public static boolean isMustWait() {
        return mustWait;
    }

    public static void setMustWait(boolean mustWait) {
        SettingsHandler.mustWait = mustWait;
    }

    /*
       Setters and Getters
     */

    public static String getSetPermissions() {
        return setPermissions;
    }

    public static void setSetPermissions(String setPermissions) {
        SettingsHandler.setPermissions = setPermissions;
    }

    public static String getHomePremiumPermissions() {
        return homePremiumPermissions;
    }

    public static void setHomePremiumPermissions(String homePremiumPermissions) {
        SettingsHandler.homePremiumPermissions = homePremiumPermissions;
    }

    public static String getAdminPermissions() {
        return adminPermissions;
    }

    public static void setAdminPermissions(String adminPermissions) {
        SettingsHandler.adminPermissions = adminPermissions;
    }

    public static int getTeleportDelay() {
        return teleportDelay;
    }

    public static void setTeleportDelay(int teleportDelay) {
        SettingsHandler.teleportDelay = teleportDelay;
    }

    public static int getMaxHomesPremium() {
        return maxHomesPremium;
    }

    public static void setMaxHomesPremium(int maxHomesPremium) {
        SettingsHandler.maxHomesPremium = maxHomesPremium;
    }

    public static int getMaxHomesNormal() {
        return maxHomesNormal;
    }

    public static void setMaxHomesNormal(int maxHomesNormal) {
        SettingsHandler.maxHomesNormal = maxHomesNormal;
    }
}
