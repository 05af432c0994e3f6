package de.lanvaren.truckerlee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.lanvaren.truckerlee.managers.BackgroundManager;
import de.lanvaren.truckerlee.managers.BackgroundManager.BACKGROUNDMODE;
import de.lanvaren.truckerlee.managers.GameManager;
import de.lanvaren.truckerlee.managers.WeatherManager;
import de.lanvaren.truckerlee.managers.WeatherManager.WEATHERSTATE;
import de.lanvaren.truckerlee.scenes.GameLevel;
import de.lanvaren.truckerlee.stations.Station;

import org.andengine.entity.IEntity;
import org.andengine.entity.particle.BatchedPseudoSpriteParticleSystem;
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

		int driven = 0;
		for (int tour = 0; tour < 9; tour++) {
			Station target = tour % 2 == 0 ? GameManager.sandStation : GameManager.coleStation;
			GameLevel level = Drive.tour(player, target);
			BACKGROUNDMODE mode = BackgroundManager.getBackgroundmode();
			assertEquals(CYCLE[driven % CYCLE.length], mode);
			// The printed screen names the background by its layers' textures.
			assertTrue(player.line("background: ").contains("gfx/background/" + mode.name().toLowerCase() + "/"));

			// Rain falls by day and by night, snow in winter, neither in the city; it shows as
			// particles over the level.
			WEATHERSTATE weather = WeatherManager.getInstance().getWeatherState();
			if (weather == WEATHERSTATE.RAIN) {
				assertTrue(mode == BACKGROUNDMODE.DAY || mode == BACKGROUNDMODE.NIGHT);
			} else if (weather == WEATHERSTATE.SNOW) {
				assertEquals(BACKGROUNDMODE.WINTER, mode);
			}
			assertEquals(weather != WEATHERSTATE.CLEAR, hasParticles(level.GameHud));

			Drive.finish(player);
			if (GameManager.getInstance().getActuallyStation() == target) {
				driven++;
			}
		}
		assertTrue(driven > CYCLE.length);
	}

	private static boolean hasParticles(IEntity hud) {
		for (int i = 0; i < hud.getChildCount(); i++) {
			if (hud.getChildByIndex(i) instanceof BatchedPseudoSpriteParticleSystem) {
				return true;
			}
		}
		return false;
	}
}
