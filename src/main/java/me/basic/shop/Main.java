package me.basic.shop;

import me.basic.shop.data.ShopData;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * The plugin's main class. Runs again at every /bshop reload, which disables and enables it.
 */
public class Main extends JavaPlugin {
    private static Main main;
    private static Economy economy;
    @Override
    public void onEnable() {
        main = this;
        saveDefaultConfig();
        // Shop reads the shop data while it is created, so the data is loaded first.
        ShopData.setup(this);
        economy = getServer().getServicesManager().load(Economy.class);
        getServer().getPluginManager().registerEvents(new Shop(this), this);
    }
    public static Main getMain() {
        return main;
    }
    public static Economy getEconomy() {
        return economy;
    }
}
