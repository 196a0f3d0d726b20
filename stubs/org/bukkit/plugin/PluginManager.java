// Stand-in for the Bukkit plugin manager: loads the plugin that plugin.yml on the class path names.
package org.bukkit.plugin;

import java.io.File;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.bukkit.Server;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class PluginManager {
	private final Set<JavaPlugin> enabled = new HashSet<JavaPlugin>();

	public JavaPlugin loadPlugin(Server server, File pluginsFolder) throws Exception {
		Map<String, Object> description;
		try (InputStream in = PluginManager.class.getClassLoader().getResourceAsStream("plugin.yml")) {
			description = new Yaml().load(in);
		}
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).newInstance();
		plugin.init(server, new File(pluginsFolder, (String) description.get("name")));
		return plugin;
	}

	public void enablePlugin(JavaPlugin plugin) {
		enabled.add(plugin);
		plugin.onEnable();
	}

	/**
	 * Only forgets the plugin: unlike Bukkit, it calls no onDisable and cancels none of the
	 * plugin's scheduled tasks.
	 */
	public void disablePlugin(JavaPlugin plugin) {
		enabled.remove(plugin);
	}

	public boolean isPluginEnabled(JavaPlugin plugin) {
		return enabled.contains(plugin);
	}
}
