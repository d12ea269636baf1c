/*
 * Runs a staff-mode plugin that switches players holding the hcstaff.mod permission between their
 * normal inventory and a set of staff tools. Enabling the plugin loads the config, registers
 * command executors and the listener, then puts every qualifying online player into mode. Mode
 * membership is a set of player names. Entering mode stores inventory and armor in name-keyed
 * maps, clears them, places the tool items, vanishes the player and sets creative. Leaving mode
 * restores the stored arrays, so saveContents must have run for that name before setContents.
 * Display names and lore come from config keys, with & colour codes converted.
 */
package me.ralsaren.hcstaff;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import me.ralsaren.hcstaff.Listeners.Listeners;
import me.ralsaren.hcstaff.commands.inspect;
import me.ralsaren.hcstaff.commands.mod;
import me.ralsaren.hcstaff.methods.Vanish;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class HCMode extends JavaPlugin {
	
	private String version = "1.0";
	public int staffonline = 0;
	public Vanish vanish = new Vanish(this);
	public mod mod = new mod(this);
	/**
	 * Holds player names rather than Player objects, so isToggled and every add or remove match on
	 * the name string.
	 */
	public Set<String> mode = new HashSet<String>();
	/**
	 * Written by saveContents on each entry into mode and read back by setContents; entries are
	 * overwritten but never removed here.
	 */
	private HashMap<String, ItemStack[]> inventoryContents = new HashMap<String, ItemStack[]>();
	private HashMap<String, ItemStack[]> armorContents = new HashMap<String, ItemStack[]>();
	ArrayList<String> c = new ArrayList<String>();
	int times = 0;
	/**
	 * Evaluated once when the plugin instance is constructed, so it is not updated as players join
	 * or leave.
	 */
	int players = Bukkit.getOnlinePlayers().length;
	
	public void onEnable() {
		Bukkit.getServer().getConsoleSender().sendMessage("HCStaff is now Enabled");
		Bukkit.getServer().getConsoleSender().sendMessage("Using version " + version + ".");
		// Config must be ready before onEnableMod, because enableMode reads item names and
		// messages from it through translate.
		setupConfig();
		loadCommands();
		loadListeners();
		onEnableMod();
	}
	
	public void onDisable() {
		// Restores saved inventories to staff who are still in mode before the plugin stops.
		onDisableMod();
		saveDefaultConfig();
	}
	
	public boolean isToggled(Player player) {
		return mode.contains(player.getName());
	}
	
	public void toggleMode(Player player) {
		if(isToggled(player)) {
			disableMode(player);
		}
		else {
			enableMode(player);
		}
	}
	
	public void enableMode(Player player) {
		mode.add(player.getName());
		// The snapshot is taken before clearing and before the tool items are placed, so it holds
		// the player's own items.
		saveContents(player);
		player.getInventory().clear();
		player.getInventory().setHelmet(null);
		player.getInventory().setChestplate(null);
		player.getInventory().setLeggings(null);
		player.getInventory().setBoots(null);
		modItems(player);
		vanish.enableVanish(player);
		player.setGameMode(GameMode.CREATIVE);
		player.sendMessage(translate("Enabled mode"));
	}
	
	public void disableMode(Player player) {
		// Clears before restoring so the tool items do not remain in slots the saved array leaves
		// empty.
		mode.remove(player.getName());
		vanish.disableVanish(player);
		player.sendMessage(translate("Disabled mode"));
		player.getInventory().clear();
		setContents(player);
		// Game mode is chosen by permission alone, not by the mode the player had before entering
		// staff mode.
		if(player.hasPermission("hcstaff.creative")) {
			player.setGameMode(GameMode.CREATIVE);
		}
		else {
			player.setGameMode(GameMode.SURVIVAL);
		}
	}
	
	/**
	 * Same sequence as disableMode except that vanish.disableVanish is not called.
	 */
	public void disableModeQuit(Player player) {
		mode.remove(player.getName());
		player.sendMessage(translate("Disabled mode"));
		player.getInventory().clear();
		setContents(player);
		if(player.hasPermission("hcstaff.creative")) {
			player.setGameMode(GameMode.CREATIVE);
		}
		else {
			player.setGameMode(GameMode.SURVIVAL);
		}
	}
	
	public boolean isMod(Player player) {
		if(player.hasPermission("hcstaff.mod")) {
			return true;
		}
		return false;
	}
	
	@SuppressWarnings("deprecation")
	public void updateVanishItem(Player player) {
		// Rebuilds hotbar slot 7, the slot modItems uses for the vanish item. A vanished player
		// gets data value 10 with the "Vanish off" name and lore; anyone else gets data value 8
		// with the "Vanish on" text.
		if(this.vanish.isVanished(player)) {
			ItemStack vanish = new ItemStack(Material.INK_SACK, 1, (short)10);
			ItemMeta vanishMeta = vanish.getItemMeta();
			vanishMeta.setDisplayName(translate("Vanish off name"));
			ArrayList<String> vanishLore = new ArrayList<String>();
			for(String voff: getConfig().getStringList("Vanish off lore")) {
				vanishLore.add(color(voff));
			}
			vanishMeta.setLore(vanishLore);
			vanish.setItemMeta(vanishMeta);
			player.getInventory().setItem(7, vanish);
		}
		else {
			ItemStack vanish = new ItemStack(Material.INK_SACK, 1, (short)8);
			ItemMeta vanishMeta = vanish.getItemMeta();
			vanishMeta.setDisplayName(translate("Vanish on name"));
			ArrayList<String> vanishLore = new ArrayList<String>();
			for(String von: getConfig().getStringList("Vanish on lore")) {
				vanishLore.add(color(von));
			}
			vanishMeta.setLore(vanishLore);
			vanish.setItemMeta(vanishMeta);
			player.getInventory().setItem(7, vanish);
		}
	}
	
	public void saveContents(Player player) {
		inventoryContents.put(player.getName(), player.getInventory().getContents());
		armorContents.put(player.getName(), player.getInventory().getArmorContents());
	}
	
	public void setContents(Player player) {
		player.getInventory().setContents(inventoryContents.get(player.getName()));
		player.getInventory().setArmorContents(armorContents.get(player.getName()));
	}
	
	/**
	 * Places the compass in slot 0, the book in slot 1, the vanish item in slot 7 and the watch in
	 * slot 8. Each lore list is filled by colouring every line of its config string list.
	 */
	public void modItems(Player player) {
		ItemStack compass = new ItemStack(Material.COMPASS, 1);
		ItemStack book = new ItemStack(Material.BOOK, 1);
		ItemStack random = new ItemStack(Material.WATCH, 1);
		ItemStack vanishOff = new ItemStack(Material.INK_SACK, 1, (short)8);
		ItemStack vanishOn = new ItemStack(Material.INK_SACK, 1, (short)10);
		ItemMeta compassMeta = compass.getItemMeta();
		ItemMeta bookMeta = book.getItemMeta();
		ItemMeta randomMeta = random.getItemMeta();
		ItemMeta vanishOffMeta = vanishOff.getItemMeta();
		ItemMeta vanishOnMeta = vanishOn.getItemMeta();
		compassMeta.setDisplayName(translate("Compass name"));
		bookMeta.setDisplayName(translate("Book name"));
		randomMeta.setDisplayName(translate("Random TP name"));
		vanishOffMeta.setDisplayName(translate("Vanish off name"));
		vanishOnMeta.setDisplayName(translate("Vanish on name"));
		ArrayList<String> compassLore = new ArrayList<String>();
		ArrayList<String> bookLore = new ArrayList<String>();
		ArrayList<String> randomLore = new ArrayList<String>();
		ArrayList<String> vanishOffLore = new ArrayList<String>();
		ArrayList<String> vanishOnLore = new ArrayList<String>();
		for(String scompass: getConfig().getStringList("Compass lore")) {
			compassLore.add(color(scompass));
		}
		for(String sbook: getConfig().getStringList("Book lore")) {
			bookLore.add(color(sbook));
		}
		for(String srandom: getConfig().getStringList("Random TP lore")) {
			randomLore.add(color(srandom));
		}
		for(String voff: getConfig().getStringList("Vanish off lore")) {
			vanishOffLore.add(color(voff));
		}
		compassMeta.setLore(compassLore);
		bookMeta.setLore(bookLore);
		randomMeta.setLore(randomLore);
		vanishOffMeta.setLore(vanishOffLore);
		vanishOnMeta.setLore(vanishOnLore);
		compass.setItemMeta(compassMeta);
		book.setItemMeta(bookMeta);
		random.setItemMeta(randomMeta);
		vanishOff.setItemMeta(vanishOffMeta);
		vanishOn.setItemMeta(vanishOnMeta);
		player.getInventory().setItem(0, compass);
		player.getInventory().setItem(1, book);
		player.getInventory().setItem(7, vanishOff);
		player.getInventory().setItem(8, random);
	}
	
	public void setupConfig() {
		// copyDefaults merges bundled defaults into the loaded config, saveDefaultConfig writes
		// config.yml only if it is absent, and reloadConfig then rereads it from disk.
		getConfig().options().copyDefaults(true);
		saveDefaultConfig();
		reloadConfig();
	}
	
	public void loadCommands() {
		// Each command gets its own new executor instance, separate from the mod field.
		getCommand("staff").setExecutor(new mod(this));
		getCommand("h").setExecutor(new mod(this));
		getCommand("inspect").setExecutor(new inspect(this));
		getCommand("ins").setExecutor(new inspect(this));
	}
	
	public void loadListeners() {
		getServer().getPluginManager().registerEvents(new Listeners(this), this);
	}
	
	public String translate(String text) {
		// Takes the text as a config key, not as the message. For example, a value of "&aEnabled"
		// under "Enabled mode" becomes green "Enabled".
		return ChatColor.translateAlternateColorCodes('&', getConfig().getString(text));
	}
	
	public String color(String text) {
		// Converts & codes in the literal text itself, with no config lookup.
		return ChatColor.translateAlternateColorCodes('&', text);
	}
	
	public void debug(String text) {
		// Sends the text to every online player.
		Bukkit.broadcastMessage(text);
	}
	
	public void onEnableMod() {
		for(Player online: Bukkit.getOnlinePlayers()) {
			// Skipping players already in mode stops saveContents from overwriting their stored
			// inventory with the tool items.
			if(isMod(online) && !isToggled(online)) {
				enableMode(online);
			}
		}
	}
	
	public void onDisableMod() {
		for(Player online: Bukkit.getOnlinePlayers()) {
			if(isToggled(online)) {
				disableMode(online);
				// Sent after disableMode, so it follows the "Disabled mode" message.
				online.sendMessage(translate("Reload disable"));
			}
		}
	}

}
