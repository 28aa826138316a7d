/*
 * Lets players with at least 25 blood points dash by pressing sneak twice within half a second.
 * For each player UUID, onSneak records the time of a first press and the time of the last dash. A
 * qualifying second press launches the player, stores the dash time, and starts a repeating task
 * that draws a countdown bar through the 10-second cooldown. cooldownTasks keeps each task's
 * scheduler id so that a new countdown can cancel an older one.
 */
package com.fenbelio;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.ChatColor;
import org.bukkit.Particle;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerToggleSneakEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.Vector;

public class DashAbility implements Listener {
    
    private FenbeLio plugin;
    /**
     * Holds the time of the last dash in milliseconds, not when the cooldown ends. The 10 seconds
     * are added when it is checked.
     */
    private Map<UUID, Long> dashCooldown = new HashMap<>();
    /**
     * Holds the time of a first press that is still waiting for its second.
     */
    private Map<UUID, Long> lastSneak = new HashMap<>();
    /**
     * Holds the scheduler task id of each running countdown bar.
     */
    private Map<UUID, Integer> cooldownTasks = new HashMap<>();
    
    public DashAbility(FenbeLio plugin) {
        this.plugin = plugin;
    }
    
    @EventHandler
    public void onSneak(PlayerToggleSneakEvent event) {
        // Only the press that starts sneaking counts. Releasing sneak is ignored.
        if (!event.isSneaking()) return;
        
        Player player = event.getPlayer();
        // Eligibility is read from the balance on every press, so dropping below 25 points stops
        // dashing at once.
        if (!plugin.hasDashAbility(player)) return;
        
        UUID uuid = player.getUniqueId();
        long now = System.currentTimeMillis();
        
        if (dashCooldown.containsKey(uuid)) {
            // Example: a dash at t=0 and a press at t=3200 leave 6800 ms, which rounds up to 7
            // seconds. Presses during the cooldown return here and are never recorded as first
            // taps.
            long timeLeft = (dashCooldown.get(uuid) + 10000) - now;
            if (timeLeft > 0) {
                int secondsLeft = (int) Math.ceil(timeLeft / 1000.0);
                player.sendMessage(ChatColor.RED + "Dash on cooldown! " + ChatColor.YELLOW + secondsLeft + " seconds remaining");
                return;
            }
        }
        
        // A second sneak within 500 ms counts as a double-tap
        if (lastSneak.containsKey(uuid) && now - lastSneak.get(uuid) < 500) {
            performDash(player);
            dashCooldown.put(uuid, now);
            startCooldownBar(player);
            // Clearing the first press means a third quick press starts a new pair instead of
            // dashing again.
            lastSneak.remove(uuid);
        } else {
            lastSneak.put(uuid, now);
        }
    }
    
    private void performDash(Player player) {
        Vector dir = player.getLocation().getDirection().normalize();
        // multiply changes dir in place and setY overwrites its vertical part, so the push is 1.8
        // times the look direction with a fixed lift of 0.6, even when looking down.
        player.setVelocity(dir.multiply(1.8).setY(0.6));
        // 60 ticks is three seconds, and amplifier 2 is Speed III.
        player.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 60, 2));
        player.sendMessage(ChatColor.GREEN + "§c§lDASH! §aYou lunged forward!");
        player.getWorld().spawnParticle(Particle.CLOUD, player.getLocation(), 30, 0.5, 0.5, 0.5);
    }
    
    private void startCooldownBar(Player player) {
        UUID uuid = player.getUniqueId();
        
        // A countdown still running for this player is cancelled so that two bars do not overwrite
        // each other.
        if (cooldownTasks.containsKey(uuid)) {
            plugin.getServer().getScheduler().cancelTask(cooldownTasks.get(uuid));
        }
        
        // The task starts with no delay and runs every 20 ticks, so it runs about once a second.
        int taskId = plugin.getServer().getScheduler().scheduleSyncRepeatingTask(plugin, new Runnable() {
            // The first run shows 10 red blocks. After ten runs, seconds reaches 0 on the
            // eleventh, about 10 seconds in, which matches the 10000 ms cooldown checked in
            // onSneak.
            int seconds = 10;
            
            @Override
            public void run() {
                if (seconds <= 0) {
                    player.sendActionBar(ChatColor.GREEN + "✓ Dash Ready! Double-tap sneak to use!");
                    player.sendMessage(ChatColor.GREEN + "Dash ability is now ready!");
                    // The task cancels itself by looking up its own id, which is stored in
                    // cooldownTasks right after scheduling and well before this branch can run.
                    plugin.getServer().getScheduler().cancelTask(cooldownTasks.get(uuid));
                    cooldownTasks.remove(uuid);
                    return;
                }
                
                StringBuilder bar = new StringBuilder();
                bar.append(ChatColor.RED);
                for (int i = 0; i < seconds; i++) bar.append("█");
                bar.append(ChatColor.GRAY);
                // The red and grey loops always add up to 10 segments, for example 7 red blocks
                // and 3 grey ones at 7 seconds.
                for (int i = seconds; i < 10; i++) bar.append("░");
                bar.append(ChatColor.YELLOW).append(" ").append(seconds).append("s");
                
                player.sendActionBar(ChatColor.RED + "Dash Cooldown: " + bar);
                seconds--;
            }
        }, 0, 20);
        
        cooldownTasks.put(uuid, taskId);
    }
}
