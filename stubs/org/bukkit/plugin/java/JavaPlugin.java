/*
 * Stand-in for the Bukkit API (org.bukkit.plugin.java.JavaPlugin): the main class of a plug-in.
 */
package org.bukkit.plugin.java;

import java.util.HashMap;
import java.util.Map;

public abstract class JavaPlugin {

    private static final Map<Class<?>, JavaPlugin> plugins = new HashMap<>();

    protected JavaPlugin() {
        plugins.put(getClass(), this);
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public static <T extends JavaPlugin> T getPlugin(Class<T> clazz) {
        // An unknown class gives null; Bukkit throws.
        return clazz.cast(plugins.get(clazz));
    }
}
