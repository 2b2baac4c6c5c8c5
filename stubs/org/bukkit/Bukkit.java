// Stand-in for the Bukkit API's static access to the running server.
package org.bukkit;

import org.bukkit.command.CommandSender;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.PluginManager;

public class Bukkit {
    static Server server;

    public static Server getServer() { return server; }
    public static PluginManager getPluginManager() { return server.getPluginManager(); }
    public static CommandSender getConsoleSender() { return server.getConsoleSender(); }

    /**
     * Ignores the holder and skips Bukkit's multiple-of-9 size check.
     */
    public static Inventory createInventory(Object holder, int size, String title) {
        return new Inventory(size, title, InventoryType.CHEST);
    }
}
