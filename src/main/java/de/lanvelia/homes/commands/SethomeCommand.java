/*
 * Saves the player's current position as a named home. A permitted player must give exactly one
 * name. The name is rejected if it contains a semicolon or already exists, ignoring case.
 * Otherwise HomeHandler.addHome stores it, and addHome reports false when the player's home limit
 * is reached. Each reply is a configured message with its colour codes and placeholders filled in.
 */
package de.lanvelia.homes.commands;

import de.lanvelia.homes.utils.HomeHandler;
import de.lanvelia.homes.utils.MessageHandler;
import de.lanvelia.homes.utils.SettingsHandler;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class SethomeCommand implements CommandExecutor {

    public SethomeCommand(String command) {
        Bukkit.getPluginCommand(command).setExecutor(this);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        String prefix = MessageHandler.getPrefix().replace("&", "§");
        if (sender instanceof Player) {
            Player player = (Player) sender;
            if (player.hasPermission(SettingsHandler.getSetPermissions())) {
                if (args.length == 0) {
                    player.sendMessage(MessageHandler.getSetHomeUsage().replace("&", "§").replace("%prefix%", prefix));
                } else if (args.length == 1) {
                    HomeHandler homeHandler = new HomeHandler();
                    String homeName = args[0];
                    // HomeHandler keeps a player's home names in memory as one string joined by
                    // ';', for example base;farm. A name containing ';' would therefore be split
                    // into two names on lookup.
                    if (!homeName.contains(";")) {
                        if (!homeHandler.hasCertainHome(player, homeName)) {
                            // addHome returns false only when the player's home count is not below
                            // the limit for their permission tier, and in that case nothing is
                            // written.
                            boolean homeSet = homeHandler.addHome(player, homeName, player.getLocation());
                            if (homeSet) {
                                player.sendMessage(MessageHandler.getHomeSet().replace("&", "§").replace("%prefix%", prefix).replace("%name%", homeName));
                            } else {
                                player.sendMessage(MessageHandler.getMaximumHomes().replace("&", "§").replace("%prefix%", prefix));
                            }
                        } else {
                            player.sendMessage(MessageHandler.getAlreadyExists().replace("&", "§").replace("%prefix%", prefix).replace("%name%", homeName));
                        }
                    }
                    else {
                        player.sendMessage(MessageHandler.getNotAllowedName().replace("&", "§").replace("%prefix%", prefix).replace("%name%", homeName));
                    }
                } else {
                    player.sendMessage(MessageHandler.getSetHomeUsage().replace("&", "§").replace("%prefix%", prefix));
                }
            } else {
                player.sendMessage(MessageHandler.getNoPermissions().replace("&", "§").replace("%prefix%", prefix));
            }
        } else {
            sender.sendMessage(MessageHandler.getConsoleCannotExecute().replace("&", "§").replace("%prefix%", prefix));
        }


        // Returns true in every branch, because each outcome has already sent its own message.
        return true;
    }


}
