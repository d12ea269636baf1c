// Stand-in for Bukkit's Inventory: slots with a title.
package org.bukkit.inventory;

import java.util.Arrays;

public class Inventory {
	protected final ItemStack[] items;
	private final int contents;
	private final String title;

	public Inventory(int size, String title) { this(size, size, title); }

	protected Inventory(int size, int contents, String title) {
		this.items = new ItemStack[size];
		this.contents = contents;
		this.title = title;
	}

	public int getSize() { return items.length; }
	public String getTitle() { return title; }
	public ItemStack getItem(int slot) { return items[slot]; }
	public void setItem(int slot, ItemStack item) { items[slot] = item; }
	public ItemStack[] getContents() { return Arrays.copyOf(items, contents); }

	/**
	 * Extra items are ignored here; Bukkit throws IllegalArgumentException for an array longer
	 * than the inventory.
	 */
	public void setContents(ItemStack[] items) {
		for (int i = 0; i < contents; i++) this.items[i] = i < items.length ? items[i] : null;
	}

	public void clear() { setContents(new ItemStack[0]); }
}
