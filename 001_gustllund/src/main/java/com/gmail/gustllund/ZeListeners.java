/*
 * Listener with no event handlers that registers itself with the plugin manager when constructed.
 */
package com.gmail.gustllund;

import org.bukkit.event.Listener;

public class ZeListeners implements Listener {

	public ZeListeners(Force plugin) {
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
	}
}
