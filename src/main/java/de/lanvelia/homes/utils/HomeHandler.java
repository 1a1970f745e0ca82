/*
 * Stores players' homes in two places: a YAML data file keyed by UUID, and static in-memory maps
 * keyed by player name. loadPlayerHomes fills the maps from the file when a player joins. addHome
 * and delhome update the file and the maps together, while hasCertainHome and getHome answer from
 * the maps alone. A player's entries must therefore be loaded on join before the other methods are
 * used for them, and every HomeHandler instance shares the same maps.
 */
package de.lanvelia.homes.utils;

import de.lanvelia.homes.Homes;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class HomeHandler {

    /**
     * The key is playerName;homeName, using the home's stored spelling, for example Steve;base.
     */
    private static HashMap<String, Location> playerHomes = new HashMap<>();
    private static HashMap<String, Integer> playerHomeAmount = new HashMap<>();
    /**
     * Holds each player's home names joined with ';', for example base;farm, or the empty string
     * when the player has none. Lookups split this string on ';'.
     */
    private static HashMap<String, String> playerHomeNames = new HashMap<>();

    /**
     * Create file
     */

    public void loadFile() {
        // Only creates an empty data file, and its folder, when the file is missing; existing data
        // is left untouched.
        File file = new File(Homes.getDefaultFilePath(), "homeData.yml");
        if(!file.exists()) {
            File folder = new File(Homes.getDefaultFilePath());
            if (folder.exists() == false) {
                folder.mkdirs();
            }
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Add home to player
     */

    public boolean addHome(Player player, String name, Location location) {

        // The premium permission selects the premium limit; otherwise both branches do the same
        // work.
        if (player.hasPermission(SettingsHandler.getHomePremiumPermissions())) {
            // This unboxes the count that was loaded on join. Example: with a limit of 3 and a
            // count of 2, 2 < 3 holds, so the home is added and the count becomes 3. The next call
            // fails because 3 < 3 is false, and it returns false.
            if (playerHomeAmount.get(player.getName()) < SettingsHandler.getMaxHomesPremium()) {
                File file = new File(Homes.getDefaultFilePath(), "homeData.yml");
                YamlConfiguration cfg = YamlConfiguration.loadConfiguration(file);
                int newHomeAmount = playerHomeAmount.get(player.getName()) + 1;
                // The name list is read from the file, not from memory, and written back with the
                // new name appended.
                List<String> homeNames = cfg.getStringList(player.getUniqueId().toString() + ".AllHomes");
                homeNames.add(name);
                playerHomeAmount.remove(player.getName());
                cfg.set(player.getUniqueId().toString() + ".HomeAmount", newHomeAmount);
                cfg.set(player.getUniqueId().toString() + "." + name + ".Location", location);
                cfg.set(player.getUniqueId().toString() + ".AllHomes", homeNames);
                // Records the player's name under the UUID section. loadPlayerHomes treats the
                // presence of this key as marking a known player.
                cfg.set(player.getUniqueId().toString() + ".Name", player.getName());
                try {
                    // If saving fails, the exception is only printed, and the maps below are still
                    // updated.
                    cfg.save(file);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // Appends the name without a leading ';' when the player had no homes: '' becomes
                // 'base', and 'base' becomes 'base;farm'.
                String rawPattern = playerHomeNames.get(player.getName());
                if (rawPattern.equalsIgnoreCase("")) {
                    rawPattern = rawPattern + name;
                } else {
                    rawPattern = rawPattern + ";" + name;
                }
                playerHomeNames.put(player.getName(), rawPattern);
                playerHomeAmount.put(player.getName(), newHomeAmount);
                playerHomes.put(player.getName() + ";" + name, location);
                return true;
            } else {
                return false;
            }
        } else {
            if (playerHomeAmount.get(player.getName()) < SettingsHandler.getMaxHomesNormal()) {
                File file = new File(Homes.getDefaultFilePath(), "homeData.yml");
                YamlConfiguration cfg = YamlConfiguration.loadConfiguration(file);
                int newHomeAmount = playerHomeAmount.get(player.getName()) + 1;
                List<String> homeNames = cfg.getStringList(player.getUniqueId().toString() + ".AllHomes");
                homeNames.add(name);
                playerHomeAmount.remove(player.getName());
                cfg.set(player.getUniqueId().toString() + ".HomeAmount", newHomeAmount);
                cfg.set(player.getUniqueId().toString() + "." + name + ".Location", location);
                cfg.set(player.getUniqueId().toString() + ".AllHomes", homeNames);
                cfg.set(player.getUniqueId().toString() + ".Name", player.getName());
                try {
                    cfg.save(file);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                String rawPattern = playerHomeNames.get(player.getName());
                if (rawPattern.equalsIgnoreCase("")) {
                    rawPattern = rawPattern + name;
                } else {
                    rawPattern = rawPattern + ";" + name;
                }
                playerHomeNames.put(player.getName(), rawPattern);
                playerHomeAmount.put(player.getName(), newHomeAmount);

                playerHomes.put(player.getName() + ";" + name, location);
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Delete home
     */

    public void delhome(Player player, String name) {
        File file = new File(Homes.getDefaultFilePath(), "homeData.yml");
        YamlConfiguration cfg = YamlConfiguration.loadConfiguration(file);
        // Names in the file may differ in case from what was typed, so this loop replaces name
        // with the stored spelling. The map key, the file path and the list removal all need that
        // exact spelling.
        List<String> homeNames = cfg.getStringList(player.getUniqueId().toString() + ".AllHomes");
        for (String home : homeNames) {
            if (home.equalsIgnoreCase(name)) {
                name = home;
            }
        }
        homeNames.remove(name);

        // Nothing here checks that the home exists. DelhomeCommand calls hasCertainHome first, so
        // the count is decremented only for a home that is present.
        int newHomeAmount = playerHomeAmount.get(player.getName()) - 1;

        playerHomes.remove(player.getName() + ";" + name);

        // Rebuilds the memory string from the file's list. For example, [base, farm, mine] with
        // mine removed gives base;farm, and any doubled ';' is collapsed.
        String rawPattern = String.join(";", homeNames);
        if (rawPattern.contains(";;")) {
            rawPattern = rawPattern.replace(";;", ";");
        }

        playerHomeNames.put(player.getName(), rawPattern);
        playerHomeAmount.put(player.getName(), newHomeAmount);
        cfg.set(player.getUniqueId().toString() + ".HomeAmount", newHomeAmount);
        // Setting the Location path to null removes that entry from the YAML section.
        cfg.set(player.getUniqueId().toString() + "." + name + ".Location", null);
        cfg.set(player.getUniqueId().toString() + ".AllHomes", homeNames);
        try {
            cfg.save(file);
        } catch (IOException e) {
            e.printStackTrace();
        }


    }


    /**
     * Get home
     */

    public Location getHome(Player player, String name) {
        try {
            // Resolves the typed name to its stored spelling, ignoring case, before doing the
            // exact key lookup. If the player has no entry in playerHomeNames, the exception is
            // caught and null is returned, just as for an unknown name.
            for (String home : playerHomeNames.get(player.getName()).split(";")) {
                if (home.equalsIgnoreCase(name)) {
                    name = home;
                }
            }
            return playerHomes.get(player.getName() + ";" + name);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Load player homes into memory
     */

    public void loadPlayerHomes(Player player) {
        File file = new File(Homes.getDefaultFilePath(), "homeData.yml");
        YamlConfiguration cfg = YamlConfiguration.loadConfiguration(file);
        // A missing Name key marks a player with no saved data, who gets a count of 0 and an empty
        // name string. For a known player only the count is set here; the names string is set
        // after the loop below.
        if (cfg.get(player.getUniqueId().toString() + ".Name") == null) {
            playerHomeAmount.put(player.getName(), 0);
            playerHomeNames.put(player.getName(), "");
        } else {
            playerHomeAmount.put(player.getName(), cfg.getInt(player.getUniqueId().toString() + ".HomeAmount"));
            Bukkit.getConsoleSender().sendMessage("§6§lNAME OK, player amount set!");
        }

        try {
            List<String> homeNames = cfg.getStringList(player.getUniqueId().toString() + ".AllHomes");
            // Starts from the list's text form with the brackets stripped, which is the empty
            // string for an empty list.
            String rawPattern = homeNames.toString().replace("[", "").replace("]", "");

            Iterator<String> iterator = homeNames.iterator();
            int iterationID = 0;
            // the iterator is never advanced; the loop ends when the index runs past the list
            while (iterator.hasNext()) {
                try {
                    // Each Location is read from UUID.homeName.Location and cached under
                    // playerName;homeName.
                    playerHomes.put(player.getName() + ";" + homeNames.get(iterationID), (Location) cfg.get(player.getUniqueId().toString() + "." + homeNames.get(iterationID) + ".Location"));

                    if (rawPattern.equalsIgnoreCase("")) {
                        rawPattern = rawPattern + homeNames.get(iterationID);
                    } else {
                        rawPattern = rawPattern + ";" + homeNames.get(iterationID);
                    }
                    iterationID += 1;

                } catch (IndexOutOfBoundsException e) {
                    Bukkit.getConsoleSender().sendMessage("§aSuccessfully loaded data for §e" + player.getName());
                    playerHomeNames.put(player.getName(), rawPattern);
                    return;
                }
            }
            // Reached only for an empty list, because hasNext is then false from the start.
            playerHomeNames.put(player.getName(), rawPattern);
            return;

        } catch (Exception e) {
            Bukkit.getConsoleSender().sendMessage("§cData of §7" + player.getName() + " §cis null.");
            return;
        }

    }

    /**
     * If player has certain home
     */

    public boolean hasCertainHome(Player player, String homeName) {
        try {
            // Compares every stored name without regard to case. If the player has no entry, the
            // exception path returns false.
            String[] pattern = playerHomeNames.get(player.getName()).split(";");
            boolean has = false;
            for (String home : pattern) {
                if (home.equalsIgnoreCase(homeName)) {
                    has = true;
                }
            }
            return has;
        } catch (Exception e) {
            return false;
        }
    }
}
