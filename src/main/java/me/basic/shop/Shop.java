/*
 * Runs a chest-menu shop. The bshop command opens a main menu built from ShopData's "menu"
 * section. Clicking a slot that has a "direct" entry opens that category's shop inventory, and
 * clicks inside a shop buy or sell items through the Vault economy. The submenu map ties each
 * player's UUID to their open category: a category click fills it, later clicks read it to match
 * the shop title, and closing or going back clears it. Layout and prices come from ShopData;
 * messages, lore templates and the reload permission come from the plugin config.
 */
package me.basic.shop;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import me.basic.shop.data.ShopData;
import me.basic.shop.util.GuiShop;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class Shop implements CommandExecutor, Listener {
    public Main plugin;
    public Shop(Main plugin) {
        this.plugin= plugin;
        // getCommand returns null unless "bshop" is declared in the plugin's plugin.yml, so
        // construction depends on that declaration.
        this.plugin.getCommand("bshop").setExecutor(this);
    }
    /**
     * Reads the plugin config on every call, so messages and permission nodes follow the latest
     * reload.
     */
    public String msg(String s){
        return Main.getMain().getConfig().getString(s);
    }
    @Override
    public boolean onCommand(CommandSender sender, Command command, String s, String[] strings) {
        if (sender instanceof Player) {
            Player p = (Player) sender;
            if (command.getName().equalsIgnoreCase("bshop")){
                // With no arguments, or any first argument other than "reload", the player gets
                // the main menu.
                if (strings.length == 0){
                    menuShop(p);
                }else {
                    if (strings[0].equalsIgnoreCase("reload")){
                        // The permission node is itself a config value, so it can be changed
                        // without touching the code.
                        if (!p.hasPermission(msg("permission.reload"))){
                            p.sendMessage(ChatColor.translateAlternateColorCodes('&',msg("prefix") + msg("message.no-permission")));
                            // Returning false makes Bukkit also send the command's usage text
                            // after the no-permission message.
                            return false;
                        }
                        // ShopData is reloaded first, then the plugin is disabled and re-enabled
                        // so it restarts with the fresh data.
                        ShopData.reload();
                        Bukkit.getPluginManager().disablePlugin(plugin);
                        Bukkit.getPluginManager().enablePlugin(plugin);
                        p.sendMessage(ChatColor.translateAlternateColorCodes('&',msg("prefix") + msg("message.reload-successfull")));
                        Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&',msg("prefix") + msg("message.reload-successfull")));
                    }else {
                        menuShop(p);
                    }
                }
            }
        }else {
            // If the sender not player
            ShopData.reload();
            // The console path reloads no matter what arguments were given, and only players
            // holding the reload permission are told.
            Bukkit.getPluginManager().disablePlugin(plugin);
            Bukkit.getPluginManager().enablePlugin(plugin);
            for (Player player : Bukkit.getServer().getOnlinePlayers()) {
                if (player.hasPermission(msg("permission.reload"))){
                    player.sendMessage(ChatColor.translateAlternateColorCodes('&',msg("prefix") + msg("message.reload-successfull")));
                }
            }
            Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&',msg("prefix") + msg("message.reload-successfull")));
        }
        return true;
    }
    /**
     * The shared builder for every inventory and item this class creates.
     */
    public GuiShop gui = new GuiShop();
    /**
     * Maps a player's UUID to the shop category key they currently have open.
     */
    public HashMap<UUID, String> submenu = new HashMap<>();
    /**
     * Field initializers run in textual order, so gui already exists when menuGUI uses it. Title
     * and row count are fixed here, while the items are refreshed on each open.
     */
    public Inventory menu = menuGUI();
    public Inventory menuGUI(){
        String menuTitle = ShopData.get().getString("menu.title");
        return gui.createGUI(ShopData.get().getInt("menu.rows"), menuTitle);
    }
    @EventHandler
    public void functionShop(InventoryClickEvent e){
        // The cast assumes every clicker is a Player.
        Player p = (Player) e.getWhoClicked();
        String menuTitle = ShopData.get().getString("menu.title");
        // The main menu is recognised only by its title, compared case-insensitively. The event is
        // cancelled before any other check so no item can be taken out.
        if (e.getView().getTitle().equalsIgnoreCase(menuTitle)){
            e.setCancelled(true);
            if (e.getCurrentItem()== null){
                return;
            }
            // Clicks in the player's own inventory section do nothing.
            if (e.getClickedInventory().getType() == InventoryType.PLAYER){
                e.setCancelled(true);
                return;
            }
            if (e.isShiftClick()){
                e.setCancelled(true);
                return;
            }
            // The clicked slot picks the config path; for example, slot 11 reads "menu.11.direct".
            // A slot without it is decorative.
            String smenu = ShopData.get().getString("menu." + e.getSlot() + ".direct");
            if (smenu == null){
                return;
            }
            itemShop(p, smenu);
            // Stored after itemShop because opening the new inventory fires a close event for the
            // main menu, which removes this player's entry; storing it first would lose it.
            submenu.put(p.getUniqueId(), smenu);
        }
        // For a player with no entry, the key contains the literal segment "null". A null title
        // never matches, because equalsIgnoreCase(null) is false.
        String mTitle = ShopData.get().getString("shop." + submenu.get(p.getUniqueId()) + ".title");
        String view = e.getView().getTitle();
        if (view.equalsIgnoreCase(mTitle)){
            transaction(submenu.get(p.getUniqueId()), e);
        }
    }
    @EventHandler
    public void closeInventory(InventoryCloseEvent e){
        Player p = (Player) e.getPlayer();
        // Any inventory close drops the player's category, so a reopened shop needs a fresh
        // category click from the main menu.
        if (submenu.containsKey(p.getUniqueId())){
            submenu.remove(p.getUniqueId());
        }
    }
    /**
     * Creates a fresh, empty inventory on each call, titled from "shop.<shop>.title".
     */
    public Inventory invShop(int rows, String shop){
        return gui.createGUI(rows, ShopData.get().getString("shop."+shop+".title"));
    }
    public void transaction(String shop, InventoryClickEvent e){
        // Cancelled first so the clicked shop item is never moved, whatever branch follows.
        e.setCancelled(true);
        if (e.getCurrentItem() == null){
            return;
        }
        if (e.getClickedInventory().getType() == InventoryType.PLAYER){
            e.setCancelled(true);
            return;
        }
        if (e.isShiftClick()){
            e.setCancelled(true);
            return;
        }
        Player p = (Player) e.getWhoClicked();
        int rows = ShopData.get().getInt("shop."+shop+".rows");
        // The back button sits in the last slot; for example, rows = 3 gives 27 slots and back =
        // 26.
        int back = (9 * rows) -1;
        // Opening the main menu here fires a close event for the shop, which also clears the
        // player's entry.
        if (e.getSlot() == back){
            menuShop(p);
            p.playSound(p.getLocation(), Sound.UI_BUTTON_CLICK, 5, 3);
            submenu.remove(p.getUniqueId());
        }
        // Shows up to two decimals: 12.5 becomes "12.5", 3.456 becomes "3.46", and 10.0 becomes
        // "10".
        DecimalFormat format = new DecimalFormat("#.##");
        Economy economy = Main.getEconomy();
        // This inventory is built only so its size can bound the slot scan.
        Inventory shopMenu = invShop(rows, shop);
        for (int i = 0; i <=shopMenu.getSize(); i++){
            if (ShopData.get().contains("shop."+shop+"."+i)){
                if (e.getSlot() == i){
                    // The config item name is uppercased to match a Material, e.g. "diamond_sword"
                    // becomes DIAMOND_SWORD and is displayed as "diamond sword".
                    Material item = Material.matchMaterial(ShopData.get().getString("shop."+shop+"."+i+".item").toUpperCase());
                    String name = ShopData.get().getString("shop."+shop+"."+i+".item").replace("_", " ");
                    // A left click sells the configured amount and a right click buys it, each
                    // only when its state flag is true.
                    if (e.isLeftClick()){
                        boolean state = ShopData.get().getBoolean("shop."+shop+"."+i+".sell.state");
                        if (state != true){
                            p.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.getMain().getConfig().getString("message.cant-sell")));
                            p.closeInventory();
                            return;
                        }
                        int amount = ShopData.get().getInt("shop."+shop+"."+i+".sell.amount");
                        // contains(item, amount) counts across all stacks, so 64 items split over
                        // several stacks still satisfy amount 64.
                        if (p.getInventory().contains(item, amount)){
                            double price = ShopData.get().getDouble("shop."+shop+"."+i+".sell.price");
                            // The payment is made first, then exactly the configured amount is
                            // removed.
                            economy.depositPlayer(p, price);
                            p.playSound(p.getLocation(), Sound.UI_BUTTON_CLICK, 5, 1);
                            p.getInventory().removeItem(new ItemStack(item, amount));
                            String toRep = Main.getMain().getConfig().getString("message.sell-successfull");
                            String replaced = toRep.replace("%item%",name).replace("%amount%",String.valueOf(amount)).replace("%price%",format.format(price));
                            p.sendMessage(ChatColor.translateAlternateColorCodes('&', replaced));
                            return;
                        }else {
                            p.playSound(p.getLocation(), Sound.UI_BUTTON_CLICK, 5, 3);
                            p.sendMessage(ChatColor.translateAlternateColorCodes('&',Main.getMain().getConfig().getString("message.enough-item").replace("%item%", name)));
                            p.closeInventory();
                            return;
                        }
                    }else if (e.isRightClick()){
                        boolean state = ShopData.get().getBoolean("shop."+shop+"."+i+".buy.state");
                        if (state != true){
                            p.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.getMain().getConfig().getString("message.cant-buy")));
                            p.closeInventory();
                            return;
                        }
                        double price = ShopData.get().getDouble("shop."+shop+"."+i+".buy.price");
                        // Buying needs a balance at least equal to the price; an exact balance is
                        // allowed and ends at zero.
                        if (economy.getBalance(p) >= price){
                            int amount = ShopData.get().getInt("shop."+shop+"."+i+".buy.amount");
                            economy.withdrawPlayer(p, price);
                            p.playSound(p.getLocation(), Sound.UI_BUTTON_CLICK, 5, 1);
                            // addItem returns the stacks that did not fit, and these are dropped
                            // at the player's feet so a full inventory still receives the whole
                            // purchase.
                            for (ItemStack left : p.getInventory().addItem(new ItemStack(item, amount)).values()){
                                p.getWorld().dropItem(p.getLocation(), left);
                            }
                            String toRep = Main.getMain().getConfig().getString("message.buy-successfull");
                            String replaced=toRep.replace("%item%",name).replace("%amount%",String.valueOf(amount)).replace("%price%",format.format(price));
                            p.sendMessage(ChatColor.translateAlternateColorCodes('&',replaced));
                            return;
                        }else {
                            p.playSound(p.getLocation(), Sound.UI_BUTTON_CLICK, 5, 3);
                            p.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.getMain().getConfig().getString("message.enough-money").replace("%item%", name)));
                            p.closeInventory();
                            return;
                        }
                    }
                }
            }
        }
    }
    public void itemShop(Player p, String shop){
        DecimalFormat format = new DecimalFormat("#.##");
        // Rows come from "shop.<shop>.rows" and size the inventory and the back-button slot.
        int rows = ShopData.get().getInt("shop."+shop+".rows");
        Inventory shopMenu = invShop(rows, shop);
        for (int i = 0; i <=shopMenu.getSize(); i++){
            if (ShopData.get().contains("shop."+shop+"."+i)){
                Material item = Material.matchMaterial(ShopData.get().getString("shop."+shop+"."+i+".item").toUpperCase());
                String name = ShopData.get().getString("shop."+shop+"."+i+".item").replace("_", " ");
                boolean sellState = ShopData.get().getBoolean("shop."+shop+"."+i+".sell.state");
                List<String> lore = new ArrayList<>();
                // Sell lore lines come first, then buy lore, each template filled with that side's
                // amount and price.
                if (sellState){
                    double price = ShopData.get().getDouble("shop."+shop+"."+i+".sell.price");
                    int amount = ShopData.get().getInt("shop."+shop+"."+i+".sell.amount");
                    List<String> slore = Main.getMain().getConfig().getStringList("menu.sell-lore");
                    for (String pslore : slore){
                        lore.add(ChatColor.translateAlternateColorCodes('&', pslore.replace("%amount%", String.valueOf(amount)).replace("%price%", format.format(price))));
                    }
                }///// SELL

                boolean buyState = ShopData.get().getBoolean("shop."+shop+"."+i+".buy.state");
                if (buyState){
                    double price = ShopData.get().getDouble("shop."+shop+"."+i+".buy.price");
                    int amount = ShopData.get().getInt("shop."+shop+"."+i+".buy.amount");
                    List<String> blore = Main.getMain().getConfig().getStringList("menu.buy-lore");
                    for (String pblore : blore){
                        lore.add(ChatColor.translateAlternateColorCodes('&',pblore.replace("%amount%", String.valueOf(amount)).replace("%price%", format.format(price))));
                    }
                }////// BUY
                // A blank lore line separates the price details from the click hints.
                lore.add("");
                lore.add(ChatColor.translateAlternateColorCodes('&',Main.getMain().getConfig().getString("menu.right-click")));
                lore.add(ChatColor.translateAlternateColorCodes('&',Main.getMain().getConfig().getString("menu.left-click")));
                // Item names are prefixed with "&e" before GuiShop translates the colour codes.
                gui.createMenu(i, item, 1, shopMenu, "&e"+name, lore);
            }
            p.openInventory(shopMenu);
        }
        String backButton = Main.getMain().getConfig().getString("menu.back-button");
        // The back button is a barrier with no lore, placed in the same last slot that transaction
        // treats as back.
        gui.createMenu((9*rows)-1,Material.BARRIER, 1, shopMenu, backButton, null);
    }
    public void menuShop(Player p){
        // The items are rebuilt from ShopData before every open, so data changes show without
        // recreating the inventory.
        menuSection();
        p.openInventory(menu);
    }
    public void menuSection(){
        for (int i = 0; i < menu.getSize(); i++){
            // Slots with no "menu.<i>" entry are left untouched.
            if (ShopData.get().contains("menu."+i)){
                Material item = Material.matchMaterial(ShopData.get().getString("menu."+i+".item").toUpperCase());
                String displayname = ShopData.get().getString("menu."+i+".displayname");
                List<String> slore = ShopData.get().getStringList("menu."+i+".lore");
                List<String> lore = new ArrayList<>();
                for (String list : slore){
                    lore.add(ChatColor.translateAlternateColorCodes('&', list));
                }
                gui.createMenu(i, item,1, menu, displayname, lore);
            }
        }
    }
}
