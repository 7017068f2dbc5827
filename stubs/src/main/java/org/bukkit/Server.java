// Stand-in for the Minecraft server (stubs/, not the real server): it loads the plug-in that plugin.yml names,
// calls onEnable, runs the lines it reads (see README.md) until "stop" or the end of input, then calls onDisable.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {

	private final File folder;
	private final PrintStream out;
	final CommandSender console;
	final BukkitScheduler scheduler = new BukkitScheduler();
	private final PluginManager pluginManager = new PluginManager();
	private final Map<String, World> worlds = new HashMap<>();
	private final Map<String, Player> players = new HashMap<>();
	private JavaPlugin plugin;

	/** folder holds plugins/; the console and the players print to out. */
	public Server(File folder, PrintStream out) {
		this.folder = folder;
		this.out = out;
		this.console = new CommandSender(out);
		for (String name : new String[] {"world", "world_nether", "world_the_end"}) {
			worlds.put(name, new World(name));
		}
		Bukkit.server = this;
	}

	public static void main(String[] args) throws Exception {
		new Server(new File("."), new PrintStream(System.out, true, StandardCharsets.UTF_8))
				.run(new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)));
	}

	public File getFolder() { return folder; }

	public World getWorld(String name) { return worlds.get(name); }

	public PluginManager getPluginManager() { return pluginManager; }

	public void run(BufferedReader in) throws Exception {
		ClassLoader loader = Server.class.getClassLoader();
		String main = new PluginDescriptionFile(loader.getResourceAsStream("plugin.yml")).getMain();
		plugin = (JavaPlugin) Class.forName(main, true, loader).getDeclaredConstructor().newInstance();
		plugin.onEnable();
		for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");) {
			if (!line.isBlank()) {
				runLine(line.trim());
			}
		}
		plugin.onDisable();
	}

	private void runLine(String line) throws ReflectiveOperationException {
		String[] w = line.split("\\s+");
		Player player = w.length > 1 ? players.get(w[1]) : null;
		switch (w[0]) {
		case "join":
			player = new Player(out, w[1], new HashSet<>(Arrays.asList(w).subList(2, w.length)), worldSpawn());
			players.put(w[1], player);
			pluginManager.callEvent(new PlayerJoinEvent(player));
			break;
		case "chat":
			String message = line.split("\\s+", 3)[2];
			PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(player, message);
			pluginManager.callEvent(event);
			if (event.isCancelled()) {
				out.println("cancelled: " + message);
			} else {
				dispatch(player, message.substring(1));
			}
			break;
		case "move":
			Location from = player.getLocation();
			boolean turns = w.length > 6;
			Location to = new Location(w.length > 7 ? getWorld(w[7]) : from.getWorld(), Double.parseDouble(w[2]),
					Double.parseDouble(w[3]), Double.parseDouble(w[4]), turns ? Float.parseFloat(w[5]) : from.getYaw(),
					turns ? Float.parseFloat(w[6]) : from.getPitch());
			// Listeners cannot stop or redirect the move, and the player always lands on to,
			// unlike Bukkit, where a cancelled move event keeps the player at from.
			pluginManager.callEvent(new PlayerMoveEvent(player, from, to));
			player.teleport(to);
			break;
		case "die":
			// The offered respawn point is always a fixed 0, 64, 0 in world with no bed check,
			// unlike Bukkit, which offers a bed or the world's set spawn.
			PlayerRespawnEvent respawn = new PlayerRespawnEvent(player, worldSpawn());
			pluginManager.callEvent(respawn);
			player.teleport(respawn.getRespawnLocation());
			break;
		case "where":
			Location l = player.getLocation();
			out.println(w[1] + ": " + l.getWorld().getName() + " " + l.getX() + " " + l.getY() + " " + l.getZ()
					+ " yaw " + l.getYaw() + " pitch " + l.getPitch());
			break;
		case "tick":
			for (int i = Integer.parseInt(w[1]); i > 0; i--) {
				scheduler.tick();
			}
			break;
		default:
			dispatch(console, line);
		}
	}

	private Location worldSpawn() { return new Location(getWorld("world"), 0, 64, 0, 0, 0); }

	private void dispatch(CommandSender sender, String commandLine) {
		String[] words = commandLine.split(" ");
		Command command = plugin.getCommand(words[0]);
		if (command == null) {
			out.println("Unknown command: " + words[0]);
		} else {
			command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
		}
	}
}
