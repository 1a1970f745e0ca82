/*
 * On quit, asks PlayerManager whether the player is still unable to teleport. Only in that case
 * does it call cancelTeleportTasks for them.
 */
package de.lanvelia.homes.listener;

import de.lanvelia.homes.utils.PlayerManager;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

public class PlayerQuitListener implements Listener {

    @EventHandler
    public void onQuit(PlayerQuitEvent event) {
        Player player = event.getPlayer();
        PlayerManager playerManager = new PlayerManager(player);
        if (!playerManager.canTeleport()) {
            playerManager.cancelTeleportTasks();
        }
    }

}
