package me.basic.shop.data;

import java.io.File;

import me.basic.shop.Main;

import org.bukkit.configuration.file.YamlConfiguration;

/**
 * The shop data: shop.yml in the plugin's data folder.
 */
public class ShopData {
    private static File file;
    private static YamlConfiguration data;
    /**
     * Saves the default shop.yml when it is missing, then loads it.
     */
    public static void setup(Main plugin) {
        plugin.saveResource("shop.yml", false);
        file = new File(plugin.getDataFolder(), "shop.yml");
        reload();
    }
    public static YamlConfiguration get() {
        return data;
    }
    public static void reload() {
        data = YamlConfiguration.loadConfiguration(file);
    }
}
