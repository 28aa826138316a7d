// Stand-in for the Paper API: the potion effects that FenbeLio gives.
package org.bukkit.potion;

public enum PotionEffectType {
    WEAKNESS, SLOWNESS, SPEED, STRENGTH
}
