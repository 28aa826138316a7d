package com.fenbelio;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Builds the item that /withdrawblood hands out and turns it back into a point on a right-click.
 */
public class BloodPointItem implements Listener {
    
    private static final String DISPLAY_NAME = ChatColor.DARK_RED + "" + ChatColor.BOLD + "Blood Point";
    private FenbeLio plugin;
    
    public BloodPointItem(FenbeLio plugin) {
        this.plugin = plugin;
    }
    
    /**
     * Red dye, unlike redstone, is not placed on the block that is right-clicked.
     */
    public ItemStack createBloodPoint() {
        ItemStack item = new ItemStack(Material.RED_DYE);
        ItemMeta meta = item.getItemMeta();
        
        meta.setDisplayName(DISPLAY_NAME);
        List<String> lore = new ArrayList<>();
        lore.add(ChatColor.GRAY + "Right-click to redeem 1 blood point");
        meta.setLore(lore);
        
        item.setItemMeta(meta);
        return item;
    }
    
    @EventHandler
    public void onUse(PlayerInteractEvent event) {
        if (event.getAction() != Action.RIGHT_CLICK_AIR && event.getAction() != Action.RIGHT_CLICK_BLOCK) return;
        
        Player player = event.getPlayer();
        ItemStack item = player.getInventory().getItemInMainHand();
        
        if (item == null || !item.hasItemMeta()) return;
        // Recognised by its coloured name, as the Blood Sword is.
        if (!item.getItemMeta().getDisplayName().equals(DISPLAY_NAME)) return;
        
        // One item from the stack gives one point back.
        item.setAmount(item.getAmount() - 1);
        plugin.addBloodPoints(player, 1);
        player.sendMessage(ChatColor.GREEN + "Redeemed 1 blood point!");
    }
}
