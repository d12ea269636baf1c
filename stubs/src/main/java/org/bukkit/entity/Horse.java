// Stand-in for Bukkit's Horse: a horse of a colour.
package org.bukkit.entity;

import org.bukkit.Location;

public class Horse extends Entity implements Damageable {
	public enum Color { WHITE, CREAMY, CHESTNUT, BROWN, BLACK, GRAY, DARK_BROWN }

	private final Color color;

	public Horse(Color color, String customName, Location location) {
		super(EntityType.HORSE, location, customName);
		this.color = color;
	}

	public Color getColor() { return color; }
}
