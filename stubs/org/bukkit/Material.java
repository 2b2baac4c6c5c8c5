// Stand-in for Bukkit's Material: the items that the shop files and tests name.
package org.bukkit;

public enum Material {
    BARRIER, CHEST, DIAMOND, GOLD_INGOT, IRON_INGOT;

    public static Material matchMaterial(String name) {
        for (Material material : values()) {
            if (material.name().equalsIgnoreCase(name)) {
                return material;
            }
        }
        return null;
    }
}
