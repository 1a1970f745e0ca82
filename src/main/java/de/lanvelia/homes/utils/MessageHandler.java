/*
 * Loads the plugin's user-facing message texts from messages.yml into static fields, which the
 * command classes read through static getters. loadFile writes the default texts only when the
 * file does not exist yet, and loadValues then copies each configured path into its field.
 * loadValues must run before any command uses a getter, because the commands call replace on the
 * returned strings.
 */
package de.lanvelia.homes.utils;

import de.lanvelia.homes.Homes;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.YamlConfiguration;

public class MessageHandler {

    /**
     * These are raw templates as read from the file. They still contain & colour codes and the
     * %prefix% and %name% placeholders, which the commands replace when sending.
     */
    private static String prefix;
    private static String noPermissions;
    private static String maximumHomes;
    private static String consoleCannotExecute;
    private static String homeUsage;
    private static String setHomeUsage;
    private static String homeSet;
    private static String notAllowedName;
    private static String alreadyExists;
    private static String homeDoesNotExist;
    private static String homeDeleted;
    private static String delhomeUsage;
    private static String mustWait;
    private static String teleported;


    /**
     * An existing messages.yml is never overwritten, so edited texts survive restarts. Keys added
     * to writeDefault reach only newly created files.
     */
    public void loadFile() {
        File file = new File(Homes.getDefaultFilePath(), "messages.yml");
        if (!file.exists()) {
            File folder = new File(Homes.getDefaultFilePath());
            if (folder.exists() == false) {
                folder.mkdirs();
            }
            try {
                file.createNewFile();
                // The file is created empty and then filled by writeDefault; if creation throws,
                // the defaults are not written.
                writeDefault(file);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void writeDefault(File file) {
        // Loading the just-created empty file gives an empty configuration to fill.
        YamlConfiguration cfg = YamlConfiguration.loadConfiguration(file);

        // The prefix is inserted into the other messages through %prefix%, after the commands
        // convert its own & codes.
        cfg.set("General.Prefix", "&8[&3Homes&8]");

        // Texts containing %name% receive the home name the player typed.
        cfg.set("Errors.Console", "%prefix% &cYou must be a player.");
        cfg.set("Errors.NoPermission", "%prefix% &cYou do not have permissions for that.");
        cfg.set("Errors.MaximumHomes", "%prefix% &cYou reached the maximum of homes.");
        cfg.set("Errors.HomeDoesNotExist", "%prefix% &cThe home &7%name% &cdoes not exist.");
        cfg.set("Errors.HomeAlreadyExist", "%prefix% &cYou have already called a home &7%name%");
        // loadValues reads this exact path, so the two must change together.
        cfg.set("Erros.NotAllowedName", "%prefix% &cThe name &7%name% &cis not allowed.");

        cfg.set("Set.HomeSet", "%prefix% &7New home with name &a%name% &7set.");
        cfg.set("Deleted.HomeDeleted", "%prefix% &7You successfully deleted the home &a%name%&7.");

        cfg.set("Usages.SetHomeUsage", "%prefix% &7Usage: &b/sethome <name>");
        cfg.set("Usages.HomeUsage", "%prefix% &7Usage: &b/home <name>");
        cfg.set("Usages.DelhomeUsage", "%prefix% &7Usage: &b/delhome <name>");

        // The home command shows this message when PlayerManager.canTeleport is false.
        cfg.set("Teleport.MustWait", "%prefix% &7Please wait until you can use this command again!");
        cfg.set("Teleport.Teleported", "%prefix% &7You have been teleported to your home &a%name%&7.");

        try {
            // If the save fails, it is only printed, and loadValues then reads whatever the file
            // holds.
            cfg.save(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void loadValues() {
        File file = new File(Homes.getDefaultFilePath(), "messages.yml");
        // getString returns null for a path that is missing from the file, and the matching field
        // is then null.
        YamlConfiguration cfg = YamlConfiguration.loadConfiguration(file);
        setPrefix(cfg.getString("General.Prefix"));
        setConsoleCannotExecute(cfg.getString("Errors.Console"));
        setNoPermissions(cfg.getString("Errors.NoPermission"));
        setMaximumHomes(cfg.getString("Errors.MaximumHomes"));
        setHomeDoesNotExist(cfg.getString("Errors.HomeDoesNotExist"));
        setAlreadyExists(cfg.getString("Errors.HomeAlreadyExist"));
        setNotAllowedName(cfg.getString("Erros.NotAllowedName"));
        setHomeSet(cfg.getString("Set.HomeSet"));
        setSetHomeUsage(cfg.getString("Usages.SetHomeUsage"));
        setHomeUsage(cfg.getString("Usages.HomeUsage"));
        setHomeDeleted(cfg.getString("Deleted.HomeDeleted"));
        setDelhomeUsage(cfg.getString("Usages.DelhomeUsage"));
        setMustWait(cfg.getString("Teleport.MustWait"));
        setTeleported(cfg.getString("Teleport.Teleported"));
    }

    /**
     * The static getter and setter pairs below only read and write the fields, and loadValues
     * fills them through the setters.
     */
    public static String getMustWait() {
        return mustWait;
    }

    public static void setMustWait(String mustWait) {
        MessageHandler.mustWait = mustWait;
    }

    public static String getTeleported() {
        return teleported;
    }

    public static void setTeleported(String teleported) {
        MessageHandler.teleported = teleported;
    }

    public static String getDelhomeUsage() {
        return delhomeUsage;
    }

    public static void setDelhomeUsage(String delhomeUsage) {
        MessageHandler.delhomeUsage = delhomeUsage;
    }

    public static String getHomeDeleted() {
        return homeDeleted;
    }

    public static void setHomeDeleted(String homeDeleted) {
        MessageHandler.homeDeleted = homeDeleted;
    }

    public static String getHomeDoesNotExist() {
        return homeDoesNotExist;
    }

    public static void setHomeDoesNotExist(String homeDoesNotExist) {
        MessageHandler.homeDoesNotExist = homeDoesNotExist;
    }

    public static String getNotAllowedName() {
        return notAllowedName;
    }

    public static void setNotAllowedName(String notAllowedName) {
        MessageHandler.notAllowedName = notAllowedName;
    }

    public static String getAlreadyExists() {
        return alreadyExists;
    }

    public static void setAlreadyExists(String alreadyExists) {
        MessageHandler.alreadyExists = alreadyExists;
    }

    public static String getHomeSet() {
        return homeSet;
    }

    public static void setHomeSet(String homeSet) {
        MessageHandler.homeSet = homeSet;
    }

    public static String getSetHomeUsage() {
        return setHomeUsage;
    }

    public static void setSetHomeUsage(String setHomeUsage) {
        MessageHandler.setHomeUsage = setHomeUsage;
    }

    public static String getHomeUsage() {
        return homeUsage;
    }

    public static void setHomeUsage(String homeUsage) {
        MessageHandler.homeUsage = homeUsage;
    }

    public static String getConsoleCannotExecute() {
        return consoleCannotExecute;
    }

    public static void setConsoleCannotExecute(String consoleCannotExecute) {
        MessageHandler.consoleCannotExecute = consoleCannotExecute;
    }

    public static String getMaximumHomes() {
        return maximumHomes;
    }

    public static void setMaximumHomes(String maximumHomes) {
        MessageHandler.maximumHomes = maximumHomes;
    }

    public static String getNoPermissions() {
        return noPermissions;
    }

    public static void setNoPermissions(String noPermissions) {
        MessageHandler.noPermissions = noPermissions;
    }

    public static String getPrefix() {
        return prefix;
    }

    public static void setPrefix(String prefix) {
        MessageHandler.prefix = prefix;
    }
}
