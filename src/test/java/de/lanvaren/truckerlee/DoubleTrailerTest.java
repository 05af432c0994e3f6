package de.lanvaren.truckerlee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import de.lanvaren.truckerlee.managers.GameManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A double trailer on a tour: picked in the map's doubles tab, the container double (224)
 * behind the first truck is pulled to the container port, its front riding over the truck's
 * wheels.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class DoubleTrailerTest {

	@Rule
	public TemporaryFolder storage = new TemporaryFolder();

	@Test
	public void theFirstTruckPullsADoubleTrailerToTheStation() throws Exception {
		new SaveRows().owns(224).close();
		Player player = new Player(storage.getRoot());
		Drive.fromShop(player);
		Drive.pickTrailer(player, "gfx/shop/trailer24.png");
		assertEquals(224, GameManager.getInstance().getTrailer().getVehicleID());

		Drive.reach(player, GameManager.port, 0);
		Drive.finish(player);
		assertSame(GameManager.port, GameManager.getInstance().getActuallyStation());
	}
}
