/*
 * Builds the Blood Sword item and gives it a slam attack. createBloodSword returns a netherite
 * sword with a fixed display name, lore and seven enchantments. onAttack watches entity-on-entity
 * hits, and when a falling player lands a hit holding an item with exactly that name, it adds
 * damage and launches the player upward. The item and the listener share only DISPLAY_NAME, which
 * is how the sword is recognised.
 */
package com.fenbelio;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.util.Vector;

public class BloodSword implements Listener {
    
    /**
     * The colour codes are part of the name string, so the equals check in onAttack matches only
     * this exact colour and bold prefix.
     */
    private static final String DISPLAY_NAME = ChatColor.DARK_RED + "" + ChatColor.BOLD + "Blood Sword";
    private FenbeLio plugin;
    
    public BloodSword(FenbeLio plugin) {
        this.plugin = plugin;
    }
    
    public ItemStack createBloodSword() {
        ItemStack sword = new ItemStack(Material.NETHERITE_SWORD);
        ItemMeta meta = sword.getItemMeta();
        
        meta.setDisplayName(DISPLAY_NAME);
        List<String> lore = new ArrayList<>();
        lore.add(ChatColor.RED + "A sword forged from blood and souls");
        lore.add("");
        lore.add(ChatColor.GOLD + "Enchantments:");
        lore.add(ChatColor.GRAY + "• Sharpness VII");
        lore.add(ChatColor.GRAY + "• Fire Aspect II");
        lore.add(ChatColor.GRAY + "• Knockback I");
        lore.add(ChatColor.GRAY + "• Looting III");
        lore.add(ChatColor.GRAY + "• Sweeping Edge III");
        lore.add(ChatColor.GRAY + "• Unbreaking III");
        lore.add(ChatColor.GRAY + "• Mending I");
        lore.add("");
        lore.add(ChatColor.GOLD + "Special Ability:");
        lore.add(ChatColor.YELLOW + "• Slam Attack: Fall on enemies to deal");
        lore.add(ChatColor.YELLOW + "  6 hearts extra damage and launch upward!");
        meta.setLore(lore);
        
        // The last argument ignores the level cap, which is what lets Sharpness reach 7 when its
        // normal maximum is 5.
        meta.addEnchant(Enchantment.SHARPNESS, 7, true);
        meta.addEnchant(Enchantment.FIRE_ASPECT, 2, true);
        meta.addEnchant(Enchantment.KNOCKBACK, 1, true);
        meta.addEnchant(Enchantment.LOOTING, 3, true);
        meta.addEnchant(Enchantment.SWEEPING_EDGE, 3, true);
        meta.addEnchant(Enchantment.UNBREAKING, 3, true);
        meta.addEnchant(Enchantment.MENDING, 1, true);
        
        sword.setItemMeta(meta);
        return sword;
    }
    
    @EventHandler
    public void onAttack(EntityDamageByEntityEvent event) {
        // For arrows and other projectiles the damager is the projectile and not the player, so
        // only direct melee hits go on.
        if (!(event.getDamager() instanceof Player)) return;
        
        Player player = (Player) event.getDamager();
        ItemStack item = player.getInventory().getItemInMainHand();
        
        if (item == null || !item.hasItemMeta()) return;
        // Recognised by its coloured name, which an anvil rename cannot give.
        if (!item.getItemMeta().getDisplayName().equals(DISPLAY_NAME)) return;
        
        // Any positive fall distance counts, so a hit landed while dropping even a short way
        // triggers the slam.
        if (player.getFallDistance() > 0) {
            // 12 damage points are the six hearts promised in the lore, at two points a heart, and
            // are added to the hit's own damage, so a 10-point hit becomes 22.
            event.setDamage(event.getDamage() + 12.0);
            
            Vector velocity = player.getVelocity();
            // Only the vertical component is replaced, so the player keeps their horizontal motion
            // while being thrown upward.
            velocity.setY(1.2);
            player.setVelocity(velocity);
            // Resetting the fall distance means a second hit in the same fall will not slam again.
            // It also clears the fall damage that distance had built up.
            player.setFallDistance(0);
            
            player.sendMessage(ChatColor.RED + "⚔️ Blood Sword Slam! ⚔️");
            player.getWorld().spawnParticle(Particle.EXPLOSION, player.getLocation(), 1);
            player.getWorld().spawnParticle(Particle.CRIT, player.getLocation(), 30, 0.5, 0.5, 0.5);
        }
    }
}
