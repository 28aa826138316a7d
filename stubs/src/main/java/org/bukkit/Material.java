// Stand-in for the Paper API: the item materials that FenbeLio makes.
package org.bukkit;

public enum Material {
    NETHERITE_SWORD, RED_DYE
}
