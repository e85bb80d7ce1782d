// Stand-in for the Bukkit API.
package org.bukkit.entity;

public enum EntityType {
	ARROW, PLAYER, PRIMED_TNT
}
