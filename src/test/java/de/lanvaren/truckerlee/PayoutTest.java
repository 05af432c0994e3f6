package de.lanvaren.truckerlee;

import static org.junit.Assert.assertEquals;

import de.lanvaren.truckerlee.database.DbAdapter;
import de.lanvaren.truckerlee.managers.GameManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Over a very long distance the rate a delivery pays stops falling at 45 %. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class PayoutTest {

	@Rule
	public TemporaryFolder storage = new TemporaryFolder();

	private Player player;
	private final GameManager game = GameManager.getInstance();

	@Test
	public void theRateStopsFallingAt45Percent() throws Exception {
		// The save, as the game stores it: the coal mine (3) holds 30 t coal (2).
		DbAdapter db = new DbAdapter(RuntimeEnvironment.getApplication());
		db.open();
		db.saveMaterialCount(3, 2, 300, 1);
		db.close();
		player = new Player(storage.getRoot());
		Drive.fromShop(player);

		loadCoal();
		Drive.reach(player, GameManager.powerStation, 720 + 180);
		// A route of 3000 units, far longer than the map offers: 1 - 0.027 * 30 = 0.19 is below
		// the floor, so coal pays 0.95 * 0.45 = 0.4275, in cents 0.42, per t and unit.
		GameManager.distanceToDrive = 3000 * 30 - 1290;
		long money = game.getMoney();
		Drive.tip(player);
		assertEquals(0, game.getLoadingWeight());
		assertEquals(money + 6 * (long) (2.5f * 0.42f * 3000), game.getMoney());
	}

	private void loadCoal() throws Exception {
		Drive.reach(player, GameManager.coleStation, 0);
		for (int i = 0; i < 60 && game.getLoadingWeight() < 15000; i++) {
			player.run(0.5f);
		}
		player.run(3);
		assertEquals(15000, game.getLoadingWeight());
		Drive.finish(player);
	}
}
