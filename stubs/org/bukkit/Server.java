// Stand-in for a Minecraft server: loads the plug-in from plugin.yml, registers a Vault economy and
// runs console lines from standard input (see the README).
package org.bukkit;

import java.io.*;
import java.util.*;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.inventory.*;
import org.bukkit.plugin.*;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
    private final PluginManager pluginManager = new PluginManager();
    private final ServicesManager servicesManager = new ServicesManager();
    private final CommandSender console = new CommandSender("CONSOLE");
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final Map<String, Command> commands = new HashMap<>();
    private final Economy economy = new Economy();

    public Server(File pluginsFolder) throws ReflectiveOperationException {
        Bukkit.server = this;
        Map<String, Object> description = new Yaml().load(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
        for (Object name : ((Map<?, ?>) description.get("commands")).keySet()) {
            commands.put("" + name, new Command("" + name));
        }
        JavaPlugin plugin = (JavaPlugin) Class.forName("" + description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(this, new File(pluginsFolder, "" + description.get("name")));
        // Registered before enabling, since the plug-in's onEnable loads the economy from this
        // manager; on Bukkit an economy plug-in registers it.
        servicesManager.register(Economy.class, economy);
        pluginManager.enablePlugin(plugin);
    }

    public PluginManager getPluginManager() { return pluginManager; }
    public ServicesManager getServicesManager() { return servicesManager; }
    public CommandSender getConsoleSender() { return console; }
    public Collection<Player> getOnlinePlayers() { return players.values(); }
    public Command getPluginCommand(String name) { return commands.get(name.toLowerCase()); }
    public Player join(String name) { return players.computeIfAbsent(name, Player::new); }

    public void dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.trim().split("\\s+");
        Command command = getPluginCommand(words[0]);
        if (command == null) {
            sender.sendMessage("Unknown command: " + words[0]);
        } else {
            // Unlike Bukkit, no plugin.yml permission is tested and no usage message follows a
            // false result.
            command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
        }
    }

    /**
     * Not in Bukkit: a line whose first word is a declared command runs as the console with every
     * slash removed; otherwise that word names a player, joined if new.
     */
    public void runLine(String line) {
        List<String> words = Arrays.asList(line.trim().split("\\s+"));
        if (getPluginCommand(words.get(0).replace("/", "")) != null) {
            dispatchCommand(console, line.replace("/", ""));
            return;
        }
        Player player = join(words.get(0));
        String action = words.size() > 1 ? words.get(1) : "";
        switch (action.startsWith("/") ? "/" : action) {
            case "/" -> dispatchCommand(player, line.substring(line.indexOf('/') + 1));
            case "click" -> player.click(Integer.parseInt(words.get(2)), words.contains("right"), words.contains("shift"), words.contains("own"));
            case "close" -> player.closeInventory();
            case "op" -> player.op = true;
            case "give" -> player.getInventory().addItem(new ItemStack(Material.matchMaterial(words.get(2)), Integer.parseInt(words.get(3))));
            case "pay" -> economy.depositPlayer(player, Double.parseDouble(words.get(2)));
            case "look" -> {
                for (Inventory inventory : Arrays.asList(player.getOpenInventory(), player.getInventory())) {
                    System.out.println(inventory == null ? "No view open" : inventory.getTitle() + ":");
                    for (int slot = 0; inventory != null && slot < inventory.getSize(); slot++) {
                        ItemStack item = inventory.getItem(slot);
                        if (item != null) {
                            System.out.println("  " + slot + ": " + item.getType() + " x" + item.getAmount() + " " + item.getItemMeta().getDisplayName() + " " + item.getItemMeta().getLore());
                        }
                    }
                }
                System.out.println("Balance: " + economy.getBalance(player));
            }
            default -> System.out.println("Unknown line: " + line);
        }
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("plugins"));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            try {
                if (!line.isBlank()) {
                    server.runLine(line);
                }
            } catch (RuntimeException e) {
                System.out.println("Error: " + e);
            }
        }
    }
}
