// Stand-in for the Bukkit 1.8 server API: registers listeners and hands each event to their
// handlers in priority order, skipping cancelled events for ignoreCancelled handlers.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
    private final List<Map.Entry<Method, Listener>> handlers = new ArrayList<>();

    public void registerEvents(Listener listener, JavaPlugin plugin) {
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class)) handlers.add(new SimpleEntry<>(method, listener));
        }
        handlers.sort(Comparator.comparing(handler -> info(handler.getKey()).priority()));
    }

    public void callEvent(Event event) {
        for (Map.Entry<Method, Listener> handler : handlers) {
            Method method = handler.getKey();
            if (!method.getParameterTypes()[0].isInstance(event) || (info(method).ignoreCancelled() && event.isCancelled())) continue;
            try {
                method.invoke(handler.getValue(), event);
            } catch (InvocationTargetException e) {
                // A handler's exception is thrown on from here and the later handlers are skipped,
                // whereas Bukkit logs it and goes on to the next handler.
                throw new RuntimeException(e.getCause());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static EventHandler info(Method method) {
        return method.getAnnotation(EventHandler.class);
    }
}
