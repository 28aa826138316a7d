/*
 * Main plugin class that owns the in-memory balance map and the thresholds for dash, strength and
 * the critical warning. onEnable creates the map and BloodDataManager, loads stored data,
 * registers four listeners and three command executors, then loads players already online.
 * onDisable saves online players back and then calls saveData. Each mutator writes the new balance
 * to both the map and the data manager and calls updatePlayerEffects, which rebuilds the potion
 * effects and the action bar. A player missing from the map counts as having 10 points.
 */
package com.fenbelio;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class FenbeLio extends JavaPlugin {
    
    /**
     * Set in onEnable, so getInstance returns null before the plugin is enabled.
     */
    private static FenbeLio instance;
    private BloodDataManager dataManager;
    /**
     * Balances by player UUID, filled by loadPlayer. Nothing here removes an entry when a player
     * quits.
     */
    private Map<UUID, Integer> bloodPoints;
    
    @Override
    public void onEnable() {
        instance = this;
        bloodPoints = new HashMap<>();
        dataManager = new BloodDataManager(this);
        
        // Stored data is loaded before listeners are registered and before online players are read
        // below.
        dataManager.loadData();
        
        getServer().getPluginManager().registerEvents(new BloodListener(this), this);
        getServer().getPluginManager().registerEvents(new BloodSword(this), this);
        getServer().getPluginManager().registerEvents(new BloodPointItem(this), this);
        getServer().getPluginManager().registerEvents(new DashAbility(this), this);
        
        getCommand("blood").setExecutor(new BloodCommand(this));
        getCommand("bloodsword").setExecutor(new BloodCommand(this));
        getCommand("withdrawblood").setExecutor(new BloodCommand(this));
        
        // Players already online when the plugin is enabled get no join event, so they are loaded
        // here.
        for (Player player : Bukkit.getOnlinePlayers()) {
            loadPlayer(player);
            updatePlayerEffects(player);
        }
        
        getLogger().info("FenbeLio has been enabled!");
        getLogger().info("Plugin created by _plugin_author");
    }
    
    @Override
    public void onDisable() {
        // Each online balance is handed to the data manager before saveData runs.
        for (Player player : Bukkit.getOnlinePlayers()) {
            savePlayer(player);
        }
        dataManager.saveData();
        getLogger().info("FenbeLio has been disabled!");
    }
    
    public void loadPlayer(Player player) {
        UUID uuid = player.getUniqueId();
        int points = dataManager.getBloodPoints(uuid);
        bloodPoints.put(uuid, points);
    }
    
    public void savePlayer(Player player) {
        UUID uuid = player.getUniqueId();
        // Uses the same default of 10 as getBloodPoints.
        dataManager.setBloodPoints(uuid, bloodPoints.getOrDefault(uuid, 10));
    }
    
    public int getBloodPoints(Player player) {
        return bloodPoints.getOrDefault(player.getUniqueId(), 10);
    }
    
    public void addBloodPoints(Player player, int amount) {
        UUID uuid = player.getUniqueId();
        int current = bloodPoints.getOrDefault(uuid, 10);
        // There is no floor or cap here, so a negative amount from giveblood can take the balance
        // below zero.
        bloodPoints.put(uuid, current + amount);
        updatePlayerEffects(player);
        // Each change is sent to the data manager at once, not only on quit or disable.
        dataManager.setBloodPoints(uuid, bloodPoints.get(uuid));
        
        int newPoints = bloodPoints.get(uuid);
        // Each message fires only when its threshold is crossed upward. For example, going from 20
        // to 80 sends all three messages, and going from 30 to 40 sends none.
        if (newPoints >= 25 && current < 25) {
            player.sendMessage("§a§l✦ DASH ABILITY UNLOCKED! ✦");
            player.sendMessage(ChatColor.GRAY + "Double-tap sneak to dash forward!");
        }
        if (newPoints >= 50 && current < 50) {
            player.sendMessage("§6§l✦ PERMANENT STRENGTH I UNLOCKED! ✦");
        }
        if (newPoints >= 75 && current < 75) {
            player.sendMessage("§4§l✦ BLOOD SWORD UNLOCKED! Use /bloodsword ✦");
        }
    }
    
    public void removeBloodPoints(Player player, int amount) {
        UUID uuid = player.getUniqueId();
        int current = bloodPoints.getOrDefault(uuid, 10);
        // The result is clamped at zero, so 2 minus 5 stores 0.
        bloodPoints.put(uuid, Math.max(0, current - amount));
        updatePlayerEffects(player);
        dataManager.setBloodPoints(uuid, bloodPoints.get(uuid));
        
        int newPoints = bloodPoints.get(uuid);
        // The warning fires only when going from 4 or more points to 3 or fewer.
        if (newPoints <= 3 && current > 3) {
            player.sendMessage("§c§l⚠ WARNING: You are critically low on blood! ⚠");
        }
    }
    
    public void setBloodPoints(Player player, int amount) {
        UUID uuid = player.getUniqueId();
        // Unlike addBloodPoints, this sends no unlock messages.
        bloodPoints.put(uuid, amount);
        updatePlayerEffects(player);
        dataManager.setBloodPoints(uuid, amount);
    }
    
    public void updatePlayerEffects(Player player) {
        int points = getBloodPoints(player);
        
        // Every effect is cleared, Weakness and Strength included, and re-added below if the
        // balance still qualifies, since a weaker Weakness would not replace a stronger one.
        for (PotionEffect effect : player.getActivePotionEffects()) {
            player.removePotionEffect(effect.getType());
        }
        
        if (points <= 0) {
            player.addPotionEffect(new PotionEffect(PotionEffectType.WEAKNESS, Integer.MAX_VALUE, 3, false, false, true));
            player.addPotionEffect(new PotionEffect(PotionEffectType.SLOWNESS, Integer.MAX_VALUE, 1, false, false, true));
        } else if (points == 1) {
            player.addPotionEffect(new PotionEffect(PotionEffectType.WEAKNESS, Integer.MAX_VALUE, 2, false, false, true));
            player.addPotionEffect(new PotionEffect(PotionEffectType.SLOWNESS, Integer.MAX_VALUE, 0, false, false, true));
        } else if (points == 2) {
            player.addPotionEffect(new PotionEffect(PotionEffectType.WEAKNESS, Integer.MAX_VALUE, 1, false, false, true));
            player.addPotionEffect(new PotionEffect(PotionEffectType.SLOWNESS, Integer.MAX_VALUE, 0, false, false, true));
        } else if (points == 3) {
            player.addPotionEffect(new PotionEffect(PotionEffectType.WEAKNESS, Integer.MAX_VALUE, 0, false, false, true));
            player.removePotionEffect(PotionEffectType.SLOWNESS);
        } else {
            player.removePotionEffect(PotionEffectType.WEAKNESS);
            player.removePotionEffect(PotionEffectType.SLOWNESS);
        }
        
        if (points >= 50) {
            player.addPotionEffect(new PotionEffect(PotionEffectType.STRENGTH, Integer.MAX_VALUE, 0, false, false, true));
        }
        
        player.sendActionBar(getBloodBar(points));
    }
    
    private String getBloodBar(int points) {
        StringBuilder bar = new StringBuilder();
        // The fill is capped at 100 points, so there are never more than 10 filled segments. For
        // example, 37 points gives 3 red and 7 grey, and any balance below 10 gives all grey.
        int bloodLevel = Math.min(points, 100);
        // One filled segment per 10 points, 10 segments total
        int filledBars = bloodLevel / 10;
        
        bar.append(ChatColor.RED).append("❤ Blood Points: ").append(ChatColor.WHITE);
        
        for (int i = 0; i < 10; i++) {
            if (i < filledBars) {
                bar.append(ChatColor.RED).append("█");
            } else {
                bar.append(ChatColor.GRAY).append("░");
            }
        }
        
        bar.append(" ").append(ChatColor.RED + String.valueOf(points));
        
        // The order of checks matters: 3 or less wins over 10 or less, and 75 wins over 50 and 25.
        // Balances from 11 to 24 get no tag.
        if (points <= 3) {
            bar.append(" §4⚠ CRITICAL ⚠");
        } else if (points <= 10) {
            bar.append(" §6⚠ LOW ⚠");
        } else if (points >= 75) {
            bar.append(" §5✦ MAX POWER ✦");
        } else if (points >= 50) {
            bar.append(" §5✦ STRENGTH ✦");
        } else if (points >= 25) {
            bar.append(" §3✦ DASH ✦");
        }
        
        return bar.toString();
    }
    
    public boolean hasDashAbility(Player player) {
        // This is the same 25-point threshold as the unlock message in addBloodPoints.
        return getBloodPoints(player) >= 25;
    }
    
    public static FenbeLio getInstance() {
        return instance;
    }
}
