// Stand-in for Bukkit's static entry point: it hands on to the one stand-in Server.
package org.bukkit;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

public class Bukkit {
	private static Server server;

	public static Server getServer() { return server; }
	public static void setServer(Server s) { server = s; }
	public static Player[] getOnlinePlayers() { return server.getOnlinePlayers(); }

	public static void broadcastMessage(String message) {
		for (Player player : getOnlinePlayers()) player.sendMessage(message);
	}

	public static Inventory createInventory(InventoryHolder holder, int size, String title) { return new Inventory(size, title); }
}
