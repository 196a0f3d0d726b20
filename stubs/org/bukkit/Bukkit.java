// Stand-in for the Bukkit API's static access to the running server.
package org.bukkit;

public final class Bukkit {
	private static Server server;

	public static void setServer(Server server) {
		Bukkit.server = server;
	}

	public static Server.Spigot spigot() {
		return server.spigot();
	}

	public static void broadcastMessage(String message) {
		server.broadcastMessage(message);
	}
}
