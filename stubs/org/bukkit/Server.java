// Stand-in for a Spigot server (not the game): loads the plugin, prints broadcasts, exits on restart.
package org.bukkit;

import java.io.File;

import org.bukkit.plugin.PluginManager;

public class Server {
	private final PluginManager pluginManager = new PluginManager();

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public Spigot spigot() {
		return new Spigot();
	}

	public void broadcastMessage(String message) {
		System.out.println(message);
	}

	public static class Spigot {
		public void restart() {
			System.out.println("Restarting the server");
			System.exit(0);
		}
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server();
		Bukkit.setServer(server);
		server.pluginManager.enablePlugin(server.pluginManager.loadPlugin(server, new File("plugins")));
	}
}
