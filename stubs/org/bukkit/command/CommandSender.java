// Stand-in for Bukkit's CommandSender; as itself it is the console, which holds every permission.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

public class CommandSender {
    private final String name;
    /** Every message this sender was told, in order. */
    public final List<String> messages = new ArrayList<>();

    public CommandSender(String name) { this.name = name; }
    public boolean hasPermission(String permission) { return true; }

    public void sendMessage(String message) {
        messages.add(message);
        System.out.println("[" + name + "] " + message);
    }
}
