/*
 * Checks that the MrFreeze plugin's recipe, registered when it loads, yields named diamond boots:
 * the stub craft puts the result of the first recipe whose nine slots match exactly into the
 * player's hand.
 */
package com.gmail.gustllund;

import static org.bukkit.Material.DIAMOND;
import static org.bukkit.Material.ICE;
import static org.bukkit.Material.WATER_BUCKET;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class MrFreezeTest {

	@Test
	void theGridCraftsMrFreezeBootsAndOneWrongSlotNothing() throws Exception {
		Server server = new Server();
		server.load(getClass().getClassLoader());
		Player alice = server.join("Alice"), bob = server.join("Bob");
		server.craft(alice, WATER_BUCKET, DIAMOND, WATER_BUCKET, DIAMOND, ICE, DIAMOND, WATER_BUCKET, DIAMOND, WATER_BUCKET);
		// The centre ICE is swapped for DIAMOND, so nothing matches and Bob's hand keeps its
		// initial AIR.
		server.craft(bob, WATER_BUCKET, DIAMOND, WATER_BUCKET, DIAMOND, DIAMOND, DIAMOND, WATER_BUCKET, DIAMOND, WATER_BUCKET);
		ItemStack boots = alice.getInventory().getItemInHand();
		assertEquals(Material.DIAMOND_BOOTS, boots.getType());
		assertEquals("§3§lMr-Freeze", boots.getItemMeta().getDisplayName());
		assertEquals(Material.AIR, bob.getInventory().getItemInHand().getType());
	}
}
