/*
 * Handles the staff and h commands: a player who passes plugin.isMod has the mode toggled, while a
 * console sender or a player without that right gets a red message and false.
 */
package me.ralsaren.hcstaff.commands;

import me.ralsaren.hcstaff.HCMode;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class mod
  implements CommandExecutor
{
	HCMode plugin;
	
	public mod(HCMode pl) {
		plugin = pl;
	}

public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args)
{
	if ((cmd.getName().equalsIgnoreCase("staff")) || (cmd.getName().equalsIgnoreCase("h")))
	{
		if (!(sender instanceof Player))
		{
			sender.sendMessage(ChatColor.RED + "You must be a player to execute this command.");
			// Returning false lets Bukkit show the command's usage text as well.
			return false;
		}
		Player player = (Player)sender;
		if (plugin.isMod(player))
		{
			plugin.toggleMode(player);
			return true;
		}
		player.sendMessage(ChatColor.RED + "You don't have permissions to into in Hardcore Mode.");
		return false;
	}
	
	return false;
}
}
