package de.lanvaren.truckerlee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import de.lanvaren.truckerlee.Map.Map;
import de.lanvaren.truckerlee.Map.Ship;
import de.lanvaren.truckerlee.layers.StartShipLayer;
import de.lanvaren.truckerlee.managers.GameManager;
import de.lanvaren.truckerlee.managers.SceneManager;
import de.lanvaren.truckerlee.managers.ShipManager;
import de.lanvaren.truckerlee.materials.Material;
import de.lanvaren.truckerlee.scenes.GameLevel;

import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The ports are built and the ship 601 lies in port 2 (station 77) with two loads of sand in
 * its first hatch and its second hatch full; the player starts at the holiday park next door with
 * the tipper.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class ShipsTest {

	@Rule
	public TemporaryFolder storage = new TemporaryFolder();

	@Test
	public void theShipIsUnloadedLoadedAndSentToTheOtherPort() throws Exception {
		int[] fullHatch = new int[71];
		Arrays.fill(fullHatch, 6);
		new SaveRows().allBuilt().owns(601).at(34).ship(601, 77, 1, 6, 6).ship(601, 77, 2, fullHatch).close();
		Player player = new Player(storage.getRoot());
		Drive.fromShop(player);
		Ship ship = ShipManager.getInstance().getShipByVehicleId(601);
		assertSame(GameManager.getInstance().port2, ship.lastPort);
		// A hatch takes loads while it holds less than half the ship's 350 t: 70 of the 71 stored.
		assertEquals(70, ship.getLoadedLoadingsHatch2().size());

		// Under the first chute (500 past the end point) its button starts the unloading of hatch 1
		// onto the tipper. The truck stops short of the port hole's grate beyond.
		Drive.reach(player, GameManager.getInstance().port2, 400);
		Drive.nudge(player, GameLevel.getTerrain().getEndpoint().x + 400);
		assertNotNull(player.line("text \"5.0t\""));
		assertNotNull(player.line("text \"175.0t\""));
		float endpoint = GameLevel.getTerrain().getEndpoint().x;
		player.tap("redbutton");
		assertNotNull(player.line("text \"Stop\""));
		player.run(8);
		assertEquals(0, ship.getLoadedLoadingsHatch1().size());
		assertEquals(5000, GameManager.getInstance().getLoadingWeight(), 0);
		assertNotNull(player.line("text \"0.0t\""));

		// Tipped into the first port hole, the sand goes back into hatch 1.
		assertTrue(Drive.stopAt(player, endpoint + 800 + 200));
		Drive.tip(player);
		assertEquals(0, GameManager.getInstance().getLoadingWeight(), 0);
		// Each of the two loads is booked once, and stays at the bottom of the pit.
		player.run(5);
		assertEquals("hatch 1 at " + Drive.trailerX(), 2, ship.getLoadedLoadingsHatch1().size());
		for (Material m : ship.getLoadedLoadingsHatch1()) {
			assertEquals("Sand", m.getUserData());
		}
		assertEquals(70, ship.getLoadedLoadingsHatch2().size());

		// The HUD's start button asks first; "No" keeps the ship in port.
		player.tap("text \"Start\" at 695");
		assertSame(StartShipLayer.class, SceneManager.getInstance().currentLayer.getClass());
		player.tap("No");
		assertNull(ship.getGoal());
		player.tap("text \"Start\" at 695");
		player.tap("Yes");
		assertEquals("Port3", ship.getGoal());
		player.run(6);
		assertSame(Map.getInstance(), SceneManager.getInstance().mCurrentScene);

		// On the map the ship sails round to port 3 and docks there with its load.
		for (int i = 0; i < 180 && ship.lastPort != GameManager.getInstance().port3; i++) {
			player.run(1);
		}
		assertSame(GameManager.getInstance().port3, ship.lastPort);
		assertTrue(ship.getLoading1Weight() > 0);
	}
}
