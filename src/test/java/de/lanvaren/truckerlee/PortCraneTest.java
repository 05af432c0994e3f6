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
 * Loading at a port's container crane: the container hung on the crane is lined up over the
 * container trailer with the joystick, lowered onto its chassis and released there.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class PortCraneTest {

	@Rule
	public TemporaryFolder storage = new TemporaryFolder();

	@Test
	public void theCraneSetsAContainerOnTheChassis() throws Exception {
		// The save, as the game stores it: a bought container trailer (203) and 100 t of
		// containers (3) in the port (7).
		new SaveRows().owns(203).stock(7, 3, 1000, 1).close();
		Player player = new Player(storage.getRoot());
		Drive.fromShop(player);
		Drive.pickTrailer(player, "gfx/shop/trailer3.png");
		assertEquals(203, GameManager.getInstance().getTrailer().getVehicleID());

		// The crane stands 1000 px past the end point; its joystick (right, at 680 240) moves it
		// at 1 m/s over the chassis, then, pushed down, lowers the container.
		Drive.reach(player, GameManager.port, 1000);
		float dx = Drive.trailerX() - (GameLevel.getTerrain().getEndpoint().x + 1000);
		String side = (dx > 0 ? 720 : 640) + " 240";
		player.act("down " + side);
		player.run(Math.abs(dx) / 32);
		player.act("up " + side);
		player.act("down 680 280");
		player.run(15);
		player.act("up 680 280");
		player.run(2);
		assertEquals("one container on the chassis", 1, GameManager.getInstance().getLoading().size());
		assertTrue(player.screen().toString(), player.line("\"25000 斤\"") != null);
	}
}
