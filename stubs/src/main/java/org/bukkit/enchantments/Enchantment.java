// Stand-in for the Paper API: the enchantments that FenbeLio puts on its sword.
package org.bukkit.enchantments;

public enum Enchantment {
    SHARPNESS, FIRE_ASPECT, KNOCKBACK, LOOTING, SWEEPING_EDGE, UNBREAKING, MENDING
}
