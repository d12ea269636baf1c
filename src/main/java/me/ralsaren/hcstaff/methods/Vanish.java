/*
 * Tracks vanished players by name and hides or reveals them for whoever is online at that moment.
 * Later joiners are handled by the join listener, which reads isVanished.
 */
package me.ralsaren.hcstaff.methods;

import java.util.HashSet;
import java.util.Set;

import me.ralsaren.hcstaff.HCMode;

import org.bukkit.entity.Player;

public class Vanish {
	
	HCMode plugin;
	private Set<String> vanished = new HashSet<String>();
	
	public Vanish(HCMode pl) {
		plugin = pl;
	}
	
	public void enableVanish(Player player) {
		vanished.add(player.getName());
		for(Player online: plugin.getServer().getOnlinePlayers()) {
			if(online != player) {
				online.hidePlayer(player);
			}
		}
	}
	
	public void disableVanish(Player player) {
		vanished.remove(player.getName());
		for(Player online: plugin.getServer().getOnlinePlayers()) {
			// The loop includes the player itself, which is harmless since it was never hidden
			// from itself.
			online.showPlayer(player);
		}
	}
	
	public boolean isVanished(Player player) {
		return vanished.contains(player.getName());
	}

}
