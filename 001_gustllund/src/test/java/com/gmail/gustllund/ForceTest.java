/*
 * Drives the Force plugin through the stub Server: start writes config.yml and whitelist.txt under
 * plugins/Force, loads the plugin named by plugin.yml, and joins Alice and Bob. Each test then
 * checks what the players or the console received. The files stay on disk between tests. A second
 * start builds a fresh Server, which Bukkit then returns, so earlier players are left behind.
 */
package com.gmail.gustllund;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

class ForceTest {
	static final Path FOLDER = Path.of("plugins/Force");
	Server server;
	Player alice, bob;

	/** Writes config.yml and whitelist.txt, enables Force; Alice and Bob join. */
	void start(String config, String whitelist, String... bobNodes) throws Exception {
		Files.createDirectories(FOLDER);
		Files.writeString(FOLDER.resolve("config.yml"), config);
		Files.writeString(FOLDER.resolve("whitelist.txt"), whitelist);
		server = new Server();
		server.load(getClass().getClassLoader());
		// The stub's hasPermission compares exact strings, so Alice holds just the literal node
		// force.*.
		alice = server.join("Alice", "force.*");
		bob = server.join("Bob", bobNodes);
	}

	/** Everything the sender received, without format codes. */
	static String received(CommandSender sender) {
		// ChatColor renders as § plus one character, so this drops each pair: §3§lMr becomes Mr.
		return String.join("\n", sender.messages).replaceAll("§.", "");
	}

	/** What the run prints on standard output. */
	static String printed(Executable run) throws Throwable {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			run.execute();
		} finally {
			System.setOut(out);
		}
		return printed.toString();
	}

	@Test
	void enablingWritesTheDefaultsAndAnEmptyWhitelist() throws Throwable {
		// Deleted so the plugin must write both files itself.
		Files.deleteIfExists(FOLDER.resolve("config.yml"));
		Files.deleteIfExists(FOLDER.resolve("whitelist.txt"));
		server = new Server();
		String printed = printed(() -> {
			server.load(getClass().getClassLoader());
			server.stop();
		});
		// SnakeYAML quotes on and off because, unquoted, they would read back as booleans.
		assertEquals("whitelist: 'off'\nbypass: 'on'\nforce cmd: 'on'\n", Files.readString(FOLDER.resolve("config.yml")));
		assertEquals(0, Files.size(FOLDER.resolve("whitelist.txt")));
		assertTrue(printed.matches("(?s).*Force turned on.*Force turned off.*"));
	}

	@Test
	void forceMakesTheTargetChatOrRunACommand() throws Exception {
		start("", "");
		// Lower-case bob still finds Bob because the stub Server matches names ignoring case.
		alice.chat("/force bob hello there");
		// The slash makes Bob's chat run say, which broadcasts [Bob] hi.
		alice.chat("/force Bob /say hi");
		assertEquals("You forced Bob to chat hello there\n<Bob> hello there\nYou forced Bob to chat /say hi\n[Bob] hi", received(alice));
	}

	@Test
	void forcecmdMakesTheConsoleRunTheCommand() throws Exception {
		start("", "");
		alice.chat("/forcecmd say hi");
		assertEquals("You forced the console to do say hi\n[Server] hi", received(alice));
	}

	@Test
	void theConsoleCannotForce() throws Throwable {
		start("", "");
		// There is no "to CONSOLE:" prefix, which CommandSender.sendMessage would add, so the
		// refusal is printed straight to standard output.
		assertEquals("u hv to be a player\nu hv to be a player\n", printed(() -> {
			server.dispatchCommand(server.getConsoleSender(), "force Bob hi");
			server.dispatchCommand(server.getConsoleSender(), "forcecmd say hi");
		}));
	}

	@Test
	void forceRefusesWithoutPermissionTargetOrAgainstBypass() throws Exception {
		start("", "", "force.bypass");
		bob.chat("/force Alice hi");
		// No arguments get the same answer as Carol, who never joined.
		alice.chat("/force");
		alice.chat("/force Carol hi");
		alice.chat("/force Bob hi");
		assertEquals("<FORCE> Say whaaat - u need permissions dude!", received(bob));
		assertEquals("<FORCE> Player not found!\n<FORCE> Player not found!\n<FORCE> You cant force this player!", received(alice));

		// Here Bob holds force.* but not force.bypass, and the force goes through.
		start("bypass: 'nope'\n", "", "force.*");
		alice.chat("/force Bob hi");
		assertEquals("You forced Bob to chat hi\n<Bob> hi", received(alice));
	}

	@Test
	void theWhitelistDecidesWhoForces() throws Exception {
		// The padded, upper-case ALICE entry still lets Alice force, so entries are matched
		// regardless of spaces or case.
		start("whitelist: 'on'\n", "Carol\n  ALICE \n");
		alice.chat("/force Bob hi");
		alice.chat("/forcecmd say yo");
		assertEquals("You forced Bob to chat hi\n<Bob> hi\nYou forced the console to do say yo\n[Server] yo", received(alice));

		start("whitelist: 'on'\n", "Carol\n");
		alice.chat("/force Bob hi");
		alice.chat("/forcecmd say yo");
		// Off the list, Alice gets no refusal at all for either command.
		assertEquals("", received(alice));

		// Unquoted on is a YAML boolean, which the stub's getString turns into true, not on.
		start("whitelist: on\n", "");
		alice.chat("/force Bob hi");
		alice.chat("/forcecmd say yo");
		assertEquals("<FORCE> Unknown argument - check whitelist in config and change it to [on/off]\n".repeat(2).trim(), received(alice));
	}

	@Test
	void forcecmdObeysItsPermissionAndSwitch() throws Exception {
		start("force cmd: 'off'\n", "");
		bob.chat("/forcecmd say hi");
		alice.chat("/forcecmd say hi");
		assertEquals("<FORCE> Say whaaat - u need permissions dude!", received(bob));
		assertEquals("<FORCE> Force cmd is deactivated!", received(alice));

		start("force cmd: yes\n", "");
		alice.chat("/forcecmd say hi");
		assertEquals("<FORCE> Unknown argument - check force cmd in config and change it to [on/off]", received(alice));
	}
}
