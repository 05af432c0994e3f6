package de.lanvaren.truckerlee;

import static org.junit.Assert.assertEquals;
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
 * Where a delivery pays: a train station takes coal into its stock for nothing, and over a very
 * long distance the rate stops falling at 45 %.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class PayoutTest {

	@Rule
	public TemporaryFolder storage = new TemporaryFolder();

	private Player player;
	private Tours tours;
	private final GameManager game = GameManager.getInstance();

	@Test
	public void trainStationsPayNothingAndTheRateStopsFallingAt45Percent() throws Exception {
		// The save, as the game stores it: the tunnel (37) and the train station (51) are built, the
		// coal mine (3) holds 30 t coal (2).
		DbAdapter db = new DbAdapter(RuntimeEnvironment.getApplication());
		db.open();
		db.saveMaterialCount(37, 0, 100, 3);
		db.saveMaterialCount(51, 0, 100, 3);
		db.saveMaterialCount(3, 2, 300, 1);
		db.close();
		player = new Player(storage.getRoot());
		tours = new Tours(player);
		tours.toMap();
		player.run(2);

		loadCoal();
		Station train = GameManager.trainStation;
		assertTrue(train.mActiv && train.constructionReady);
		tours.startTour(train, "gfx/map/trainStation.png");
		int stock = train.countInMaterials[2];
		long money = game.getMoney();
		tipAt(train.endpoint.x + 120);
		assertEquals("a train station pays nothing", money, game.getMoney());
		assertEquals("but keeps the coal", stock + 6 * 25, train.countInMaterials[2]);
		tours.driveOut();

		loadCoal();
		tours.startTour(GameManager.powerStation, "gfx/map/powerstation.png");
		// A route of 3000 units, far longer than the map offers: 1 - 0.027 * 30 = 0.19 is below
		// the floor, so coal pays 0.95 * 0.45 = 0.4275, in cents 0.42, per t and unit.
		GameManager.distanceToDrive = 3000 * 30 - 1290;
		money = game.getMoney();
		tipAt(GameManager.powerStation.endpoint.x + 720);
		assertEquals(money + 6 * (long) (2.5f * 0.42f * 3000), game.getMoney());
	}

	private void loadCoal() throws Exception {
		tours.startTour(GameManager.coleStation, "gfx/map/colestation.png");
		tours.driveTrailerTo(GameManager.coleStation.endpoint.x);
		for (int i = 0; i < 60 && game.getLoadingWeight() < 15000; i++) {
			player.run(0.5f);
		}
		player.run(3);
		assertEquals(15000, game.getLoadingWeight());
		tours.driveOut();
	}

	/** Stops the trailer's tail over the hole at x and tips the load in. */
	private void tipAt(float hole) throws Exception {
		tours.driveTrailerTo(hole + 180);
		player.act("down 400 440");
		player.run(8);
		player.act("up 400 440");
		player.run(3);
		assertEquals(0, game.getLoadingWeight());
	}
}
