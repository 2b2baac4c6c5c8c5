/*
 * Creates inventories and fills their slots with named items. Colour codes are translated in
 * display names, and lore is set exactly as passed.
 */
package me.basic.shop.util;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class GuiShop {
    public Inventory createGUI(int rows, String Title) {
        // The inventory has no holder and 9 * rows slots; for example, rows = 6 gives 54.
        return Bukkit.createInventory(null, 9 * rows, Title);
    }
    public void createMenu(int slot, Material material, int amount, Inventory inventory, String displayname, List<String> lore){
        ItemStack itemStack = new ItemStack(material, amount);
        ItemMeta itemMeta = itemStack.getItemMeta();
        itemMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', displayname));
        // A null lore list leaves the item with no lore, as the back button relies on.
        itemMeta.setLore(lore);
        itemStack.setItemMeta(itemMeta);
        inventory.setItem(slot, itemStack);
    }
}
