// Stand-in for Bukkit's ItemStack.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
    private final Material type;
    private int amount;
    private ItemMeta itemMeta = new ItemMeta();

    public ItemStack(Material type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    public Material getType() { return type; }
    public int getAmount() { return amount; }
    public void setAmount(int amount) { this.amount = amount; }
    /**
     * Returns the live meta; Bukkit returns a copy, applied via setItemMeta.
     */
    public ItemMeta getItemMeta() { return itemMeta; }
    public void setItemMeta(ItemMeta itemMeta) { this.itemMeta = itemMeta; }
}
