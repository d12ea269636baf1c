// Stand-in for Bukkit's PotionEffectType: some of 1.7's types.
package org.bukkit.potion;

public enum PotionEffectType {
	SPEED, SLOW, JUMP, REGENERATION, INVISIBILITY, POISON;

	public static PotionEffectType getByName(String name) {
		for (PotionEffectType type : values()) if (type.name().equalsIgnoreCase(name)) return type;
		return null;
	}

	public String getName() { return name(); }
}
