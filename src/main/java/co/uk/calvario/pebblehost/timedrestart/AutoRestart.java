package co.uk.calvario.pebblehost.timedrestart;

import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * {@link AutoRestart} is a way of restarting your server automatically at a
 * specific time every day.
 * 
 * <p><strong>AutoRestart is dependant on Spigot. It will not work on plain
 * Bukkit!</strong>
 * 
 * <h2>How to use</h2>
 * Your configuration file needs at least these keys:
 * 
 * <pre style="font-size: 11px;">{@code
 * 
 * restartTime: 00:00
 * restartTimeZone: Europe/London
 * 
 * }</pre>
 * 
 * The restartTime variable here is what time you wish to restart at. Using a 
 * 24-hour clock, set the hours: and minutes. The optional warnings list holds
 * entries of the form seconds:message that are broadcast that many seconds
 * before the restart.
 */
public final class AutoRestart extends JavaPlugin {
	private Map<Integer, String> warnings;
	private long nextRestart;
	
	@Override
	public void onEnable() {
		boolean usingSpigot = true;
		try {
			// Only checks that the Spigot API is available
			Bukkit.spigot();
		} catch (Exception | NoSuchMethodError e) {
			usingSpigot = false;
		}
		if (!usingSpigot) {
			getLogger().info("ERROR: You are not running a form of Spigot! "
					+ "You cannot use Bukkit for this plugin.");
			getServer().getPluginManager().disablePlugin(this);
			return;
		}
		// Any malformed time, time zone or warning lands in the catch below and disables the
		// plugin.
		try {
			FileConfiguration config = loadConfig("config");
			// Setup the date
			setup(
						config.getString("restartTime"),
						config.getString("restartTimeZone")
					);
			
			// Setup the warnings
			List<String> warningList = config.getStringList("warnings");
			if (warningList == null) {
				warningList = new ArrayList<String>();
			}
			warnings = new HashMap<Integer, String>();
			for (String warning: warningList) {
				// Each entry is split at its first colon: "60:&cRestart in 1 minute" keys 60 to
				// "&cRestart in 1 minute". The message may hold further colons; a repeated number
				// keeps the last message.
				warnings.put(
						Integer.parseInt(warning.split(":")[0]),
						warning.substring(warning.split(":")[0].length()+1)
					);
			}
			
			new BukkitRunnable() {
				@Override
				public void run() {
					// Whole seconds until the restart, truncated toward zero; the timer fires
					// every 20 ticks, about once a second, so each second-mark is normally hit
					// once.
					int left = (int) ((nextRestart - System.currentTimeMillis())/1000);
					// Once the restart moment passes without a restart, the target moves forward
					// one day (86400000 ms) so the cycle repeats.
					if (left < 0) {
						// If the time left is less than 0, add 1 more day 
						nextRestart += 86400000;
						return;
					}
					// Warnings fire only on an exact second match, so a skipped timer tick can
					// miss one.
					if (warnings.containsKey(left)) {
						Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', warnings.get(left)));
					}
					if (left == 0) {
						Bukkit.spigot().restart();
					}
				}
			}.runTaskTimer(this, 20, 20);
		} catch (Exception e) {
			getLogger().info("There is an error in your configuration. Please check "
					+ "the configuration and restart.");
			e.printStackTrace();
			getServer().getPluginManager().disablePlugin(this);
		}
	}
	
	private void setup(String time, String timeZone) {
		// Get Date details from config
		int hours = Integer.parseInt(time.split(":")[0]);
		int minutes = Integer.parseInt(time.split(":")[1]);
		// Setup Calendar
		Calendar c = Calendar.getInstance(TimeZone.getTimeZone(timeZone));
		// Starting from tomorrow at the configured time keeps the result in the future; the check
		// below pulls it back to today when today's time has not passed yet.
		c.add(Calendar.DAY_OF_MONTH, 1);
		c.set(Calendar.HOUR_OF_DAY, hours);
		c.set(Calendar.MINUTE, minutes);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		// Check to see if the time is more than a day away
		if ((c.getTimeInMillis() - System.currentTimeMillis()) > 86400000) {
			// If yes, subtract 1 day 
			c.add(Calendar.DAY_OF_MONTH, -1);
			nextRestart = c.getTimeInMillis();
		} else {
			nextRestart = c.getTimeInMillis();
		}
	}
	
	public FileConfiguration loadConfig(String configuration) throws Exception {
		YamlConfiguration config = null;
		try (InputStreamReader reader = new InputStreamReader(
							this.getResource(configuration+".yml")
							)) {
			config = YamlConfiguration.loadConfiguration(reader);
		}
		File file = new File(
				getDataFolder().getAbsolutePath(),
				configuration+".yml"
				);
		File cdir = new File(getDataFolder().getAbsolutePath());
		// The data folder must exist before the bundled defaults can be saved into it.
		if (!cdir.exists()) {
			cdir.getParentFile().mkdirs();
			cdir.mkdirs();
		}
		// The first run writes the bundled defaults to disk; later runs load the saved file over
		// them, so missing keys fall back to the defaults.
		if (!file.exists()) {
			file.getParentFile().mkdirs();
			file.createNewFile();
			config.save(file);
		} else {
			config.load(file);
		}
		return config;
	}

}
