// Stand-in for the Bukkit API.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;

public class World {
	/**
	 * Public and live; Bukkit's getEntities returns a new list instead.
	 */
	public final List<Entity> entities = new ArrayList<>();

	public Entity spawnEntity(Location location, EntityType type) {
		Entity entity = new Entity(type, type.name(), location);
		entities.add(entity);
		System.out.println("Spawned " + type + " at " + location);
		return entity;
	}
}
