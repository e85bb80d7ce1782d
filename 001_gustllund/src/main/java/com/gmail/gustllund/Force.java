/*
 * Bukkit plugin behind two commands: "force" makes an online player send a chat line, and
 * "forcecmd" runs a command as the server console. onEnable saves the default config and creates
 * an empty whitelist file if it is absent. Each command needs a player sender with a matching
 * permission, then reads the config switches on every call. With "whitelist" set to on, the
 * sender's name must match a trimmed line of the whitelist file, ignoring case.
 */
package com.gmail.gustllund;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Force extends JavaPlugin{

	/**
	 * Colour shortcuts for messages; prefix puts a bold reset-terminated tag in front of error
	 * replies.
	 */
	ChatColor green = ChatColor.GREEN;
	ChatColor reset = ChatColor.RESET;
	ChatColor red = ChatColor.RED;
	ChatColor yellow = ChatColor.YELLOW;
	ChatColor gold = ChatColor.GOLD;
	ChatColor blue = ChatColor.BLUE;
	ChatColor bold = ChatColor.BOLD;
	ChatColor darkAqua = ChatColor.DARK_AQUA;
	ChatColor lightPurple = ChatColor.LIGHT_PURPLE;
	String prefix = "" + blue + bold + "<" + gold + bold + "FORCE" + blue + bold + "> " + reset;
	/**
	 * Relative path, resolved against the server's working directory; both commands reread it on
	 * each use.
	 */
	File whitelist = new File("plugins/Force/whitelist.txt");

	public void onEnable() {

		// The constructor registers the listener with the plugin manager.
		new ZeListeners(this);

		final FileConfiguration conf = this.getConfig();
		// copyDefaults with saveConfig writes default values into the saved config when keys are
		// missing.
		conf.options().copyDefaults(true);
		this.saveConfig();

		System.out.println(green + "Force turned on");
		if (!whitelist.exists()) {
			try {
				// A failed create only prints a stack trace; enabling continues.
				whitelist.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

	}
	
	public void onDisable() {
		System.out.println(darkAqua + "Force turned off");
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {	
		if (cmd.getName().equalsIgnoreCase("force")){
			if (!(sender instanceof Player)) {
				System.out.println("u hv to be a player");
			} else {		
				Player p = (Player) sender;
				// The first argument names the target; with no arguments target stays null and the
				// sender gets "Player not found!".
				Player target = args.length > 0 ? Bukkit.getPlayer(args[0]) : null;
				if (p.hasPermission("force.player") || p.hasPermission("force.*")) {
					if (target == null) {
						p.sendMessage(prefix + red + "Player not found!");
						return true;
					}
					String bypass = this.getConfig().getString("bypass");
					// The bypass needs config "bypass" set to on, in any case, and the target
					// holding force.bypass or force.*.
					if (bypass.equalsIgnoreCase("on") && (target.hasPermission("force.bypass") || target.hasPermission("force.*"))) {
						p.sendMessage(prefix + red + "You cant force this player!");
					} else {
						String whitelistMode = this.getConfig().getString("whitelist");
						if (whitelistMode.equalsIgnoreCase("on")) {
							BufferedReader br = null;
							try {
								String sCurrentLine;
								br = new BufferedReader(new FileReader(whitelist));
								// every whitelist line matching the sender's name triggers the force
								while ((sCurrentLine = br.readLine()) != null) {
									if (sCurrentLine.trim().equalsIgnoreCase(p.getName())) {
										String wholeCmd = "";
										// Arguments after the target are joined with single
										// spaces, so "/force Steve hello there" yields "hello
										// there", and a lone target yields empty text.
										for (int i=1;i<args.length;i++){
											if (i == 1) {
												wholeCmd += args[i];
											} else {
												wholeCmd += " " + args[i];
											}
										}
										p.sendMessage(green + "You forced " + darkAqua + bold + target.getName() + reset + green + " to chat " + yellow + bold + wholeCmd);
										// Player.chat sends the text as if the target typed it, so
										// a leading slash runs it as the target's command.
										target.chat(wholeCmd);
									}
								}
							
							} catch (IOException ex) {
								ex.printStackTrace();
							} finally {
								try {
									// Closing in finally releases the file even when reading
									// throws.
									if (br != null)br.close();
								} catch (IOException exe) {
									exe.printStackTrace();
								}
							}	
						} else if (whitelistMode.equalsIgnoreCase("off")) {
							String wholeCmd = "";
							for (int i=1;i<args.length;i++){
								if (i == 1) {
									wholeCmd += args[i];
								} else {
									wholeCmd += " " + args[i];
								}
							}
							p.sendMessage(green + "You forced " + darkAqua + bold + target.getName() + reset + green + " to chat " + yellow + bold + wholeCmd);
							target.chat(wholeCmd);
						} else {
							// Any value other than on or off for "whitelist" stops the command
							// instead of picking a default.
							p.sendMessage(prefix + red + "Unknown argument - check whitelist in config and change it to [on/off]");
						}
					}
				} else {
					p.sendMessage(prefix + red + "Say whaaat - u need permissions dude!");
				}
			}
			// Returning true for every outcome keeps Bukkit from printing the usage text.
			return true;
		} else if (cmd.getName().equalsIgnoreCase("forcecmd")){
			if (!(sender instanceof Player)) {
				System.out.println("u hv to be a player");
			} else {		
				Player p = (Player) sender;
				if (p.hasPermission("force.cmd") || p.hasPermission("force.*")) {
					String forceCmd = this.getConfig().getString("force cmd");
					if (forceCmd.equalsIgnoreCase("on")) {
						String whitelistMode = this.getConfig().getString("whitelist");
						if (whitelistMode.equalsIgnoreCase("on")) {
							BufferedReader br = null;
							try {
								String sCurrentLine;
								br = new BufferedReader(new FileReader(whitelist));
								// every whitelist line matching the sender's name triggers the command
								while ((sCurrentLine = br.readLine()) != null) {
									if (sCurrentLine.trim().equalsIgnoreCase(p.getName())) {
										String command = "";
										// With no target, every argument goes into the command, so
										// "/forcecmd say hi" dispatches "say hi".
										for (int i=0;i<args.length;i++){
											String now = args[i];
											if (command.isEmpty()) {
												command = now;
											} else {
												command += " " + now;
											}
										}
										p.sendMessage(green + "You forced " + lightPurple + bold + "the console" + reset + green + " to do " + yellow + bold + command);
										// The console sender runs the command, not the player, so
										// the player's own permissions do not limit it.
										Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(), command);
									}
								}
							
							} catch (IOException ex) {
								ex.printStackTrace();
							} finally {
								try {
									if (br != null)br.close();
								} catch (IOException exe) {
									exe.printStackTrace();
								}
							}	
						} else if (whitelistMode.equalsIgnoreCase("off")) {
							String command = "";
							for (int i=0;i<args.length;i++){
								String now = args[i];
								if (command.isEmpty()) {
									command = now;
								} else {
									command += " " + now;
								}
							}
							p.sendMessage(green + "You forced " + lightPurple + bold + "the console" + reset + green + " to do " + yellow + bold + command);
							Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(), command);
						} else {
							p.sendMessage(prefix + red + "Unknown argument - check whitelist in config and change it to [on/off]");
						}							
					} else if (forceCmd.equalsIgnoreCase("off")) {
						// With "force cmd" off, forcecmd is refused for everyone, even holders of
						// force.*.
						p.sendMessage(prefix + red + "Force cmd is deactivated!");
					} else {
						p.sendMessage(prefix + red + "Unknown argument - check force cmd in config and change it to [on/off]");
					}
				} else {
					p.sendMessage(prefix + red + "Say whaaat - u need permissions dude!");
				}
			}
			return true;
		}
		// Commands other than force and forcecmd return false, so Bukkit shows their usage.
		return false;
	}
}
