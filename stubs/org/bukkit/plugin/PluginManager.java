// Stand-in for Bukkit's PluginManager: enables plug-ins and dispatches events to their listeners.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.*;

import org.bukkit.event.*;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
    private final Map<Listener, JavaPlugin> listeners = new LinkedHashMap<>();

    public void registerEvents(Listener listener, JavaPlugin plugin) { listeners.put(listener, plugin); }
    public void enablePlugin(JavaPlugin plugin) { plugin.onEnable(); }

    /**
     * Removes listeners only; Bukkit also calls onDisable.
     */
    public void disablePlugin(JavaPlugin plugin) {
        listeners.values().removeIf(owner -> owner == plugin);
    }

    public void callEvent(Object event) {
        for (Listener listener : new ArrayList<>(listeners.keySet())) {
            for (Method method : listener.getClass().getMethods()) {
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
                    try {
                        method.invoke(listener, event);
                    } catch (ReflectiveOperationException e) {
                        // Bukkit logs handler exceptions and continues; here they propagate.
                        throw new RuntimeException(e.getCause());
                    }
                }
            }
        }
    }
}
