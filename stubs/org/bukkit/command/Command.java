/*
 * Stand-in for the Bukkit API (org.bukkit.command.Command).
 */
package org.bukkit.command;

public abstract class Command {
}
