// Stand-in for Bukkit's World: keeps and prints drops.
package org.bukkit;

import java.util.*;

import org.bukkit.inventory.ItemStack;

public class World {
    public final List<ItemStack> drops = new ArrayList<>();

    public void dropItem(Location location, ItemStack item) {
        drops.add(item);
        System.out.println("Dropped " + item.getType() + " x" + item.getAmount());
    }
}
