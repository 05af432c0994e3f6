package de.lanvaren.truckerlee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import de.lanvaren.truckerlee.managers.BackgroundManager;
import de.lanvaren.truckerlee.managers.BackgroundManager.BACKGROUNDMODE;
import de.lanvaren.truckerlee.managers.GameManager;
import de.lanvaren.truckerlee.managers.WeatherManager;
import de.lanvaren.truckerlee.managers.WeatherManager.WEATHERSTATE;
import de.lanvaren.truckerlee.stations.Station;

import java.lang.reflect.Field;
import java.util.Random;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Short tours to and fro between the coal station (3) and the sand pit (5). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class BackgroundsTest {

	/** The backgrounds one after the other; a tour that reaches its station moves on by one. */
	private static final BACKGROUNDMODE[] CYCLE = { BACKGROUNDMODE.DAY, BACKGROUNDMODE.DAY, BACKGROUNDMODE.NIGHT, BACKGROUNDMODE.CITY,
			BACKGROUNDMODE.WINTER, BACKGROUNDMODE.NIGHT, BACKGROUNDMODE.CITY };

	@Rule
	public TemporaryFolder storage = new TemporaryFolder();

	@Test
	public void eachTourDrivenShowsTheNextBackgroundAndWeatherThatFitsIt() throws Exception {
		new SaveRows().at(3).close();
		Player player = new Player(storage.getRoot());
		Drive.fromShop(player);
		// Each tour draws the bad weather's one in ten.
		Field random = WeatherManager.class.getDeclaredField("random");
		random.setAccessible(true);
		random.set(WeatherManager.getInstance(), new Random() {
			@Override
			public int nextInt(int bound) {
				return 0;
			}
		});

		int driven = 0;
		for (int tour = 0; tour < 9; tour++) {
			Station target = tour % 2 == 0 ? GameManager.sandStation : GameManager.coleStation;
			Drive.tour(player, target);
			BACKGROUNDMODE mode = BackgroundManager.getBackgroundmode();
			assertEquals(CYCLE[driven % CYCLE.length], mode);
			// The printed screen names the background by its layers' textures.
			assertTrue(player.line("background: ").contains("gfx/background/" + mode.name().toLowerCase() + "/"));

			// Rain falls by day and by night, snow in winter, neither in the city; the printed
			// screen shows it as particles over the level.
			WEATHERSTATE weather = WeatherManager.getInstance().getWeatherState();
			if (mode == BACKGROUNDMODE.CITY) {
				assertEquals(WEATHERSTATE.CLEAR, weather);
				assertNull(player.line("weather: "));
			} else if (mode == BACKGROUNDMODE.WINTER) {
				assertEquals(WEATHERSTATE.SNOW, weather);
				assertEquals("weather: gfx/snowflake.png", player.line("weather: "));
			} else {
				assertEquals(WEATHERSTATE.RAIN, weather);
				assertEquals("weather: gfx/raindrop.png", player.line("weather: "));
			}

			Drive.finish(player);
			if (GameManager.getInstance().getActuallyStation() == target) {
				driven++;
			}
		}
		assertTrue(driven > CYCLE.length);
	}
}
