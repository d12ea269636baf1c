// Stand-in for Bukkit's ChatColor: the colours HCStaff names, and the translation of '&' codes.
package org.bukkit;

import java.util.regex.Pattern;

public enum ChatColor {
	RESET('r'), BOLD('l'), RED('c'), GRAY('7'), GREEN('a');

	private final char code;

	ChatColor(char code) { this.code = code; }

	public String toString() { return "\u00a7" + code; }

	public static String translateAlternateColorCodes(char alt, String text) {
		// Keeps case; Bukkit lowercases codes.
		return text.replaceAll(Pattern.quote(String.valueOf(alt)) + "([0-9a-fA-Fk-oK-OrR])", "\u00a7$1");
	}
}
