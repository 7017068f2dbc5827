// Stand-in for the Bukkit API (stubs/, not the real server): what plugin.yml says.
package org.bukkit.plugin;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile {

	private final Map<String, Object> yml;

	/** Reads plugin.yml from the stream and closes it. */
	public PluginDescriptionFile(InputStream stream) {
		try (stream) {
			this.yml = new Yaml().load(stream);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public String getName() { return (String) yml.get("name"); }

	public String getVersion() { return String.valueOf(yml.get("version")); }

	public String getMain() { return (String) yml.get("main"); }

	@SuppressWarnings("unchecked")
	public Map<String, Map<String, Object>> getCommands() { return (Map<String, Map<String, Object>>) yml.get("commands"); }
}
