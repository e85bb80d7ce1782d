// Stand-in for the Bukkit API: the materials named, and AIR for an empty hand or slot.
package org.bukkit;

public enum Material {
	AIR, BOW, DIAMOND, DIAMOND_BOOTS, ICE, IRON_INGOT, TNT, WATER_BUCKET
}
