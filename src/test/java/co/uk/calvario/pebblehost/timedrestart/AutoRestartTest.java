/*
 * Tests the timed-restart plugin by loading it through the stubbed plugin manager into a fresh
 * temporary plugins folder, then reporting whether it is still enabled. The shared server records
 * each broadcast message and each restart call in the events list, so the tests can assert their
 * order. The timing test sets a restart minute in the Asia/Tokyo zone shortly ahead and polls
 * until the restart is recorded.
 */
package co.uk.calvario.pebblehost.timedrestart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class AutoRestartTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	/**
	 * Copy-on-write because the plugin's repeating task may add events from a scheduler thread
	 * while the test thread polls the list.
	 */
	private final List<String> events = new CopyOnWriteArrayList<String>();
	private final Server server = new Server() {
		@Override
		public Spigot spigot() {
			return new Spigot() {
				@Override
				public void restart() {
					events.add("restart");
				}
			};
		}

		@Override
		public void broadcastMessage(String message) {
			events.add(message);
		}
	};

	private boolean startsEnabled(Server server, String config) throws Exception {
		File plugins = folder.newFolder();
		if (config != null) {
			new File(plugins, "TimedRestart").mkdir();
			Files.write(new File(plugins, "TimedRestart/config.yml").toPath(), config.getBytes("UTF-8"));
		}
		Bukkit.setServer(server);
		JavaPlugin plugin = server.getPluginManager().loadPlugin(server, plugins);
		server.getPluginManager().enablePlugin(plugin);
		return server.getPluginManager().isPluginEnabled(plugin);
	}

	@Test
	public void firstStartWritesBundledConfig() throws Exception {
		assertTrue(startsEnabled(server, null));
		// The temporary root holds only the plugins folder that startsEnabled created.
		File saved = new File(folder.getRoot().listFiles()[0], "TimedRestart/config.yml");
		assertTrue(new String(Files.readAllBytes(saved.toPath()), "UTF-8").contains("restartTimeZone: Europe/London"));
	}

	@Test
	public void serverWithoutSpigotDisablesPlugin() throws Exception {
		assertFalse(startsEnabled(new Server() {
			@Override
			public Spigot spigot() {
				throw new UnsupportedOperationException();
			}
		}, null));
	}

	@Test
	public void malformedTimeOrWarningDisablesPlugin() throws Exception {
		assertFalse(startsEnabled(server, "restartTime: noon"));
		assertFalse(startsEnabled(server, "warnings: ['sixty:&cSoon']"));
	}

	@Test(timeout = 90000)
	public void warnsThenRestartsAtConfiguredTimeInZone() throws Exception {
		// Adding 68 s and then truncating puts the restart 8 to 68 s ahead: at 10:15:55 it gives
		// 10:17:03, cut to 10:17, which is 65 s away and enough time for both warnings.
		ZonedDateTime restart = ZonedDateTime.now(ZoneId.of("Asia/Tokyo")).plusSeconds(68).truncatedTo(ChronoUnit.MINUTES);
		// Sleeps to half a second past the next whole second (at 12.200 s it sleeps 1300 ms, to
		// 13.500 s), which uses up to 1.5 s of that margin.
		Thread.sleep(1500 - System.currentTimeMillis() % 1000);
		assertTrue(startsEnabled(server, "restartTime: '" + restart.format(DateTimeFormatter.ofPattern("HH:mm"))
				+ "'\nrestartTimeZone: Asia/Tokyo\nwarnings: ['3:&aSoon: 3s', '1:&cNow']"));
		while (!events.contains("restart")) {
			Thread.sleep(50);
		}
		// Colour codes arrive translated from & to §, and the 3-second warning comes before the
		// 1-second one, then the restart.
		assertEquals(Arrays.asList("\u00a7aSoon: 3s", "\u00a7cNow", "restart"), events.subList(0, 3));
	}
}
