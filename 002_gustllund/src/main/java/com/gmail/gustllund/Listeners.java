/*
 * Constructing it registers it with the server's plugin manager as a listener owned by the given
 * plugin.
 */
package com.gmail.gustllund;

import org.bukkit.event.Listener;

public class Listeners implements Listener {

	public Listeners(MrFreeze plugin) {
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
	}
}
