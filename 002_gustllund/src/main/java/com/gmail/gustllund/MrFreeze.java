/*
 * On enable, builds diamond boots named "Mr-Freeze" in bold dark aqua and registers a shaped
 * crafting recipe that yields them.
 */
package com.gmail.gustllund;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class MrFreeze extends JavaPlugin {

	ChatColor aqua = ChatColor.AQUA;
	ChatColor darkAqua = ChatColor.DARK_AQUA;
	ChatColor bold = ChatColor.BOLD;

	@Override
	public void onEnable() {
		new Listeners(this);

		ItemStack mrFreeze = new ItemStack(Material.DIAMOND_BOOTS);
		ItemMeta meta = mrFreeze.getItemMeta();
		// The empty string turns the two colour codes into string concatenation; bold comes after
		// the colour because a colour code resets formatting.
		meta.setDisplayName(darkAqua + "" + bold + "Mr-Freeze");
		mrFreeze.setItemMeta(meta);

		ShapedRecipe freeze = new ShapedRecipe(mrFreeze);
		// Water buckets at the corners, diamonds on the edges, ice in the centre.
		freeze.shape("WDW", "DID", "WDW");

		freeze.setIngredient('W', Material.WATER_BUCKET);
		freeze.setIngredient('D', Material.DIAMOND);
		freeze.setIngredient('I', Material.ICE);

		this.getServer().addRecipe(freeze);
	}

	@Override
	public void onDisable() {

	}
}
