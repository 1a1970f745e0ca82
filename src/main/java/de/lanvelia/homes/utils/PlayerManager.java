package de.lanvelia.homes.utils;

import de.lanvelia.homes.Homes;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class PlayerManager {

    private Player player;

    /**
     * Shared by every PlayerManager instance, so a player stays blocked here until the delayed
     * task removes them, whichever instance added them.
     */
    private static ArrayList<Player> usedHomeCommand = new ArrayList<>();

    private static ConcurrentHashMap<String, Integer> teleportDelayTasks = new ConcurrentHashMap<>();

    /**
     * The constructor for this class.
     *
     * @param player The Player to manage.
     */
    public PlayerManager(Player player) {
        this.player = player;
    }

    /**
     * This method is called when the player used the home command. It adds the player to an
     * ArrayList which is getting checked when the player uses the home command again.
     * After a amount of seconds the player will be removed from the ArrayList and can be
     * teleported again.
     */
    public void usedTeleportCommand() {

        // Adds player to ArrayList
        usedHomeCommand.add(player);

        // The delay setting is in seconds and the scheduler counts ticks at 20 per second, so a
        // delay of 10 gives 200 ticks. A second call for the same name replaces the stored task
        // id.
        teleportDelayTasks.put(player.getName(), Bukkit.getScheduler().scheduleAsyncDelayedTask(Homes.getPlugin(Homes.class), new Runnable() {
            @Override
            public void run() {
                usedHomeCommand.remove(player);
            }
        }, 20 * SettingsHandler.getTeleportDelay()));

    }

    /**
     * This method is called when the home teleport was canceled. It removes the player from the
     * ArrayList and cancels the Task.
     */
    public void cancelTeleportTasks() {
        usedHomeCommand.remove(player);
        // Looks up the task id stored by usedTeleportCommand under this player's name, so that
        // method must have run first.
        Bukkit.getScheduler().cancelTask(teleportDelayTasks.get(player.getName()));
    }

    /**
     * This method checks if the Player is yet in the ArrayList and can be teleported.
     *
     * @return if the player can be teleported.
     */
    public boolean canTeleport() {
        return !usedHomeCommand.contains(player);
    }

}
