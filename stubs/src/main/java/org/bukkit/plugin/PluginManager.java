// Stand-in for Bukkit's PluginManager: hands each event to the @EventHandler methods of the listeners registered.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class PluginManager {
	private final Map<Listener, Plugin> listeners = new LinkedHashMap<Listener, Plugin>();

	public void registerEvents(Listener listener, Plugin plugin) { listeners.put(listener, plugin); }

	public void unregisterAll(Plugin plugin) { listeners.values().removeAll(Collections.singleton(plugin)); }

	public void callEvent(Event event) {
		for (Listener listener : new ArrayList<Listener>(listeners.keySet())) {
			for (Method method : listener.getClass().getMethods()) {
				Class<?>[] parameters = method.getParameterTypes();
				if (method.isAnnotationPresent(EventHandler.class) && parameters.length == 1 && parameters[0].isInstance(event)) {
					try {
						method.invoke(listener, event);
					} catch (ReflectiveOperationException e) {
						// A handler's exception is rethrown and stops the event, whereas Bukkit
						// logs it and goes on to the next listener.
						throw new RuntimeException(e);
					}
				}
			}
		}
	}
}
