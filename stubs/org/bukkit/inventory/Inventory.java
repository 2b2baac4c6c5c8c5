// Stand-in for Bukkit's Inventory, with its title.
package org.bukkit.inventory;

import java.util.*;

import org.bukkit.Material;
import org.bukkit.event.inventory.InventoryType;

public class Inventory {
    private final ItemStack[] items;
    private final String title;
    private final InventoryType type;

    public Inventory(int size, String title, InventoryType type) {
        this.items = new ItemStack[size];
        this.title = title;
        this.type = type;
    }

    public int getSize() { return items.length; }
    public String getTitle() { return title; }
    public InventoryType getType() { return type; }
    public ItemStack getItem(int slot) { return items[slot]; }
    public void setItem(int slot, ItemStack item) { items[slot] = item; }

    public boolean contains(Material material, int amount) {
        for (ItemStack item : items) {
            if (item != null && item.getType() == material) {
                amount -= item.getAmount();
            }
        }
        return amount <= 0;
    }

    /**
     * Unlike Bukkit, uses only the first empty slot: no merging into partial stacks, no stack
     * limit.
     */
    public HashMap<Integer, ItemStack> addItem(ItemStack stack) {
        for (int i = 0; i < items.length; i++) {
            if (items[i] == null) {
                items[i] = stack;
                return new HashMap<>();
            }
        }
        return new HashMap<>(Map.of(0, stack));
    }

    /**
     * Unlike Bukkit, leftovers that could not be removed are not returned.
     */
    public void removeItem(ItemStack stack) {
        int left = stack.getAmount();
        for (int i = 0; i < items.length && left > 0; i++) {
            if (items[i] != null && items[i].getType() == stack.getType()) {
                int taken = Math.min(left, items[i].getAmount());
                items[i].setAmount(items[i].getAmount() - taken);
                left -= taken;
                if (items[i].getAmount() == 0) {
                    items[i] = null;
                }
            }
        }
    }
}
