// Stand-in for the Bukkit API.
package org.bukkit.entity;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.event.entity.EntityShootBowEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.util.Vector;

public class Player extends Entity {
	private final List<String> nodes;
	private final Inventory inventory = new Inventory();
	private Player killer;

	public Player(String name, Location location, String... nodes) {
		super(EntityType.PLAYER, name, location);
		this.nodes = List.of(nodes);
	}

	public boolean hasPermission(String node) {
		// Only nodes given at join count: no op status or defaults, unlike Bukkit.
		return nodes.contains(node);
	}

	public Inventory getInventory() {
		return inventory;
	}

	public Player getKiller() {
		return killer;
	}

	public void chat(String text) {
		if (text.startsWith("/")) {
			// The event cannot cancel or rewrite the command here, unlike Bukkit.
			call(new PlayerCommandPreprocessEvent(this, text));
			Bukkit.getServer().dispatchCommand(this, text.substring(1));
		} else {
			Bukkit.getServer().broadcast("<" + getName() + "> " + text);
		}
	}

	public void move(double x, double y, double z) {
		location = new Location(getWorld(), x, y, z);
		call(new PlayerMoveEvent(this));
	}

	public void shoot(Vector velocity) {
		Entity arrow = getWorld().spawnEntity(getLocation(), EntityType.ARROW);
		arrow.setVelocity(velocity);
		call(new EntityShootBowEvent(this, arrow));
	}

	public void die(Player killer) {
		this.killer = killer;
		call(new PlayerDeathEvent(this));
	}

	private void call(Object event) {
		Bukkit.getServer().getPluginManager().callEvent(event);
	}
}
