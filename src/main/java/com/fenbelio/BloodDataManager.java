package com.fenbelio;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

import org.bukkit.configuration.file.YamlConfiguration;

/**
 * The store of every player's blood points, kept in blooddata.yml in the plugin's data folder and
 * keyed by UUID.
 */
public class BloodDataManager {
    
    private FenbeLio plugin;
    private File dataFile;
    private YamlConfiguration data;
    
    public BloodDataManager(FenbeLio plugin) {
        this.plugin = plugin;
        this.dataFile = new File(plugin.getDataFolder(), "blooddata.yml");
    }
    
    /**
     * A missing file means an empty store.
     */
    public void loadData() {
        data = YamlConfiguration.loadConfiguration(dataFile);
    }
    
    public void saveData() {
        try {
            data.save(dataFile);
        } catch (IOException e) {
            plugin.getLogger().severe("Could not save blood data to " + dataFile + ": " + e.getMessage());
        }
    }
    
    /**
     * Players with nothing stored start at 10, as everywhere in FenbeLio.
     */
    public int getBloodPoints(UUID uuid) {
        return data.getInt(uuid.toString(), 10);
    }
    
    public void setBloodPoints(UUID uuid, int points) {
        data.set(uuid.toString(), points);
    }
}
