// Stand-in for the Paper API: a player's 36 slots, of which the held one is in the hotbar (0 to 8).
package org.bukkit.inventory;

import java.util.*;

public class PlayerInventory {

    private final ItemStack[] slots = new ItemStack[36];
    private int heldSlot;

    /** The item takes the first empty slot; with no room it is handed back. */
    public HashMap<Integer, ItemStack> addItem(ItemStack item) {
        for (int slot = 0; slot < slots.length; slot++) {
            if (getItem(slot) == null) {
                slots[slot] = item;
                return new HashMap<>();
            }
        }
        return new HashMap<>(Map.of(0, item));
    }

    /** An empty slot, or a stack used up to nothing, gives null. */
    public ItemStack getItem(int slot) {
        return slots[slot] != null && slots[slot].getAmount() > 0 ? slots[slot] : null;
    }

    public ItemStack getItemInMainHand() {
        return getItem(heldSlot);
    }

    public void setHeldItemSlot(int slot) {
        if (slot < 0 || slot > 8) throw new IllegalArgumentException("held slot must be 0 to 8");
        heldSlot = slot;
    }
}
