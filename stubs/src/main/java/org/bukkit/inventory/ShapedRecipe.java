// Stand-in for the Bukkit API.
package org.bukkit.inventory;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Material;

public class ShapedRecipe {
	private final ItemStack result;
	private String[] rows;
	private final Map<Character, Material> ingredients = new HashMap<>();

	public ShapedRecipe(ItemStack result) {
		this.result = result;
	}

	public ItemStack getResult() {
		return result;
	}

	public void shape(String... rows) {
		this.rows = rows;
	}

	public void setIngredient(char key, Material ingredient) {
		ingredients.put(key, ingredient);
	}

	public boolean matches(Material... grid) {
		for (int i = 0; i < 9; i++) {
			// Checks fixed positions only; the game also shifts smaller shapes and mirrors them.
			if (ingredients.getOrDefault(rows[i / 3].charAt(i % 3), Material.AIR) != grid[i]) {
				return false;
			}
		}
		return true;
	}
}
