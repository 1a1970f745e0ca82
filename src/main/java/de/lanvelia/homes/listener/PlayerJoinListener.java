/*
 * On each join, reads the player's homes from the data file into HomeHandler's shared in-memory
 * maps, which the commands then query.
 */
package de.lanvelia.homes.listener;

import de.lanvelia.homes.utils.HomeHandler;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class PlayerJoinListener implements Listener {

    @EventHandler
    public void onJoin(PlayerJoinEvent event) {
        Player player = event.getPlayer();
        HomeHandler homeHandler = new HomeHandler();
        homeHandler.loadPlayerHomes(player);
    }
}
