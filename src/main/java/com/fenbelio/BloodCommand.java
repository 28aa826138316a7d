/*
 * Handles the blood, bloodsword and withdrawblood commands against the balances the plugin keeps.
 * blood shows a player's own balance, or lets an operator give or set another player's balance.
 * bloodsword hands a sword to a player with enough points. withdrawblood turns one point into an
 * item. Balances are read and changed only through the plugin's getter and mutators, and the
 * mutators also refresh effects and storage.
 */
package com.fenbelio;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class BloodCommand implements CommandExecutor {
    
    private FenbeLio plugin;
    
    public BloodCommand(FenbeLio plugin) {
        this.plugin = plugin;
    }
    
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        
        // Dispatches on the command's registered name rather than the alias typed, so one class
        // serves all three commands registered in FenbeLio.onEnable.
        if (cmd.getName().equalsIgnoreCase("blood")) {
            // A console sender, or a player who gives arguments, skips this and can only reach the
            // operator branch below.
            if (args.length == 0 && sender instanceof Player) {
                Player player = (Player) sender;
                int points = plugin.getBloodPoints(player);
                player.sendMessage(ChatColor.RED + "Blood Points: " + ChatColor.GOLD + points);
                player.sendMessage(ChatColor.GRAY + "Plugin by " + ChatColor.DARK_RED + "_plugin_author");
                return true;
            }
            
            // The operator form is giveblood or setblood, then a player name, then an amount. With
            // fewer than three arguments or a non-operator sender, control reaches the final
            // return false, and the server then shows the command's usage text.
            if (args.length >= 3 && sender.isOp()) {
                Player target = Bukkit.getPlayer(args[1]);
                if (target == null) {
                    sender.sendMessage(ChatColor.RED + "Player not found!");
                    // Returning false also makes the server print the usage text after this
                    // message.
                    return false;
                }
                
                try {
                    // The number is parsed before the action word is checked, so a bad number is
                    // reported for any action word. An unknown action with a valid number changes
                    // nothing and sends no reply.
                    int amount = Integer.parseInt(args[2]);
                    
                    if (args[0].equalsIgnoreCase("giveblood")) {
                        plugin.addBloodPoints(target, amount);
                        sender.sendMessage(ChatColor.GREEN + "Gave " + amount + " blood points to " + target.getName());
                    } else if (args[0].equalsIgnoreCase("setblood")) {
                        // The amount is stored exactly as given, so for example setblood Steve -4
                        // leaves a balance of -4.
                        plugin.setBloodPoints(target, amount);
                        sender.sendMessage(ChatColor.GREEN + "Set " + target.getName() + "'s blood points to " + amount);
                    }
                } catch (NumberFormatException e) {
                    sender.sendMessage(ChatColor.RED + "Invalid number!");
                }
                return true;
            }
        } else if (cmd.getName().equalsIgnoreCase("bloodsword") && sender instanceof Player) {
            Player player = (Player) sender;
            
            // 75 matches the unlock threshold announced in FenbeLio.addBloodPoints. No points are
            // spent on the sword.
            if (plugin.getBloodPoints(player) >= 75) {
                // The instance is used only to build the item. The slam ability comes from the
                // BloodSword listener registered in FenbeLio, which recognises the sword by its
                // display name.
                player.getInventory().addItem(new BloodSword(plugin).createBloodSword());
                player.sendMessage(ChatColor.DARK_RED + "Blood Sword granted!");
            } else {
                player.sendMessage(ChatColor.RED + "Need 75 blood points! You have " + plugin.getBloodPoints(player));
            }
            return true;
            
        } else if (cmd.getName().equalsIgnoreCase("withdrawblood") && sender instanceof Player) {
            Player player = (Player) sender;
            
            if (plugin.getBloodPoints(player) > 0) {
                // Each withdrawal turns exactly one point into one item, and only while the
                // balance is positive and the item fits.
                if (!player.getInventory().addItem(new BloodPointItem(plugin).createBloodPoint()).isEmpty()) {
                    // addItem returns the stacks it could not place, so a non-empty result means
                    // the item did not fit.
                    player.sendMessage(ChatColor.RED + "Your inventory is full!");
                    return true;
                }
                plugin.removeBloodPoints(player, 1);
                player.sendMessage(ChatColor.RED + "Withdrew 1 blood point!");
            } else {
                player.sendMessage(ChatColor.RED + "No blood points to withdraw!");
            }
            return true;
        }
        
        return false;
    }
}
