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
 * The cement silo's loading: the silo trailer drives in under the loading arm, and the cone lowered
 * with the joystick onto its hatch fills it with cement.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class CementSiloTest {

	private static final int CEMENT = 20;

	@Rule
	public TemporaryFolder storage = new TemporaryFolder();

	@Test
	public void theConeLoweredOntoTheOpenHatchFillsTheSiloTrailer() throws Exception {
		// The save, as the game stores it: a bought silo trailer (209), the cement factory (24)
		// built and holding 50 t cement.
		new SaveRows().owns(209).stock(24, 0, 100, 3).stock(24, CEMENT, 500, 1).close();
		Player player = new Player(storage.getRoot());
		Drive.fromShop(player);
		Drive.pickTrailer(player, "gfx/shop/trailer9.png");
		assertEquals(209, GameManager.getInstance().getTrailer().getVehicleID());

		// The arm hangs 2300 px past the end point; the hatch lies 12 px ahead of the trailer's centre.
		Drive.reach(player, GameManager.cementFactory, 2300 - 12);
		// The joystick (right, at 680 240) moves the arm at 1 m/s until the cone hangs over the
		// hatch, then, pushed down, lowers the cone.
		float dx = Drive.trailerX() + 12 - (GameManager.cementFactory.endpoint.x + 2300);
		String side = (dx > 0 ? 720 : 640) + " 240";
		player.act("down " + side);
		player.run(Math.abs(dx) / 32);
		player.act("up " + side);
		player.run(1);
		player.act("down 680 280");
		player.run(3);
		player.act("up 680 280");
		for (int i = 0; i < 40 && GameLevel.getInstance().getTrailer().getLiquidLoadingCount() < 100; i++) {
			player.run(1);
		}
		assertTrue("cement in the silo", GameLevel.getInstance().getTrailer().getLiquidLoadingCount() > 0);
		assertEquals(CEMENT, GameLevel.getInstance().getTrailer().getLiquidLoadingMaterialId());
	}
}
