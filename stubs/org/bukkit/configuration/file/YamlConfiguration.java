// Stand-in for the Bukkit API's YAML configuration.
package org.bukkit.configuration.file;

import java.io.Reader;

public class YamlConfiguration extends FileConfiguration {
	/**
	 * Bad YAML throws here; Bukkit logs it instead.
	 */
	public static YamlConfiguration loadConfiguration(Reader reader) {
		YamlConfiguration config = new YamlConfiguration();
		config.read(reader);
		return config;
	}
}
