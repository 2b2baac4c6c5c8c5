/*
 * Tests the shop plug-in end to end on the in-memory server. Each test builds a new Server, which
 * enables the plug-in named in plugin.yml into a temporary plugins folder, and joins a player,
 * Steve. Commands go through dispatchCommand and clicks through Player.click, whose events reach
 * the registered listener. The tests then check the open view's title and items, the last chat
 * message, the Economy balance and Steve's inventory. openOres opens the main menu and clicks its
 * slot 11, the Ores entry.
 */
package me.basic.shop;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.*;
import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;

class ShopTest {
    static final String RELOADED = "§8[§6Shop§8] §aShop reloaded.";
    /**
     * JUnit gives each test a new empty folder, so every Server copies the default files afresh
     * and file edits stay within one test.
     */
    @TempDir
    File plugins;
    Server server;
    Player steve;

    @BeforeEach
    void start() throws Exception {
        // The constructor points Bukkit at this server and enables the plug-in, so Main.getEconomy
        // and the registered listener belong to this test's server.
        server = new Server(plugins);
        steve = server.join("Steve");
    }
    String last(CommandSender sender) {
        return sender.messages.get(sender.messages.size() - 1);
    }
    double balance() {
        return Main.getEconomy().getBalance(steve);
    }
    Inventory view() {
        return steve.getOpenInventory();
    }
    InventoryClickEvent click(int slot, boolean right) {
        return steve.click(slot, right, false, false);
    }
    void openOres() {
        server.dispatchCommand(steve, "bshop");
        click(11, false);
    }
    @Test
    void startSavesDefaultFiles() {
        assertTrue(new File(plugins, "Shop/config.yml").isFile() && new File(plugins, "Shop/shop.yml").isFile());
    }
    @Test
    void mainMenuShowsColouredEntriesAndCancelsClicks() {
        server.dispatchCommand(steve, "bshop anything");
        assertEquals("Shop", view().getTitle());
        assertEquals(27, view().getSize());
        assertEquals("§bOres", view().getItem(11).getItemMeta().getDisplayName());
        assertEquals(List.of("§7Buy and sell ores"), view().getItem(11).getItemMeta().getLore());
        assertTrue(click(15, false).isCancelled());
    }
    @Test
    void menuIgnoresSlotWithoutDirectShiftClickAndOwnInventory() {
        server.dispatchCommand(steve, "bshop");
        // Steve's own slot 11 now holds an item; neither a plain click on 15, a shift click on the
        // Ores slot nor that own-inventory click may leave the main menu.
        steve.getInventory().setItem(11, new ItemStack(Material.DIAMOND, 1));
        click(15, false);
        steve.click(11, false, true, false);
        steve.click(11, false, false, true);
        assertEquals("Shop", view().getTitle());
    }
    @Test
    void subShopShowsLoreOfEnabledSidesAndBackButton() {
        openOres();
        assertEquals("Ores", view().getTitle());
        // Slot 10 has both prices; slot 14 has selling switched off, so only its buy line and the
        // hints show.
        assertEquals(List.of("§7Sell 1 for §a$100", "§7Buy 1 for §c$150", "", "§eRight click to buy", "§eLeft click to sell"),
                view().getItem(10).getItemMeta().getLore());
        assertEquals(List.of("§7Buy 4 for §c$3.46", "", "§eRight click to buy", "§eLeft click to sell"),
                view().getItem(14).getItemMeta().getLore());
        assertEquals(Material.BARRIER, view().getItem(26).getType());
    }
    @Test
    void leftClickSellsTheConfiguredAmount() {
        steve.getInventory().addItem(new ItemStack(Material.IRON_INGOT, 20));
        openOres();
        click(12, false);
        // 20 ingots minus the configured 16 leaves 4 in slot 0, and the sale pays $2.5 into an
        // account that started at 0.
        assertEquals("§aSold 16 iron ingot for $2.5.", last(steve));
        assertEquals(2.5, balance());
        assertEquals(4, steve.getInventory().getItem(0).getAmount());
    }
    @Test
    void rightClickBuysWithBalanceEqualToPrice() {
        Main.getEconomy().depositPlayer(steve, 150);
        openOres();
        click(10, true);
        assertEquals("§aBought 1 diamond for $150.", last(steve));
        assertEquals(0, balance());
        assertTrue(steve.getInventory().contains(Material.DIAMOND, 1));
        // Slot 0 holds the bought diamond, so filling 1 to 35 leaves no free slot among the 36,
        // and the next diamond is expected on the ground.
        for (int slot = 1; slot < 36; slot++) {
            steve.getInventory().setItem(slot, new ItemStack(Material.IRON_INGOT, 1));
        }
        Main.getEconomy().depositPlayer(steve, 150);
        click(10, true);
        assertSame(Material.DIAMOND, steve.getWorld().drops.get(0).getType());
    }
    @Test
    void tooFewItemsOrTooLittleMoneyClosesTheView() {
        // 15 ingots is one short of the 16 sold per click, and 149.99 is just under the $150
        // price.
        steve.getInventory().addItem(new ItemStack(Material.IRON_INGOT, 15));
        Main.getEconomy().depositPlayer(steve, 149.99);
        openOres();
        click(12, false);
        assertEquals("§cYou do not have enough iron ingot.", last(steve));
        assertNull(view());
        assertEquals(15, steve.getInventory().getItem(0).getAmount());
        openOres();
        click(10, true);
        assertEquals("§cYou do not have enough money for diamond.", last(steve));
        assertNull(view());
        assertEquals(149.99, balance());
    }
    @Test
    void switchedOffSellingAndBuyingRefuse() {
        steve.getInventory().addItem(new ItemStack(Material.GOLD_INGOT, 64));
        Main.getEconomy().depositPlayer(steve, 1000);
        openOres();
        click(14, false);
        assertEquals("§cThis item cannot be sold.", last(steve));
        openOres();
        click(12, true);
        assertEquals("§cThis item cannot be bought.", last(steve));
        assertEquals(1000, balance());
    }
    @Test
    void backButtonReopensMainMenu() {
        openOres();
        click(26, false);
        assertEquals("Shop", view().getTitle());
    }
    @Test
    void playerReloadNeedsPermissionAndRereadsShopData() throws Exception {
        Path shop = plugins.toPath().resolve("Shop/shop.yml");
        // Edits shop.yml on disk; the menu title changes only after a permitted reload rereads it.
        Files.writeString(shop, Files.readString(shop).replace("title: Shop", "title: Market"));
        server.dispatchCommand(steve, "bshop reload");
        // Steve is not op yet, and Player.hasPermission returns op.
        assertEquals("§8[§6Shop§8] §cNo permission.", last(steve));
        steve.op = true;
        server.dispatchCommand(steve, "bshop reload");
        assertEquals(RELOADED, last(steve));
        assertEquals(RELOADED, last(server.getConsoleSender()));
        server.dispatchCommand(steve, "bshop");
        assertEquals("Market", view().getTitle());
    }
    @Test
    void consoleReloadTellsOnlyPlayersWithPermission() {
        Player alex = server.join("Alex");
        steve.op = true;
        // Any console argument is expected to reload; Alex, not op, gets no message.
        server.dispatchCommand(server.getConsoleSender(), "bshop anything");
        assertEquals(RELOADED, last(steve));
        assertEquals(RELOADED, last(server.getConsoleSender()));
        assertTrue(alex.messages.isEmpty());
    }
    @Test
    void closingForgetsTheSubShop() {
        steve.getInventory().addItem(new ItemStack(Material.DIAMOND, 1));
        openOres();
        Inventory ores = view();
        steve.closeInventory();
        // Reopening the same Ores inventory after closing must not sell: Steve owns a diamond, yet
        // no message may follow the click on slot 10.
        steve.openInventory(ores);
        click(10, false);
        assertTrue(steve.messages.isEmpty());
    }
}
