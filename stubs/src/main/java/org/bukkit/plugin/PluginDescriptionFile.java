// Stand-in for the Bukkit API (stubs/, not the real server): what plugin.yml says.
package org.bukkit.plugin;

import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile {

	private final Map<String, Object> yml;

	public PluginDescriptionFile(String yaml) { this.yml = new Yaml().load(yaml); }

	public String getName() { return (String) yml.get("name"); }

	public String getVersion() { return String.valueOf(yml.get("version")); }

	public String getMain() { return (String) yml.get("main"); }

	@SuppressWarnings("unchecked")
	public Map<String, Map<String, Object>> getCommands() { return (Map<String, Map<String, Object>>) yml.get("commands"); }
}
