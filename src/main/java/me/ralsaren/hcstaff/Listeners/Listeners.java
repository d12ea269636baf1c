/*
 * Reacts to player events for the plugin's staff mode. On join, the newcomer is made unable to see
 * vanished players, and a player passing plugin.isMod is put into the mode. On quit, a toggled
 * player leaves it through disableModeQuit. While the mode is toggled, a right-click with an ink
 * sack flips vanish through the plugin's shared Vanish instance and then calls updateVanishItem. A
 * watch teleports the player to a random other online player, and a book used on a player calls
 * inspect.refreshInsEvent.
 */
package me.ralsaren.hcstaff.Listeners;

import java.util.ArrayList;
import java.util.Random;

import me.ralsaren.hcstaff.HCMode;
import me.ralsaren.hcstaff.commands.inspect;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;

public class Listeners implements Listener {
	
	HCMode plugin;
	
	public Listeners(HCMode pl) {
		plugin = pl;
	}
	
	@EventHandler
	public void onJoin(PlayerJoinEvent event) {
		Player player = event.getPlayer();
		for(Player online: plugin.getServer().getOnlinePlayers()) {
			// Vanish only hid a player from those online when it was enabled, so each newcomer
			// must hide vanished players here; the identity check keeps the joiner from hiding
			// itself.
			if(online != player && plugin.vanish.isVanished(online)) {
				player.hidePlayer(online);
			}
		}
		if(plugin.isMod(player)) {
			plugin.enableMode(player);
		}
	}
	
	@EventHandler
	public void onQuit(PlayerQuitEvent event) {
		if(plugin.isToggled(event.getPlayer())) {
			plugin.disableModeQuit(event.getPlayer());
		}
	}
	
	@EventHandler
	public void onInteract(PlayerInteractEvent event) {
		Player player = event.getPlayer();
		ItemStack item = event.getItem();
		// getItem is null for an empty hand, so nothing below runs then.
		if(!plugin.isToggled(player) || item == null) {
			return;
		}
		if(event.getAction() != Action.RIGHT_CLICK_AIR && event.getAction() != Action.RIGHT_CLICK_BLOCK) {
			return;
		}
		if(item.getType() == Material.INK_SACK) {
			if(plugin.vanish.isVanished(player)) {
				plugin.vanish.disableVanish(player);
			}
			else {
				plugin.vanish.enableVanish(player);
			}
			plugin.updateVanishItem(player);
		}
		if(item.getType() == Material.WATCH) {
			ArrayList<Player> others = new ArrayList<Player>();
			for(Player online: plugin.getServer().getOnlinePlayers()) {
				if(online != player) {
					others.add(online);
				}
			}
			if(!others.isEmpty()) {
				// With three players online, others holds two and nextInt(2) picks index 0 or 1; a
				// staff member who is alone stays put.
				player.teleport(others.get(new Random().nextInt(others.size())));
			}
		}
	}
	
	@EventHandler
	public void onInteractEntity(PlayerInteractEntityEvent event) {
		Player player = event.getPlayer();
		ItemStack item = player.getInventory().getItemInHand();
		// The entity check skips mobs and makes the cast below safe.
		if(plugin.isToggled(player) && item != null && item.getType() == Material.BOOK && event.getRightClicked() instanceof Player) {
			inspect.refreshInsEvent(player, (Player)event.getRightClicked());
		}
	}

}
