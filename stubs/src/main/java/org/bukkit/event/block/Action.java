// Stand-in for the Paper API: the kinds of click that FenbeLio reacts to.
package org.bukkit.event.block;

public enum Action {
    RIGHT_CLICK_AIR, RIGHT_CLICK_BLOCK
}
