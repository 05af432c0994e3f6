package de.lanvaren.truckerlee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.lanvaren.truckerlee.managers.GameManager;
import de.lanvaren.truckerlee.scenes.GameLevel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Loading through a hose: at the milk farm the milk tanker stops in the loading window, a tap opens its
 * flap, and the farm's hose couples to it and pumps milk in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class MilkFarmTest {

	private static final int MILK = 28;

	@Rule
	public TemporaryFolder storage = new TemporaryFolder();

	@Test
	public void theHoseFillsTheTankerWithItsFlapOpen() throws Exception {
		// The save, as the game stores it: every site built, a bought milk tanker (215), and the milk
		// farm (35) holding 30 t milk.
		new SaveRows().allBuilt().owns(215).stock(35, MILK, 300, 1).close();
		Player player = new Player(storage.getRoot());
		Drive.fromShop(player);
		Drive.toasts(player);
		Drive.pickTrailer(player, "gfx/shop/trailer15.png");
		assertEquals(215, GameManager.getInstance().getTrailer().getVehicleID());

		// The loading window is 70 px wide, 2150 px past the end point, for the point 180 px
		// behind the trailer's centre.
		Drive.reach(player, GameManager.milkFarm, 2150 + 35 + 180);
		Drive.nudge(player, GameManager.milkFarm.endpoint.x + 2150 + 35 + 180);
		player.run(3);
		assertEquals("closed, the flap keeps the hose off", 0, GameLevel.getInstance().getTrailer().getLiquidLoadingCount());
		player.tap("gfx/trailer/trailer15.png");
		for (int i = 0; i < 20 && GameLevel.getInstance().getTrailer().getLiquidLoadingCount() == 0; i++) {
			player.run(1);
		}
		assertTrue("milk in the tank", GameLevel.getInstance().getTrailer().getLiquidLoadingCount() > 0);
		assertEquals(MILK, GameLevel.getInstance().getTrailer().getLiquidLoadingMaterialId());
	}
}
