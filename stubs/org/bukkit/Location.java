/*
 * Stand-in for the Bukkit API (org.bukkit.Location): a world name and coordinates.
 * It can be saved in a YamlConfiguration and read back.
 */
package org.bukkit;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bspfsystems.yamlconfiguration.serialization.ConfigurationSerializable;

public class Location implements ConfigurationSerializable {

    private final String world;
    private final double x;
    private final double y;
    private final double z;

    public Location(String world, double x, double y, double z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    @Override
    public Map<String, Object> serialize() {
        Map<String, Object> values = new LinkedHashMap<>();
        // No yaw or pitch is written, which Bukkit's Location also saves.
        values.put("world", world);
        values.put("x", x);
        values.put("y", y);
        values.put("z", z);
        return values;
    }

    /**
     * Reads a location back from the values that serialize wrote.
     */
    public static Location deserialize(Map<String, Object> values) {
        return new Location((String) values.get("world"), ((Number) values.get("x")).doubleValue(),
                ((Number) values.get("y")).doubleValue(), ((Number) values.get("z")).doubleValue());
    }

    @Override
    public String toString() {
        return world + " " + x + " " + y + " " + z;
    }
}
