// Stand-in for Bukkit's Entity: a type, a location, a health, an optional name and the vehicle it rides.
package org.bukkit.entity;

import org.bukkit.Location;

public class Entity {
	private final EntityType type;
	private final String customName;
	private Location location;
	private Entity vehicle;
	protected double health = 20;

	public Entity(EntityType type, Location location, String customName) {
		this.type = type;
		this.location = location;
		this.customName = customName;
	}

	public EntityType getType() { return type; }
	public String getCustomName() { return customName; }
	public Entity getVehicle() { return vehicle; }
	public boolean isInsideVehicle() { return vehicle != null; }
	public Location getLocation() { return location; }
	public double getHealth() { return health; }

	/**
	 * Always succeeds, sharing the target's Location; Bukkit's can fail.
	 */
	public boolean teleport(Entity destination) {
		location = destination.getLocation();
		return true;
	}

	public void setPassenger(Entity passenger) { passenger.vehicle = this; }
}
