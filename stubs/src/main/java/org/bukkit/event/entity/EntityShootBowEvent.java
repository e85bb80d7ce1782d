// Stand-in for the Bukkit API.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

/**
 * Not cancellable here, unlike Bukkit's.
 */
public class EntityShootBowEvent {
	private final Entity entity, projectile;

	public EntityShootBowEvent(Entity entity, Entity projectile) {
		this.entity = entity;
		this.projectile = projectile;
	}

	public Entity getEntity() {
		return entity;
	}

	public Entity getProjectile() {
		return projectile;
	}
}
