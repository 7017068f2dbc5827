// Stand-in for the Bukkit API (stubs/, not the real server): YAML through snakeyaml, read and written by dotted paths.
package org.bukkit.configuration.file;

import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {

	private final Map<String, Object> root;
	private final FileConfiguration defaults;
	private boolean copyDefaults;

	/** yaml is the file's text; a missing value falls back to defaults, which may be null. */
	public FileConfiguration(String yaml, FileConfiguration defaults) {
		Map<String, Object> loaded = new Yaml().load(yaml);
		this.root = loaded == null ? new LinkedHashMap<>() : loaded;
		this.defaults = defaults;
	}

	/** Any value as text (3 as "3", true as "true"), else the default's, else null. */
	public String getString(String path) {
		Object value = root;
		for (String key : path.split("\\.")) {
			value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
		}
		return value != null ? String.valueOf(value) : defaults != null ? defaults.getString(path) : null;
	}

	public boolean contains(String path) { return getString(path) != null; }

	@SuppressWarnings("unchecked")
	public void set(String path, Object value) {
		String[] keys = path.split("\\.");
		Map<String, Object> section = root;
		for (int i = 0; i < keys.length - 1; i++) {
			section = (Map<String, Object>) section.computeIfAbsent(keys[i], k -> new LinkedHashMap<String, Object>());
		}
		section.put(keys[keys.length - 1], value);
	}

	public FileConfiguration options() { return this; }

	public FileConfiguration copyDefaults(boolean copyDefaults) {
		this.copyDefaults = copyDefaults;
		return this;
	}

	/** The values as YAML, with the defaults under them when copyDefaults(true) was set. */
	public String saveToString() {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		return new Yaml(options).dump(copyDefaults && defaults != null ? merge(defaults.root, root) : root);
	}

	@SuppressWarnings("unchecked")
	private static Map<String, Object> merge(Map<String, Object> under, Map<String, Object> over) {
		Map<String, Object> merged = new LinkedHashMap<>(under);
		over.forEach((key, value) -> merged.merge(key, value, (a, b) -> a instanceof Map && b instanceof Map
				? merge((Map<String, Object>) a, (Map<String, Object>) b) : b));
		return merged;
	}
}
