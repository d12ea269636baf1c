// Stand-in for Bukkit's FileConfiguration: the top-level values of a YAML file, falling back to its defaults.
package org.bukkit.configuration.file;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
	private final Map<String, Object> values;
	private final FileConfiguration defaults;

	private FileConfiguration(Map<String, Object> values, FileConfiguration defaults) {
		this.values = values == null ? new HashMap<String, Object>() : values;
		this.defaults = defaults;
	}

	public static FileConfiguration load(InputStream in, FileConfiguration defaults) {
		return new FileConfiguration(in == null ? null : new Yaml().<Map<String, Object>>load(in), defaults);
	}

	public FileConfiguration options() { return this; }
	/**
	 * The flag is ignored and nothing is copied.
	 */
	public FileConfiguration copyDefaults(boolean copy) { return this; }

	private Object get(String path) {
		Object value = values.get(path);
		// Only top-level keys are read; a dotted path is not followed into sections as it is in
		// Bukkit.
		return value == null && defaults != null ? defaults.get(path) : value;
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public List<String> getStringList(String path) {
		List<String> list = new ArrayList<String>();
		Object value = get(path);
		if (value instanceof List) for (Object item : (List<?>) value) list.add(String.valueOf(item));
		return list;
	}
}
