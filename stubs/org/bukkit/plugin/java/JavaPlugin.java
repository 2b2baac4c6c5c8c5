// Stand-in for Bukkit's JavaPlugin: data folder, config.yml, bundled resources and declared commands.
package org.bukkit.plugin.java;

import java.io.*;
import java.nio.file.*;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.YamlConfiguration;

public class JavaPlugin {
    private Server server;
    private File dataFolder;
    private YamlConfiguration config;

    public void init(Server server, File dataFolder) {
        this.server = server;
        this.dataFolder = dataFolder;
    }

    public void onEnable() { }
    public Server getServer() { return server; }
    public File getDataFolder() { return dataFolder; }
    public Command getCommand(String name) { return server.getPluginCommand(name); }
    public void saveDefaultConfig() { saveResource("config.yml", false); }

    public YamlConfiguration getConfig() {
        if (config == null) {
            // No defaults from the bundled config.yml are attached, unlike Bukkit.
            config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
        }
        return config;
    }

    public void saveResource(String name, boolean replace) {
        File file = new File(dataFolder, name);
        // Skips an existing file silently, where Bukkit logs a warning.
        if (replace || !file.exists()) {
            file.getParentFile().mkdirs();
            try (InputStream in = getClass().getClassLoader().getResourceAsStream(name)) {
                Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }
}
