package de.lanvaren.truckerlee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.lanvaren.truckerlee.database.DbAdapter;
import de.lanvaren.truckerlee.managers.GameManager;
import de.lanvaren.truckerlee.scenes.GameLevel;
import de.lanvaren.truckerlee.stations.Station;

import android.database.Cursor;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Everything is built and the player, at the train station of region 1 (51) with the tipper,
 * fetches coal from the coal station (3) and unloads it at the train station.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class TrainStationTest {

	private static final int COAL = 2;

	@Rule
	public TemporaryFolder storage = new TemporaryFolder();

	@Test
	public void coalUnloadedAtOneTrainStationIsInTheSharedStockOfAllThreeUnpaid() throws Exception {
		new SaveRows().allBuilt().at(51).stock(3, COAL, 500, 1).close();
		Player player = new Player(storage.getRoot());
		Drive.fromShop(player);

		Drive.reach(player, GameManager.coleStation, 0);
		for (int i = 0; i < 20 && GameManager.getInstance().getLoadingWeight() < 15000; i++) {
			player.run(1);
		}
		Drive.finish(player);
		assertEquals(15000, GameManager.getInstance().getLoadingWeight(), 0);

		// The coal tipped into the train station's hole pays nothing; leaving the station hands
		// its stock to the other two and saves all three.
		long money = GameManager.getInstance().getMoney();
		Drive.reach(player, GameManager.trainStation, 120 + 200);
		Drive.tip(player);
		String tipped = "trailer at " + Drive.trailerX() + " of " + GameLevel.getTerrain().getEndpoint().x + ", load " + GameManager.getInstance().getLoadingWeight();
		Drive.finish(player);
		int coal = GameManager.trainStation.countInMaterials[COAL];
		assertTrue(tipped, coal > 0);
		assertEquals(money, GameManager.getInstance().getMoney());
		DbAdapter db = new DbAdapter(RuntimeEnvironment.getApplication()).open();
		for (Station station : new Station[] { GameManager.trainStation, GameManager.trainStationUp, GameManager.trainStationUp2 }) {
			assertEquals(coal, station.countInMaterials[COAL]);
			Cursor row = db.getMaterialCount(String.valueOf(station.getStation_id()), String.valueOf(COAL), "0");
			assertTrue(row.moveToFirst());
			assertEquals(coal, row.getInt(row.getColumnIndex("count")));
			row.close();
		}
		db.close();
	}
}
