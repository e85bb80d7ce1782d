// Stand-in for the Bukkit API.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;

public class Inventory {
	private ItemStack hand = new ItemStack(Material.AIR);
	public final List<ItemStack> items = new ArrayList<>();

	public ItemStack getItemInHand() {
		return hand;
	}

	public void setItemInHand(ItemStack item) {
		hand = item;
	}

	/**
	 * Appends items unmerged; Bukkit stacks items and returns leftovers.
	 */
	public void addItem(ItemStack... add) {
		items.addAll(List.of(add));
	}
}
