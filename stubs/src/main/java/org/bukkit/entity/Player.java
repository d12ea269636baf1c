// Stand-in for Bukkit's Player: a player with no client, its state kept in plain fields.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class Player extends Entity implements Damageable, CommandSender {
	public final List<String> messages = new ArrayList<String>();
	private final String name;
	public final Set<String> permissions;
	private final Set<String> hidden = new HashSet<String>();
	private final PlayerInventory inventory = new PlayerInventory();
	private final Inventory crafting = new Inventory(5, "container.crafting");
	private Inventory open = crafting;
	private final Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<PotionEffectType, PotionEffect>();
	private GameMode gameMode = GameMode.SURVIVAL;
	private int foodLevel = 20;
	private float saturation = 5;
	private int level;

	public Player(String name, Location location, String... permissions) {
		super(EntityType.PLAYER, location, null);
		this.name = name;
		this.permissions = new HashSet<String>(Arrays.asList(permissions));
	}

	public String getName() { return name; }
	public String getDisplayName() { return name; }
	public Player getPlayer() { return this; }
	public boolean hasPermission(String permission) { return permissions.contains(permission); }
	public PlayerInventory getInventory() { return inventory; }
	public GameMode getGameMode() { return gameMode; }
	public void setGameMode(GameMode gameMode) { this.gameMode = gameMode; }
	/**
	 * No range check, where Bukkit throws IllegalArgumentException for health below 0 or above the
	 * maximum.
	 */
	public void setHealth(double health) { this.health = health; }
	public int getFoodLevel() { return foodLevel; }
	public void setFoodLevel(int foodLevel) { this.foodLevel = foodLevel; }
	public float getSaturation() { return saturation; }
	public void setSaturation(float saturation) { this.saturation = saturation; }
	public int getLevel() { return level; }
	public void setLevel(int level) { this.level = level; }
	public Collection<PotionEffect> getActivePotionEffects() { return effects.values(); }

	public boolean addPotionEffect(PotionEffect effect) {
		effects.put(effect.getType(), effect);
		return true;
	}

	public void hidePlayer(Player player) { hidden.add(player.getName()); }
	public void showPlayer(Player player) { hidden.remove(player.getName()); }
	public boolean canSee(Player player) { return !hidden.contains(player.getName()); }
	public void openInventory(Inventory inventory) { open = inventory; }
	public InventoryView getOpenInventory() { return new InventoryView(open); }
	/**
	 * Only switches the open inventory back; Bukkit's closeInventory also fires an
	 * InventoryCloseEvent.
	 */
	public void closeInventory() { open = crafting; }
	/**
	 * Empty here; Bukkit's resends the inventory to the client.
	 */
	public void updateInventory() {}

	public void sendMessage(String message) {
		System.out.println("[" + name + "] " + message);
		messages.add(message);
	}
}
