// Stand-in for the Bukkit scheduler's repeating task; one tick is 50 ms.
package org.bukkit.scheduler;

import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable {
	/**
	 * Runs off-thread, unlike Bukkit's main-thread timer.
	 */
	public void runTaskTimer(JavaPlugin plugin, long delay, long period) {
		Executors.newSingleThreadScheduledExecutor().scheduleAtFixedRate(this, delay * 50, period * 50, TimeUnit.MILLISECONDS);
	}
}
