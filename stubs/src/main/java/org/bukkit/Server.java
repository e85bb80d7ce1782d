// Stand-in for a Minecraft server: loads the plug-ins, then takes typed lines for the players (README.md).
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.util.Vector;
import org.yaml.snakeyaml.Yaml;

public class Server {
	private final World world = new World();
	private final List<Player> players = new ArrayList<>();
	private final List<ShapedRecipe> recipes = new ArrayList<>();
	private final Map<String, JavaPlugin> plugins = new LinkedHashMap<>(), commands = new HashMap<>();
	private final PluginManager pluginManager = new PluginManager();
	private final CommandSender console = new CommandSender("CONSOLE");

	public Server() {
		Bukkit.server = this;
	}

	public void load(ClassLoader loader) throws Exception {
		Map<String, Object> yml;
		try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
			yml = new Yaml().load(in);
		}
		String name = (String) yml.get("name");
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) yml.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(name);
		plugins.put(name, plugin);
		// Only the command names are registered; plugin.yml aliases are ignored, unlike Bukkit.
		if (yml.get("commands") instanceof Map<?, ?> names) {
			names.keySet().forEach(command -> commands.put(command.toString().toLowerCase(), plugin));
		}
		System.out.println("Enabling " + name);
		// onEnable is called with no onLoad first, unlike Bukkit.
		plugin.onEnable();
	}

	public void stop() {
		// Disables plugins in load order; Bukkit disables them in reverse order.
		plugins.forEach((name, plugin) -> {
			System.out.println("Disabling " + name);
			plugin.onDisable();
		});
	}

	public Player join(String name, String... nodes) {
		Player player = new Player(name, new Location(world, 0, 0, 0), nodes);
		players.add(player);
		System.out.println(name + " joined");
		return player;
	}

	/**
	 * Matches exact names only, ignoring case; Bukkit's getPlayer also accepts a name prefix.
	 */
	public Player getPlayer(String name) {
		return players.stream().filter(player -> player.getName().equalsIgnoreCase(name)).findFirst().orElse(null);
	}

	public CommandSender getConsoleSender() {
		return console;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public void addRecipe(ShapedRecipe recipe) {
		recipes.add(recipe);
	}

	public void craft(Player player, Material... grid) {
		recipes.stream().filter(recipe -> recipe.matches(grid)).findFirst().ifPresent(recipe -> player.getInventory().setItemInHand(recipe.getResult()));
	}

	public void broadcast(String message) {
		players.forEach(player -> player.sendMessage(message));
		console.sendMessage(message);
	}

	public boolean dispatchCommand(CommandSender sender, String line) {
		String[] words = line.split(" ");
		String label = words[0].toLowerCase();
		String[] args = Arrays.copyOfRange(words, 1, words.length);
		if (commands.containsKey(label)) {
			// A false result is just returned; Bukkit would also send the usage text from
			// plugin.yml if one is set.
			return commands.get(label).onCommand(sender, new Command(label), label, args);
		} else if (label.equals("say")) {
			broadcast("[" + (sender instanceof Player ? sender.getName() : "Server") + "] " + String.join(" ", args));
			return true;
		}
		sender.sendMessage("Unknown command");
		return false;
	}

	public static void main(String[] arguments) throws Exception {
		Server server = new Server();
		File[] jars = new File("plugins").listFiles((folder, name) -> name.endsWith(".jar"));
		Arrays.sort(jars);
		for (File jar : jars) {
			server.load(new URLClassLoader(new URL[] { jar.toURI().toURL() }, Server.class.getClassLoader()));
		}
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");) {
			String[] w = line.trim().split(" +");
			Player player = w.length > 1 ? server.getPlayer(w[1]) : null;
			try {
				switch (w[0]) {
				case "join" -> server.join(w[1], Arrays.copyOfRange(w, 2, w.length));
				case "chat" -> player.chat(line.trim().split(" +", 3)[2]);
				case "give" -> player.getInventory().setItemInHand(new ItemStack(Material.valueOf(w[2])));
				case "craft" -> server.craft(player, Arrays.stream(w, 2, 11).map(Material::valueOf).toArray(Material[]::new));
				case "shoot" -> player.shoot(new Vector(d(w[2]), d(w[3]), d(w[4])));
				case "move" -> player.move(d(w[2]), d(w[3]), d(w[4]));
				case "kill" -> player.die(w.length > 2 ? server.getPlayer(w[2]) : null);
				case "inv" -> System.out.println("hand: " + player.getInventory().getItemInHand() + ", inventory: " + player.getInventory().items);
				default -> server.dispatchCommand(server.console, line.trim());
				}
			} catch (RuntimeException e) {
				System.out.println(e);
			}
		}
		server.stop();
	}

	private static double d(String number) {
		return Double.parseDouble(number);
	}
}
