// Stand-in for the Paper API: an online player, keeping their action bar, potion effects and inventory.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.*;

import org.bukkit.Server;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class Player extends Entity {

    private final UUID uniqueId;
    private final PlayerInventory inventory = new PlayerInventory();
    private final Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<>();
    private Player killer;
    /** The last action bar line sent, colour codes kept. */
    public String actionBar;

    /** The same name always gets the same id, as on an offline-mode server. */
    public Player(Server server, String name) {
        super(server, name);
        uniqueId = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    public UUID getUniqueId() {
        return uniqueId;
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    public Player getKiller() {
        return killer;
    }

    public void setKiller(Player killer) {
        this.killer = killer;
    }

    public void sendActionBar(String message) {
        actionBar = message;
        server.show(getName() + " [action bar]: " + message);
    }

    /** A stronger effect of the same type is kept. */
    public void addPotionEffect(PotionEffect effect) {
        effects.merge(effect.getType(), effect, (old, added) -> old.getAmplifier() > added.getAmplifier() ? old : added);
    }

    public void removePotionEffect(PotionEffectType type) {
        effects.remove(type);
    }

    public Collection<PotionEffect> getActivePotionEffects() {
        return new ArrayList<>(effects.values());
    }
}
