// Stand-in for the Bukkit API.
package org.bukkit.inventory;

import java.util.EnumMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
	private final Material type;
	private final int amount;
	private ItemMeta meta = new ItemMeta();
	private final Map<Enchantment, Integer> enchantments = new EnumMap<>(Enchantment.class);

	public ItemStack(Material type) {
		this(type, 1);
	}

	public ItemStack(Material type, int amount) {
		this.type = type;
		this.amount = amount;
	}

	public Material getType() {
		return type;
	}

	public int getAmount() {
		return amount;
	}

	public ItemMeta getItemMeta() {
		// Returns the stored meta itself; Bukkit returns a copy, so edits need setItemMeta there.
		return meta;
	}

	public void setItemMeta(ItemMeta meta) {
		this.meta = meta;
	}

	public void addUnsafeEnchantment(Enchantment enchantment, int level) {
		enchantments.put(enchantment, level);
	}

	public int getEnchantmentLevel(Enchantment enchantment) {
		return enchantments.getOrDefault(enchantment, 0);
	}

	@Override
	public String toString() {
		return amount + " " + type + (meta.getDisplayName() == null ? "" : " \"" + meta.getDisplayName() + "\"") + (enchantments.isEmpty() ? "" : " " + enchantments);
	}
}
