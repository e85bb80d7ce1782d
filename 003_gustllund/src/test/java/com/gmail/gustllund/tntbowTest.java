/*
 * Drives the Tntbow plugin through the stub Server. start resets plugins/Tntbow/config.yml, loads
 * the plugin, joins Alice and Bob, and has both craft a bow ringed with TNT. Tests then chat,
 * shoot, move and kill, and read back messages, the world's entity list and inventories. Passing
 * null to start leaves no config, so the plugin writes its defaults.
 */
package com.gmail.gustllund;

import static org.bukkit.Material.BOW;
import static org.bukkit.Material.TNT;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.Vector;
import org.junit.jupiter.api.Test;

class tntbowTest {
	static final Path CONFIG = Path.of("plugins/Tntbow/config.yml");
	static final String DENIED = "You don´t have Permission - please contact an admin or owner if you have questions";
	static final String REWARD = "Well done! You killed someone with tntbow very nice - here is your reward!";
	static final Vector VELOCITY = new Vector(0, 0.5, 2);
	Server server;
	Player alice, bob;

	/** Writes config.yml (none for null), enables tntbow; Alice (op) and Bob craft a tntbow. */
	void start(String config, String... bobNodes) throws Exception {
		Files.deleteIfExists(CONFIG);
		if (config != null) {
			Files.createDirectories(CONFIG.getParent());
			Files.writeString(CONFIG, config);
		}
		server = new Server();
		server.load(getClass().getClassLoader());
		// In the stub, op is only a literal node; Alice passes because it equals the default Shoot
		// and Help Permissions values.
		alice = server.join("Alice", "op");
		bob = server.join("Bob", bobNodes);
		for (Player player : List.of(alice, bob)) {
			server.craft(player, TNT, TNT, TNT, TNT, BOW, TNT, TNT, TNT, TNT);
		}
	}

	/** Everything the player received, without format codes. */
	static String received(Player player) {
		return String.join("\n", player.messages).replaceAll("§.", "");
	}

	static String entities(Player player) {
		// Gives one line per entity in spawn order, built from Location's x y z text and the
		// Vector record's text.
		return player.getWorld().entities.stream().map(entity -> entity.type + " at " + entity.getLocation() + " flying " + entity.getVelocity() + "\n").reduce("", String::concat);
	}

	@Test
	void enablingLogsWritesTheConfigAndRegistersTheRecipe() throws Exception {
		List<String> logged = new ArrayList<>();
		Logger logger = Logger.getLogger("Tntbow");
		// List.add returns true, so the filter records every message and still lets it through.
		logger.setFilter(record -> logged.add(record.getMessage().replaceAll("§.", "")));
		start(null);
		server.stop();
		// Loggers are shared by name across tests, so the hook is removed.
		logger.setFilter(null);
		assertEquals(List.of("[Tntbow]is ready to go!", "[Tntbow]is saying good-bye!"), logged);
		assertEquals("# Tntbow config section\nShoot Permissions: op\nHelp Permissions: op\n", Files.readString(CONFIG));
		ItemStack bow = alice.getInventory().getItemInHand();
		assertEquals(BOW, bow.getType());
		assertEquals("Tntbow", bow.getItemMeta().getDisplayName());
		assertEquals(10, bow.getEnchantmentLevel(Enchantment.ARROW_INFINITE));
	}

	@Test
	void helpAndInfoNeedTheHelpPermissionOrTntbowChat() throws Exception {
		start(null);
		Player carol = server.join("Carol", "tntbow.chat");
		alice.chat("/tntbow help");
		carol.chat("/tntbow info");
		bob.chat("/tntbow help");
		bob.chat("/tntbow info");
		// Unknown command follows each reply because dispatchCommand does not know tntbow, so the
		// help text comes from the plugin's command preprocess handler.
		assertEquals("[Tntbow]Tntbow help section\n/tntbow info displays information about this plugin\nUnknown command", received(alice));
		assertEquals("[Tntbow]Tntbow info section\nAuthor: plugindev(Dev_100)\nIf you have any questions please contact Plugin creator on www.plugins.example/tntbow\nUnknown command", received(carol));
		assertEquals(DENIED + "\nUnknown command\n" + DENIED + "\nUnknown command", received(bob));
	}

