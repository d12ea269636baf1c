/*
 * Implements the inspect command, which opens a 54-slot view of another player's inventory for a
 * staff member and keeps it current. onCommand checks the sender and its arguments and hands off
 * to refreshIns, while refreshInsEvent takes an already resolved target. Both methods build an
 * empty inventory titled from the translated "Inspect inventory title" text with {name} replaced,
 * open it, and start a repeating task. Every five ticks the task copies the target's items, armour
 * and stats into that inventory. The task cancels itself on the first run that finds no permitted
 * online player with an inventory of that title open.
 */
package me.ralsaren.hcstaff.commands;

import java.util.ArrayList;

import me.ralsaren.hcstaff.HCMode;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Damageable;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Horse;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.potion.PotionEffect;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Command executor registered with a plugin instance; the static helpers below read the plugin
 * from the shared static field, so an instance must be constructed before either refresh method is
 * called.
 */
public class inspect
  implements CommandExecutor
{
	/**
	 * Static so the static refresh methods can reach the plugin; each construction overwrites it
	 * for every caller.
	 */
	static HCMode plugin;
	
	public inspect(HCMode pl) {
		plugin = pl;
	}
  
/**
 * Expects args[0] to hold a player name; onCommand only calls this when exactly one argument was
 * given.
 */
public static void refreshIns(final Player player, String[] args)
{
	// Only online players are found, so an offline or misspelled name stops here after the red
	// message and no inventory is opened.
	final Player target = plugin.getServer().getPlayer(args[0]);
	if (target == null) {
		player.sendMessage(ChatColor.RED + "That player is not online.");
		return;
	}
	
	// The holder is null, so this is a standalone view; nothing written to it ever flows back to
	// the target's real inventory.
	final Inventory ins = Bukkit.createInventory(null, 54, plugin.translate("Inspect inventory title").replace("{name}", target.getDisplayName()));
	player.openInventory(ins);
	// The same title string is kept as the key used to recognise open views of this target,
	// compared ignoring case on every tick.
	final String prefix = plugin.translate("Inspect inventory title").replace("{name}", target.getDisplayName());
	// Runs first with no delay and then every 5 ticks; the anonymous task captures ins, prefix and
	// target, so each tick rewrites the same inventory object that was opened above.
	new BukkitRunnable()
	{
	  public void run()
	  {
		  // Reset on each tick; it stays false unless some permitted player is found with a
		  // matching title open, which ends the task below.
		  boolean viewed = false;
		  for (Player players : Bukkit.getServer().getOnlinePlayers())
		  {
			  if (players.hasPermission("abstract.inspect"))
			  {
				// The view is matched by title alone, so any permitted player showing that title
				// keeps the task alive and triggers a rebuild, not only the player who ran the
				// command.
				if (players.getOpenInventory().getTitle().equalsIgnoreCase(prefix))
				{
					viewed = true;
					// Filler pane with damage value 14, reused for every unused slot in the two
					// bottom rows.
					ItemStack empty = new ItemStack(Material.STAINED_GLASS_PANE, 1,(short) 14);
					  ItemMeta emptyMeta = empty.getItemMeta();
					  emptyMeta.setDisplayName(ChatColor.RESET + "Empty");
					  empty.setItemMeta(emptyMeta);
					  
					  // Stack sizes encode the numbers shown: health 19.5 is truncated to 19
					  // melons, and food level and saturation are used the same way below.
					  double healthD = ((Damageable)target).getHealth();
					  ItemStack health = new ItemStack(Material.SPECKLED_MELON, (int)healthD);
					  ItemMeta healthMeta = health.getItemMeta();
					  healthMeta.setDisplayName(ChatColor.BOLD.toString() + ChatColor.RED + "Player health");
					  health.setItemMeta(healthMeta);
					  
					  ItemStack food = new ItemStack(Material.COOKED_BEEF, target.getFoodLevel());
					  ItemMeta foodMeta = food.getItemMeta();
					  foodMeta.setDisplayName(ChatColor.BOLD.toString() + ChatColor.RED + "Food level");
					  food.setItemMeta(foodMeta);
					  
					  ItemStack saturation = new ItemStack(Material.ROTTEN_FLESH, (int)target.getSaturation());
					  ItemMeta saturationMeta = saturation.getItemMeta();
					  saturationMeta.setDisplayName(ChatColor.BOLD.toString() + ChatColor.RED + "Saturation level");
					  saturation.setItemMeta(saturationMeta);
					  
					  ItemStack pots = new ItemStack(Material.BREWING_STAND_ITEM, 1);
					  ItemMeta potsMeta = pots.getItemMeta();
					  potsMeta.setDisplayName(ChatColor.BOLD.toString() + ChatColor.RED + "Potion effects");
					  
					  ArrayList<String> potsLore = new ArrayList<String>();
					  // One lore line per active effect, as name, amplifier plus one, and
					  // remaining time.
					  for(PotionEffect pe : target.getPlayer().getActivePotionEffects())
					  {
					    String effectN = pe.getType().getName();
					    int potlvl = pe.getAmplifier();
					    potlvl++;
					    int potdur = pe.getDuration();
					    // Duration is in ticks, so dividing by 20 gives seconds; for example 3700
					    // ticks gives 185 seconds, which formats as "03:05".
					    int timer = potdur / 20;
					    // Whole hours are dropped before formatting: 80000 ticks gives 4000
					    // seconds, 4000 % 3600 is 400, and the result shows "06:40".
					    int remainder = timer % 3600;
					    int minutes = remainder / 60;
					    int seconds = remainder % 60;
					    String mins = (minutes < 10 ? "0" : "") + minutes;
					    String secs = (seconds < 10 ? "0" : "") + seconds;
					    String formattedTime = mins + ":" + secs;
					    potsLore.add(ChatColor.GRAY + effectN + " " + potlvl + " > " + formattedTime);
					  }
					  potsMeta.setLore(potsLore);
					  
					  pots.setItemMeta(potsMeta);
					  
					  // This item's meta is only applied once a horse is found below, so its lore
					  // always describes the current horse.
					  ItemStack horseRiding = new ItemStack(Material.DIAMOND_BARDING, 1);
					  ItemMeta horseRMeta = horseRiding.getItemMeta();
					  horseRMeta.setDisplayName(ChatColor.BOLD.toString() + ChatColor.RED + "Riding a horse");
					  
					  // Shown in slot 53 both when the target rides nothing and when the vehicle
					  // is not a horse.
					  ItemStack horseNRiding = new ItemStack(Material.DIAMOND_BARDING, 1);
					  ItemMeta horseNRMeta = horseNRiding.getItemMeta();
					  horseNRMeta.setDisplayName(ChatColor.BOLD.toString() + ChatColor.RED + "Not riding a horse");
					  horseNRiding.setItemMeta(horseNRMeta);
					  
					  ItemStack xp = new ItemStack(Material.EXP_BOTTLE, target.getLevel());
					  ItemMeta xpMeta = xp.getItemMeta();
					  xpMeta.setDisplayName(ChatColor.BOLD.toString() + ChatColor.RED + "Experience levels");
					  xp.setItemMeta(xpMeta);
			
					  
					  // Copies the target's inventory contents first, so the fixed slots written
					  // next overwrite whatever landed in slots 36 to 53.
					  ins.setContents(target.getInventory().getContents());
					  
					  
					  // Slots 36 to 39 hold helmet, chestplate, leggings and boots in that order,
					  // and slot 40 holds the item in hand.
					  ins.setItem(36, target.getInventory().getHelmet());
					  ins.setItem(37, target.getInventory().getChestplate());
					  ins.setItem(38, target.getInventory().getLeggings());
					  ins.setItem(39, target.getInventory().getBoots());
					  ins.setItem(40, target.getInventory().getItemInHand());
					  ins.setItem(41, empty);
					  ins.setItem(42, empty);
					  ins.setItem(43, empty);
					  ins.setItem(44, empty);
					  
					  // Bottom row layout: 45 health, 46 food, 47 saturation, 50 potions, 51
					  // experience levels, 53 horse status, and filler elsewhere.
					  ins.setItem(45, health);
					  ins.setItem(46, food);
					  ins.setItem(47, saturation);
					  ins.setItem(48, empty);
					  ins.setItem(49, empty);
					  ins.setItem(50, pots);
					  ins.setItem(51, xp);
					  ins.setItem(52, empty);
					  
					  if (target.isInsideVehicle())
					  {
						  Entity vehicle = target.getVehicle();
						  if ((vehicle instanceof Horse))
						  {
							  ArrayList<String> horseLore = new ArrayList<String>();
							  Horse horse = (Horse)vehicle;
							  String horseName = horse.getCustomName();
							  int horseHealth = (int) ((Damageable)horse).getHealth();
							  // The entity type and colour enum names are turned into title case
							  // by upper-casing the first character and lower-casing the rest,
							  // e.g. "HORSE" becomes "Horse" and "DARK_BROWN" becomes
							  // "Dark_brown".
							  int cutType = horse.getType().toString().length();
							  int cutFirstType = 0;
							  String typeCutted = horse.getType().toString().substring(cutFirstType, cutFirstType + 1);
							  String typeUpper = typeCutted.toUpperCase();
							  String fromTwoType = horse.getType().toString().substring(cutFirstType + 1, cutType);
							  String notUpperType = fromTwoType.toLowerCase();
							  int cut = horse.getColor().toString().length();
							  int cutFirst = 0;
							  String firstCutted = horse.getColor().toString().substring(cutFirst, cutFirst + 1);
							  String firstUpper = firstCutted.toUpperCase();
							  String colorCuttedButNotFirst = horse.getColor().toString().substring(cutFirst + 1, cut);
							  String notUpper = colorCuttedButNotFirst.toLowerCase();
							  // A horse without a custom name shows "No name" instead of a null
							  // value.
							  if (horse.getCustomName() == null)
							  {
								  horseLore.add(ChatColor.GRAY + "Name: " + ChatColor.GREEN + "No name");
							  }
							  else
							  {
								  horseLore.add(ChatColor.GRAY + "Name: " + ChatColor.GREEN + horseName);
							  }
							  horseLore.add(ChatColor.GRAY + "Health: " + ChatColor.GREEN + horseHealth);
							  horseLore.add(ChatColor.GRAY + "Type: " + ChatColor.GREEN + typeUpper + notUpperType);
							  horseLore.add(ChatColor.GRAY + "Color: " + ChatColor.GREEN + firstUpper + notUpper);
							  
							  horseRMeta.setLore(horseLore);
							  horseRiding.setItemMeta(horseRMeta);
							  ins.setItem(53, horseRiding);
						  }
						  else
						  {
							  ins.setItem(53, horseNRiding);
						  }
					  }
					  
					  // Complements the vehicle check above, so slot 53 is written on every path.
					  if (!target.isInsideVehicle()) {
						  ins.setItem(53, horseNRiding);
					  }
				}
			  }
		  }
		  // Once nobody is viewing, the task stops and the inventory is no longer updated.
		  if (!viewed) {
			  cancel();
		  }
	  }
	}.runTaskTimer(plugin, 0L, 5L);
}

/**
 * Returning false makes Bukkit show the command's usage text, which happens for console senders
 * and for players without permission; the help branches return true to suppress it.
 */
public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args)
{
	// Both command names route to the same handler.
	if ((cmd.getName().equalsIgnoreCase("ins")) || (cmd.getName().equalsIgnoreCase("inspect")))
	{
		if (!(sender instanceof Player))
        {
          sender.sendMessage(ChatColor.RED + "You must be a player to execute this command.");
          return false;
        }
      Player player = (Player)sender;
      if (player.hasPermission("abstract.inspect"))
      {
    	  // Zero or several arguments both print the same two-line usage hint instead of
    	  // inspecting anyone.
    	  if (args.length == 0)
    	  {
    		  player.sendMessage("Inspect a player's inventory.");
		      player.sendMessage("/inspect <player>");
    		  return true;
    	  }
    	  
    	  if (args.length > 1)
    	  {
    		  player.sendMessage("Inspect a player's inventory.");
		      player.sendMessage("/inspect <player>");
    		  return true;
    	  }
    	  if (args.length == 1)
    	  {
    		  refreshIns(player, args);
    		  return true;
    	  }
      }
      // Reached only when the permission check above failed, since every branch inside it returns.
      if (!player.hasPermission("abstract.inspect"))
      {
      	player.sendMessage(ChatColor.RED + "You don't have permissions to into in Hardcore Mode.");
      	return false;
      }
    }
	
	return false; 
}

