// Stand-in for Bukkit's ItemMeta: an item's display name and lore.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.List;

public class ItemMeta {
	private String displayName;
	private List<String> lore;

	public ItemMeta() {}

	public ItemMeta(ItemMeta other) {
		displayName = other.displayName;
		lore = other.lore == null ? null : new ArrayList<String>(other.lore);
	}

	public String getDisplayName() { return displayName; }
	public void setDisplayName(String displayName) { this.displayName = displayName; }
	public List<String> getLore() { return lore; }
	/**
	 * Keeps the caller's list itself, where Bukkit's meta copies it.
	 */
	public void setLore(List<String> lore) { this.lore = lore; }
}