	@Test
	void shootingATntbowTurnsTheArrowIntoTnt() throws Exception {
		start(null);
		alice.move(10, 64, 10);
		alice.shoot(VELOCITY);
		// A single PRIMED_TNT sits at Alice's spot with the shot velocity, so the arrow was
		// removed and replaced.
		assertEquals("PRIMED_TNT at 10.0 64.0 10.0 flying " + VELOCITY + "\n", entities(alice));
	}

	@Test
	void aPlainBowShootsAnArrow() throws Exception {
		start(null);
		// An unnamed bow keeps its arrow.
		alice.getInventory().setItemInHand(new ItemStack(BOW));
		alice.shoot(VELOCITY);
		assertEquals("ARROW at 0.0 0.0 0.0 flying " + VELOCITY + "\n", entities(alice));
	}

	@Test
	void aKillInLineWithTheTntRewardsTheKiller() throws Exception {
		start(null);
		alice.move(10, 64, 10);
		alice.shoot(VELOCITY);
		// Block 7, 61, 7 is three blocks below the shot's block 10, 64, 10 on each axis.
		bob.move(7.5, 61.2, 7.9);
		bob.die(alice);
		assertEquals(REWARD, received(alice));
		// The reward lands in the inventory list, not in the hand.
		assertEquals("[2 IRON_INGOT]", alice.getInventory().items.toString());
	}

	@Test
	void onlyTheLastShotsBlockAndItsLineCount() throws Exception {
		start(null);
		alice.move(10, 64, 10);
		alice.shoot(VELOCITY);
		alice.move(20, 64, 20);
		alice.shoot(VELOCITY);
		bob.move(10, 64, 10);
		// Bob dies in the first shot's block, which no longer counts.
		bob.die(alice);
		bob.move(20, 64, 21);
		// This is one block off in z from the last shot's block, 20, 64, 20.
		bob.die(alice);
		assertEquals("", received(alice));
		bob.move(20.5, 64, 20.5);
		// 20.5 floors to block 20, the last shot's own block.
		bob.die(alice);
		assertEquals(REWARD, received(alice));
	}

	@Test
	void theShooterIsToldOnceOnTheNextMove() throws Exception {
		start(null);
		alice.shoot(VELOCITY);
		bob.move(50, 50, 50);
		bob.die(alice);
		bob.move(51, 50, 50);
		// Though Bob and Alice move three more times after the kill, only one reward message
		// arrives.
		alice.move(1, 0, 0);
		alice.move(2, 0, 0);
		assertEquals(REWARD, received(alice));
	}

	@Test
	void theConfiguredPermissionNodesTakeEffect() throws Exception {
		// Alice holds only op; Bob holds both configured nodes.
		start("Shoot Permissions: tnt.archer\nHelp Permissions: tnt.helper\n", "tnt.archer", "tnt.helper");
		alice.shoot(VELOCITY);
		alice.chat("/tntbow help");
		bob.shoot(VELOCITY);
		bob.chat("/tntbow help");
		assertEquals("You do not have permission! - If you have questions ask an op!\n" + DENIED + "\nUnknown command", received(alice));
		assertEquals("[Tntbow]Tntbow help section\n/tntbow info displays information about this plugin\nUnknown command", received(bob));
		// Neither player moved, so both shots start at 0, 0, 0; only Bob's became TNT.
		assertEquals("ARROW at 0.0 0.0 0.0 flying " + VELOCITY + "\nPRIMED_TNT at 0.0 0.0 0.0 flying " + VELOCITY + "\n", entities(alice));
	}
}
