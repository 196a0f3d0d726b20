// Stand-in for the Bukkit API's configuration: top-level keys, read and written with SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
	/**
	 * Holds only top-level keys: unlike Bukkit, getString and getStringList never follow a dotted
	 * path into nested sections.
	 */
	private final Map<String, Object> values = new LinkedHashMap<String, Object>();

	public String getString(String path) {
		Object value = values.get(path);
		return value == null ? null : value.toString();
	}

	public List<String> getStringList(String path) {
		List<String> list = new ArrayList<String>();
		Object value = values.get(path);
		if (value instanceof List) {
			for (Object element : (List<?>) value) {
				list.add(String.valueOf(element));
			}
		}
		return list;
	}

	public void load(File file) throws IOException {
		try (Reader reader = new FileReader(file)) {
			read(reader);
		}
	}

	void read(Reader reader) {
		Map<String, Object> loaded = new Yaml().load(reader);
		if (loaded != null) {
			values.putAll(loaded);
		}
	}

	public void save(File file) throws IOException {
		try (Writer writer = new FileWriter(file)) {
			new Yaml().dump(values, writer);
		}
	}
}
