/*
 * Stand-in for the Bukkit API (org.bukkit.configuration.file.YamlConfiguration): hands the YAML work
 * on to org.bspfsystems:yamlconfiguration, where a Location is registered so that it reads back as one.
 */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.bspfsystems.yamlconfiguration.serialization.ConfigurationSerialization;
import org.bukkit.Location;

/**
 * Unlike Bukkit's YamlConfiguration, which extends FileConfiguration, this one extends nothing and
 * offers only these few getters, set and save.
 */
public class YamlConfiguration {

    static {
        ConfigurationSerialization.registerClass(Location.class);
    }

    private final org.bspfsystems.yamlconfiguration.file.YamlConfiguration yaml;

    private YamlConfiguration(org.bspfsystems.yamlconfiguration.file.YamlConfiguration yaml) {
        this.yaml = yaml;
    }

    public static YamlConfiguration loadConfiguration(File file) {
        return new YamlConfiguration(org.bspfsystems.yamlconfiguration.file.YamlConfiguration.loadConfiguration(file));
    }

    public Object get(String path) {
        return yaml.get(path);
    }

    public void set(String path, Object value) {
        yaml.set(path, value);
    }

    public String getString(String path) {
        return yaml.getString(path);
    }

    public int getInt(String path) {
        return yaml.getInt(path);
    }

    public boolean getBoolean(String path) {
        return yaml.getBoolean(path);
    }

    public List<String> getStringList(String path) {
        return yaml.getStringList(path);
    }

    public void save(File file) throws IOException {
        yaml.save(file);
    }
}
