/*
 * Ties blood point balances to a player's time on the server. Joining loads the stored balance
 * into the plugin's map and applies its effects, and quitting writes the balance back. A death
 * takes a point from the victim and gives one to a player killer. Respawning re-applies the potion
 * effects for the current balance.
 */
package com.fenbelio;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class BloodListener implements Listener {
    
    private FenbeLio plugin;
    
    public BloodListener(FenbeLio plugin) {
        this.plugin = plugin;
    }
    
    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event) {
        Player player = event.getPlayer();
        plugin.loadPlayer(player);
        plugin.updatePlayerEffects(player);
    }
    
    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent event) {
        Player player = event.getPlayer();
        plugin.savePlayer(player);
    }
    
    @EventHandler
    public void onPlayerDeath(PlayerDeathEvent event) {
        Player victim = event.getEntity();
        // getKiller is null when no player caused the death, for example after a fall or a mob
        // attack.
        Player killer = victim.getKiller();
        
        int victimPoints = plugin.getBloodPoints(victim);
        
        // The victim loses a point only while the balance is above zero, so a death never drives
        // it below zero.
        if (victimPoints > 0) {
            plugin.removeBloodPoints(victim, 1);
        }
        
        // A player credited with their own death gains nothing, so the point lost above cannot be
        // won straight back.
        if (killer != null && !killer.equals(victim)) {
            plugin.addBloodPoints(killer, 1);
            // The total is read after the add, so it shows the new balance.
            killer.sendMessage("§a§l+1 Blood Point! " + ChatColor.GRAY + "(" + plugin.getBloodPoints(killer) + " total)");
        }
        
        victim.sendMessage("§c§lYou died! -1 Blood Point");
    }
    
    @EventHandler
    public void onPlayerRespawn(PlayerRespawnEvent event) {
        Player player = event.getPlayer();
        int points = plugin.getBloodPoints(player);
        
        if (points <= 3) {
            if (points <= 0) {
                player.addPotionEffect(new PotionEffect(PotionEffectType.WEAKNESS, Integer.MAX_VALUE, 3, false, false, true));
                player.addPotionEffect(new PotionEffect(PotionEffectType.SLOWNESS, Integer.MAX_VALUE, 1, false, false, true));
            } else if (points == 1) {
                player.addPotionEffect(new PotionEffect(PotionEffectType.WEAKNESS, Integer.MAX_VALUE, 2, false, false, true));
            } else if (points == 2) {
                player.addPotionEffect(new PotionEffect(PotionEffectType.WEAKNESS, Integer.MAX_VALUE, 1, false, false, true));
            } else if (points == 3) {
                player.addPotionEffect(new PotionEffect(PotionEffectType.WEAKNESS, Integer.MAX_VALUE, 0, false, false, true));
            }
        }
        
        // updatePlayerEffects removes every active effect, including those just added, then
        // re-adds the set for the current balance and redraws the action bar.
        plugin.updatePlayerEffects(player);
        player.sendMessage(ChatColor.RED + "You respawned with " + points + " blood points!");
    }
}
