// Stand-in for the Bukkit API (stubs/, not the real server): plugin.yml and config.yml from the plug-in's own
// class loader, the data folder plugins/<name> under the server's folder.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;

public class JavaPlugin {

	private final Server server = Bukkit.getServer();
	private final PluginDescriptionFile description;
	private final File dataFolder;
	private final Map<String, Command> commands = new HashMap<>();
	private FileConfiguration config;

	public JavaPlugin() {
		description = new PluginDescriptionFile(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
		dataFolder = new File(server.getFolder(), "plugins/" + description.getName());
		description.getCommands().forEach((name, command) -> commands.put(name, new Command((String) command.get("usage"))));
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public Server getServer() { return server; }

	public PluginDescriptionFile getDescription() { return description; }

	public File getDataFolder() { return dataFolder; }

	public Command getCommand(String name) { return commands.get(name); }

	public FileConfiguration getConfig() {
		if (config == null) {
			reloadConfig();
		}
		return config;
	}

	/** Reads config.yml from the data folder again, with the jar's config.yml as its defaults. */
	public void reloadConfig() {
		File file = new File(dataFolder, "config.yml");
		try {
			// Malformed YAML throws here, whereas Bukkit's loader logs the error and keeps an
			// empty configuration.
			config = new FileConfiguration(file.exists() ? Files.readString(file.toPath()) : "",
					new FileConfiguration(resource("config.yml"), null));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public void saveConfig() {
		File file = new File(dataFolder, "config.yml");
		file.getParentFile().mkdirs();
		try {
			// A failed write throws here, unlike Bukkit, whose saveConfig logs the error and
			// carries on.
			Files.writeString(file.toPath(), getConfig().saveToString());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private String resource(String name) {
		try (InputStream in = getClass().getClassLoader().getResourceAsStream(name)) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
