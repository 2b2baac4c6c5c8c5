// Stand-in for Bukkit's CommandSender; as itself it is the console, which holds every permission.
package org.bukkit.command;

import java.util.*;

public class CommandSender {
    private final String name;
    public final List<String> messages = new ArrayList<>();

    public CommandSender(String name) { this.name = name; }
    public boolean hasPermission(String permission) { return true; }

    public void sendMessage(String message) {
        messages.add(message);
        System.out.println("[" + name + "] " + message);
    }
}
