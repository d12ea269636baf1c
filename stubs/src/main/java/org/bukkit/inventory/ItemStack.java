// Stand-in for Bukkit's ItemStack: a material, an amount, a data value and a meta.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Unlike Bukkit's ItemStack, this one does not override equals, so stacks compare by identity.
 */
public class ItemStack {
	private final Material type;
	private final int amount;
	private final short durability;
	private ItemMeta meta = new ItemMeta();

	public ItemStack(Material type, int amount) { this(type, amount, (short) 0); }

	public ItemStack(Material type, int amount, short durability) {
		this.type = type;
		this.amount = amount;
		this.durability = durability;
	}

	public Material getType() { return type; }
	public int getAmount() { return amount; }
	public short getDurability() { return durability; }
	public ItemMeta getItemMeta() { return new ItemMeta(meta); }

	public boolean setItemMeta(ItemMeta meta) {
		this.meta = new ItemMeta(meta);
		return true;
	}

	public String toString() {
		return type + ":" + durability + " x" + amount + (meta.getDisplayName() == null ? "" : " \"" + meta.getDisplayName() + "\"")
				+ (meta.getLore() == null ? "" : " " + meta.getLore());
	}
}
