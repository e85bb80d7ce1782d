// Stand-in for the Bukkit API.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.util.Vector;

public class Entity extends CommandSender {
	public final EntityType type;
	Location location;
	private Vector velocity = new Vector(0, 0, 0);

	public Entity(EntityType type, String name, Location location) {
		super(name);
		this.type = type;
		this.location = location;
	}

	public Location getLocation() {
		return new Location(location.getWorld(), location.getX(), location.getY(), location.getZ());
	}

	public World getWorld() {
		return location.getWorld();
	}

	public Vector getVelocity() {
		return velocity;
	}

	public void setVelocity(Vector velocity) {
		this.velocity = velocity;
	}

	/**
	 * Drops the entity from the world's list at once, whereas Bukkit only marks it for removal.
	 */
	public void remove() {
		getWorld().entities.remove(this);
	}
}
