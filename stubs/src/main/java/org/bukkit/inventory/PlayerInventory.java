// Stand-in for Bukkit's PlayerInventory: 36 slots for the contents, then 36-39 for boots, leggings, chestplate, helmet.
package org.bukkit.inventory;

import java.util.Arrays;

public class PlayerInventory extends Inventory {
	private int held;

	public PlayerInventory() { super(40, 36, "container.inventory"); }

	public ItemStack[] getArmorContents() { return Arrays.copyOfRange(items, 36, 40); }
	public void setArmorContents(ItemStack[] armor) { System.arraycopy(Arrays.copyOf(armor, 4), 0, items, 36, 4); }
	public ItemStack getBoots() { return items[36]; }
	public void setBoots(ItemStack item) { items[36] = item; }
	public ItemStack getLeggings() { return items[37]; }
	public void setLeggings(ItemStack item) { items[37] = item; }
	public ItemStack getChestplate() { return items[38]; }
	public void setChestplate(ItemStack item) { items[38] = item; }
	public ItemStack getHelmet() { return items[39]; }
	public void setHelmet(ItemStack item) { items[39] = item; }
	public ItemStack getItemInHand() { return items[held]; }
	/**
	 * Any int is stored here, whereas Bukkit rejects a slot outside 0 to 8.
	 */
	public void setHeldItemSlot(int slot) { held = slot; }
}