/**
 * Same view and refresh loop as refreshIns, but the target is passed in directly with no name
 * lookup or online check. The permission checked is "hcmode.inspect" rather than
 * "abstract.inspect", and each matching viewer's client is told to update its inventory after the
 * rebuild.
 */
public static void refreshInsEvent(Player player, Player target)
{
	Inventory ins = Bukkit.createInventory(null, 54, plugin.translate("Inspect inventory title").replace("{name}", target.getDisplayName()));
	player.openInventory(ins);
	final String prefix = plugin.translate("Inspect inventory title").replace("{name}", target.getDisplayName());
	new BukkitRunnable()
	{
	  public void run()
	  {
		  boolean viewed = false;
		  for (Player players : Bukkit.getServer().getOnlinePlayers())
		  {
			  if (players.hasPermission("hcmode.inspect"))
			  {
				if (players.getOpenInventory().getTitle().equalsIgnoreCase(prefix))
				{
					viewed = true;
					ItemStack empty = new ItemStack(Material.STAINED_GLASS_PANE, 1,(short) 14);
					  ItemMeta emptyMeta = empty.getItemMeta();
					  emptyMeta.setDisplayName(ChatColor.RESET + "Empty");
					  empty.setItemMeta(emptyMeta);
					  
					  double healthD = ((Damageable)target).getHealth();
					  ItemStack health = new ItemStack(Material.SPECKLED_MELON, (int)healthD);
					  ItemMeta healthMeta = health.getItemMeta();
					  healthMeta.setDisplayName(ChatColor.BOLD.toString() + ChatColor.RED + "Player health");
					  health.setItemMeta(healthMeta);
					  
					  ItemStack food = new ItemStack(Material.COOKED_BEEF, target.getFoodLevel());
					  ItemMeta foodMeta = food.getItemMeta();
					  foodMeta.setDisplayName(ChatColor.BOLD.toString() + ChatColor.RED + "Food level");
					  food.setItemMeta(foodMeta);
					  
					  ItemStack saturation = new ItemStack(Material.ROTTEN_FLESH, (int)target.getSaturation());
					  ItemMeta saturationMeta = saturation.getItemMeta();
					  saturationMeta.setDisplayName(ChatColor.BOLD.toString() + ChatColor.RED + "Saturation level");
					  saturation.setItemMeta(saturationMeta);
					  
					  ItemStack pots = new ItemStack(Material.BREWING_STAND_ITEM, 1);
					  ItemMeta potsMeta = pots.getItemMeta();
					  potsMeta.setDisplayName(ChatColor.BOLD.toString() + ChatColor.RED + "Potion effects");
					  
					  ArrayList<String> potsLore = new ArrayList<String>();
					  for(PotionEffect pe : target.getPlayer().getActivePotionEffects())
					  {
					    String effectN = pe.getType().getName();
					    int potlvl = pe.getAmplifier();
					    potlvl++;
					    int potdur = pe.getDuration();
					    int timer = potdur / 20;
					    int remainder = timer % 3600;
					    int minutes = remainder / 60;
					    int seconds = remainder % 60;
					    String mins = (minutes < 10 ? "0" : "") + minutes;
					    String secs = (seconds < 10 ? "0" : "") + seconds;
					    String formattedTime = mins + ":" + secs;
					    potsLore.add(ChatColor.GRAY + effectN + " " + potlvl + " > " + formattedTime);
					  }
					  potsMeta.setLore(potsLore);
					  
					  pots.setItemMeta(potsMeta);
					  
					  ItemStack horseRiding = new ItemStack(Material.DIAMOND_BARDING, 1);
					  ItemMeta horseRMeta = horseRiding.getItemMeta();
					  horseRMeta.setDisplayName(ChatColor.BOLD.toString() + ChatColor.RED + "Riding a horse");
					  
					  ItemStack horseNRiding = new ItemStack(Material.DIAMOND_BARDING, 1);
					  ItemMeta horseNRMeta = horseNRiding.getItemMeta();
					  horseNRMeta.setDisplayName(ChatColor.BOLD.toString() + ChatColor.RED + "Not riding a horse");
					  horseNRiding.setItemMeta(horseNRMeta);
					  
					  ItemStack xp = new ItemStack(Material.EXP_BOTTLE, target.getLevel());
					  ItemMeta xpMeta = xp.getItemMeta();
					  xpMeta.setDisplayName(ChatColor.BOLD.toString() + ChatColor.RED + "Experience levels");
					  xp.setItemMeta(xpMeta);
			
					  
					  ins.setContents(target.getInventory().getContents());
					  
					  
					  ins.setItem(36, target.getInventory().getHelmet());
					  ins.setItem(37, target.getInventory().getChestplate());
					  ins.setItem(38, target.getInventory().getLeggings());
					  ins.setItem(39, target.getInventory().getBoots());
					  ins.setItem(40, target.getInventory().getItemInHand());
					  ins.setItem(41, empty);
					  ins.setItem(42, empty);
					  ins.setItem(43, empty);
					  ins.setItem(44, empty);
					  
					  ins.setItem(45, health);
					  ins.setItem(46, food);
					  ins.setItem(47, saturation);
					  ins.setItem(48, empty);
					  ins.setItem(49, empty);
					  ins.setItem(50, pots);
					  ins.setItem(51, xp);
					  ins.setItem(52, empty);
					  
					  if (target.isInsideVehicle())
					  {
						  Entity vehicle = target.getVehicle();
						  if ((vehicle instanceof Horse))
						  {
							  ArrayList<String> horseLore = new ArrayList<String>();
							  Horse horse = (Horse)vehicle;
							  String horseName = horse.getCustomName();
							  int horseHealth = (int) ((Damageable)horse).getHealth();
							  int cutType = horse.getType().toString().length();
							  int cutFirstType = 0;
							  String typeCutted = horse.getType().toString().substring(cutFirstType, cutFirstType + 1);
							  String typeUpper = typeCutted.toUpperCase();
							  String fromTwoType = horse.getType().toString().substring(cutFirstType + 1, cutType);
							  String notUpperType = fromTwoType.toLowerCase();
							  int cut = horse.getColor().toString().length();
							  int cutFirst = 0;
							  String firstCutted = horse.getColor().toString().substring(cutFirst, cutFirst + 1);
							  String firstUpper = firstCutted.toUpperCase();
							  String colorCuttedButNotFirst = horse.getColor().toString().substring(cutFirst + 1, cut);
							  String notUpper = colorCuttedButNotFirst.toLowerCase();
							  if (horse.getCustomName() == null)
							  {
								  horseLore.add(ChatColor.GRAY + "Name: " + ChatColor.GREEN + "No name");
							  }
							  else
							  {
								  horseLore.add(ChatColor.GRAY + "Name: " + ChatColor.GREEN + horseName);
							  }
							  horseLore.add(ChatColor.GRAY + "Health: " + ChatColor.GREEN + horseHealth);
							  horseLore.add(ChatColor.GRAY + "Type: " + ChatColor.GREEN + typeUpper + notUpperType);
							  horseLore.add(ChatColor.GRAY + "Color: " + ChatColor.GREEN + firstUpper + notUpper);
							  
							  horseRMeta.setLore(horseLore);
							  horseRiding.setItemMeta(horseRMeta);
							  ins.setItem(53, horseRiding);
						  }
						  else
						  {
							  ins.setItem(53, horseNRiding);
						  }
					  }
					  
					  if (!target.isInsideVehicle()) {
						  ins.setItem(53, horseNRiding);
					  }
					  
					  // Sent after all slots are written, so the viewer's client redraws the
					  // refreshed contents on each tick.
					  players.updateInventory();
				}
			  }
		  }
		  // Same stop rule as refreshIns: once no permitted viewer has this title open, the
		  // repeating task cancels itself.
		  if (!viewed) {
			  cancel();
		  }
	  }
	}.runTaskTimer(plugin, 0L, 5L);
}
}
