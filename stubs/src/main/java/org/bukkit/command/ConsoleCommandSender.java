// Stand-in for Bukkit's ConsoleCommandSender: prints what it is sent and keeps it.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

public class ConsoleCommandSender implements CommandSender {
	public final List<String> messages = new ArrayList<String>();

	public void sendMessage(String message) {
		System.out.println(message);
		messages.add(message);
	}
}
