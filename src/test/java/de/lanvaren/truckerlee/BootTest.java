/*
 * Starts a game on an empty storage folder and checks what a new game begins with: the truck shop
 * as the current scene, the game loaded, no money, 2 diamonds, vehicles 101 and 201 owned, and the
 * shop's heading on the printed screen.
 */
package de.lanvaren.truckerlee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.lanvaren.truckerlee.managers.GameManager;
import de.lanvaren.truckerlee.managers.SceneManager;
import de.lanvaren.truckerlee.shop.Shop;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class BootTest {

	/**
	 * An empty folder for each run, so no earlier save is loaded.
	 */
	@Rule
	public TemporaryFolder storage = new TemporaryFolder();

	@Test
	public void aNewGameStartsInTheTruckShopWithItsStartingState() throws Exception {
		Player player = new Player(storage.getRoot());

		assertTrue(SceneManager.getInstance().mCurrentScene instanceof Shop);
		assertTrue(GameManager.gameLoaded);
		GameManager game = GameManager.getInstance();
		assertEquals(0, game.getMoney());
		assertEquals(2, game.getDiamonds());
		assertTrue(GameManager.getVehicleOwnerList().contains(101));
		assertTrue(GameManager.getVehicleOwnerList().contains(201));
		// line returns null when no printed line matches, so this checks that the heading is
		// shown.
		assertTrue(player.line("Choose your truck") != null);
	}
}
