// Stand-in for Bukkit's Player: a named sender with an inventory, an open view and op rights.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.*;
import org.bukkit.command.CommandSender;
import org.bukkit.event.inventory.*;
import org.bukkit.inventory.Inventory;

public class Player extends CommandSender {
    private final UUID uniqueId = UUID.randomUUID();
    private final Inventory inventory = new Inventory(36, "Inventory", InventoryType.PLAYER);
    private final World world = new World();
    private Inventory openInventory;
    public boolean op;

    public Player(String name) { super(name); }
    public UUID getUniqueId() { return uniqueId; }
    public Inventory getInventory() { return inventory; }
    /** The top inventory of the open view, or null. */
    public Inventory getOpenInventory() { return openInventory; }
    @Override public boolean hasPermission(String permission) { return op; }
    public Location getLocation() { return new Location(); }
    public World getWorld() { return world; }
    public void playSound(Location location, Sound sound, float volume, float pitch) { }

    public void openInventory(Inventory inventory) {
        closeInventory();
        openInventory = inventory;
    }

    public void closeInventory() {
        if (openInventory != null) {
            Bukkit.getPluginManager().callEvent(new InventoryCloseEvent(this));
            openInventory = null;
        }
    }

    /** Clicks a slot of the open view's top inventory, or of the player's own one. */
    public InventoryClickEvent click(int slot, boolean right, boolean shift, boolean own) {
        Inventory top = openInventory == null ? inventory : openInventory;
        InventoryClickEvent event = new InventoryClickEvent(this, top, own ? inventory : top, slot, right, shift);
        Bukkit.getPluginManager().callEvent(event);
        return event;
    }
}
