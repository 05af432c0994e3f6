package de.lanvaren.truckerlee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import de.lanvaren.truckerlee.database.DbAdapter;
import de.lanvaren.truckerlee.managers.GameManager;
import de.lanvaren.truckerlee.stations.Station;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The last sand for the cement factory's construction site: loaded under the sand pit's chutes
 * (stopped and started on the way), tipped into the site's hole, and the factory is built.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class ConstructionTest {

	private static final int SAND = 6;

	@Rule
	public TemporaryFolder storage = new TemporaryFolder();

	private Player player;
	private final GameManager game = GameManager.getInstance();

	@Test
	public void theLastSandBuildsTheCementFactory() throws Exception {
		// The save, as the game stores it: the cement factory (24) has its limestone (16) and steel
		// (9), 40 of 50 t sand and stands at 95 %; the sand pit (5) holds 30 t.
		DbAdapter db = new DbAdapter(RuntimeEnvironment.getApplication());
		db.open();
		db.saveMaterialCount(24, 16, 1000, 2);
		db.saveMaterialCount(24, 9, 750, 2);
		db.saveMaterialCount(24, SAND, 400, 2);
		db.saveMaterialCount(24, 0, 95, 3);
		db.saveMaterialCount(5, SAND, 300, 1);
		db.close();
		player = new Player(storage.getRoot());
		Drive.fromShop(player);

		loadSandStoppingOnce();
		tipTheSandIntoTheSite();
	}

	/** A chute of the sand pit fills the tipper; its stop button halts the chute until started again. */
	private void loadSandStoppingOnce() throws Exception {
		Station pit = GameManager.sandStation;
		Drive.reach(player, pit, 495);
		waitForLoad(5000);
		player.tap("\"Stop\"");
		long stopped = game.getLoadingWeight();
		player.run(5);
		assertEquals("the chute stands still", stopped, game.getLoadingWeight());
		player.tap("\"Start\"");
		waitForLoad(15000);
		player.run(3);
		assertEquals(15000, game.getLoadingWeight());
		Drive.finish(player);
	}

	/** Sand counts for the site until its 50 t are there, is paid as delivered, and the factory is finished. */
	private void tipTheSandIntoTheSite() throws Exception {
		Station site = GameManager.cementFactory;
		assertFalse(site.constructionReady);
		Drive.reach(player, site, 295 + 180);
		long money = game.getMoney();
		Drive.tip(player);
		assertEquals(0, game.getLoadingWeight());
		assertEquals("delivered up to the 50 t needed", 500, site.constructionMaterialCountIst[2]);

		// Only the four pieces the site still needed are paid, each at weight * rate * distance.
		long d = (long) ((GameManager.distanceToDrive + 1290f) / 30);
		float rate = (long) (site.constructionMaterials[2].getMoneyForTransport() * Math.max((100 - d / 100f * 2.7f) / 100f, 0.45f) * 100f) / 100f;
		assertEquals(money + 4 * (long) (2500 / 1000f * rate * d), game.getMoney());

		Drive.finish(player);
		for (int i = 0; i < 20 && !site.constructionReady; i++) {
			player.run(1);
		}
		assertEquals(100, site.constructionPercent);
		assertTrue("the factory is built", site.constructionReady);
	}

	private void waitForLoad(long weight) {
		for (int i = 0; i < 60 && game.getLoadingWeight() < weight; i++) {
			player.run(0.5f);
		}
	}
}
