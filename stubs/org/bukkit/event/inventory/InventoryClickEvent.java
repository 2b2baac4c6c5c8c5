// Stand-in for Bukkit's InventoryClickEvent; its view is the top inventory open when it was built.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.inventory.*;

public class InventoryClickEvent {
    private final Player whoClicked;
    private final Inventory view;
    private final Inventory clickedInventory;
    private final int slot;
    private final boolean right;
    private final boolean shift;
    private boolean cancelled;

    public InventoryClickEvent(Player whoClicked, Inventory view, Inventory clickedInventory, int slot, boolean right, boolean shift) {
        this.whoClicked = whoClicked;
        this.view = view;
        this.clickedInventory = clickedInventory;
        this.slot = slot;
        this.right = right;
        this.shift = shift;
    }

    public Player getWhoClicked() { return whoClicked; }
    /**
     * Bukkit returns an InventoryView here; this gives the top inventory.
     */
    public Inventory getView() { return view; }
    public Inventory getClickedInventory() { return clickedInventory; }
    public ItemStack getCurrentItem() { return clickedInventory.getItem(slot); }
    public int getSlot() { return slot; }
    public boolean isLeftClick() { return !right; }
    public boolean isRightClick() { return right; }
    public boolean isShiftClick() { return shift; }
    public boolean isCancelled() { return cancelled; }
    /**
     * Only sets the flag; no click here moves items, unlike Bukkit.
     */
    public void setCancelled(boolean cancelled) { this.cancelled = cancelled; }
}
