/*
 * Plays the game through a Player on a new storage folder, pressing the back key in the shop,
 * credits, map, station layers, mission overview, level, pause layer, garage and second space
 * scene, and checking after each press which scene, shop mode and layer SceneManager reports. The
 * helpers all use the Player field set at the test's start, so they can only run after it. Each
 * press is followed by a second of game time so that a scene or layer change has happened before
 * the check.
 */
package de.lanvaren.truckerlee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import de.lanvaren.truckerlee.Map.Map;
import de.lanvaren.truckerlee.database.DbAdapter;
import de.lanvaren.truckerlee.helper.Toast;
import de.lanvaren.truckerlee.layers.PauseLayer;
import de.lanvaren.truckerlee.layers.StationLayer;
import de.lanvaren.truckerlee.layers.TrailerSelectionLayerNew;
import de.lanvaren.truckerlee.managers.GameManager;
import de.lanvaren.truckerlee.managers.SceneManager;
import de.lanvaren.truckerlee.scenes.CreditsScene;
import de.lanvaren.truckerlee.scenes.GameLevel;
import de.lanvaren.truckerlee.scenes.MissionOverViewScene;
import de.lanvaren.truckerlee.scenes.SpaceScene2;
import de.lanvaren.truckerlee.shop.Garage;
import de.lanvaren.truckerlee.shop.Shop;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The back key in each scene and layer (MainActivity.onKeyDown). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class BackKeyTest {

	/**
	 * A new folder for each run, given to the Player as its storage, so every run starts from an
	 * empty save.
	 */
	@Rule
	public TemporaryFolder storage = new TemporaryFolder();

	private Player player;

	@Test
	public void backStepsBackThroughScenesAndLayersAndEndsOnlyARunningTour() throws Exception {
		player = new Player(storage.getRoot());

		player.tap("Select");
		assertShop(2);
		back();
		assertShop(1);

		// The info button has no label, so it is hit by its position.
		player.act("tap 750 30"); // info button
		assertScene(CreditsScene.class);
		back();
		assertShop(1);

		// Two selects lead from the truck shop through mode 2 to the map.
		player.tap("Select");
		player.tap("Select");
		player.run(1);
		assertScene(Map.class);
		player.tap("gfx/map/powerstation.png");
		assertLayer(StationLayer.class);
		back();
		assertNoLayer();
		player.tap("gfx/map/trailerselectionbackground.png");
		assertLayer(TrailerSelectionLayerNew.class);
		back();
		assertNoLayer();
		player.tap("gfx/map/dailymissionbackground.png");
		assertScene(MissionOverViewScene.class);
		assertLayer(Toast.class); // the tip shown on the first visit
		back();
		assertNoLayer();
		back();
		assertScene(Map.class);
		back();
		// Back from the map lands in shop mode 2, not in the truck shop.
		assertShop(2);

		// A tour: the pause layer ignores the key; in the level it abandons the tour (nothing earned: the map).
		player.tap("Select");
		player.run(1);
		player.tap("gfx/map/powerstation.png");
		player.tap("Drive!");
		player.run(1);
		assertScene(GameLevel.class);
		player.tap("gfx/map/pauseicon.png");
		assertLayer(PauseLayer.class);
		back();
		assertLayer(PauseLayer.class);
		player.act("tap 400 240"); // its play button
		assertNoLayer();
		back();
		assertScene(Map.class);
		// Two presses: the map back to shop mode 2, then back to the truck shop.
		back();
		back();
		assertShop(1);

		// After that tour, the key in the garage and in the second space scene must not end it again.
		GameManager.getInstance().addMoney(275000);
		GameManager.getInstance().addDiamonds(1);
		// Four swipes move the truck list to the truck that is bought next.
		for (int i = 0; i < 4; i++) {
			swipeLeft();
		}
		player.tap("Buy");
		player.tap("Yes");
		player.tap("gfx/shop/airbrushbutton.png");
		player.run(1);
		assertScene(Garage.class);
		back();
		assertScene(Garage.class);
		player.tap("Back");
		assertShop(1);

		// In the truck shop the key quits: it saves (the diamonds, 2 + 1 - 3, reach the database only so), then exits.
		assertEquals(Integer.valueOf(0), NoExit.status(() -> back()));
		// A new adapter reads the database itself, so the zero shows what was written before the
		// exit.
		DbAdapter db = new DbAdapter(RuntimeEnvironment.getApplication());
		db.open();
		assertEquals(0, db.fetchDiamonds());
		db.close();

		// The second space scene is opened directly through the SceneManager, not by play.
		SceneManager.getInstance().showSpaceScene2();
		player.run(1);
		assertScene(SpaceScene2.class);
		back();
		assertScene(SpaceScene2.class);
	}

	private void back() throws Exception {
		player.act("back");
		player.run(1);
	}

	private void swipeLeft() throws Exception {
		player.act("down 600 240");
		player.act("move 500 240");
		player.act("move 300 240");
		player.act("up 300 240");
		player.run(1);
	}

	private void assertScene(Class<?> scene) {
		// The printed screen is the failure message; assertSame on the class rejects subclasses.
		assertSame(player.screen().toString(), scene, SceneManager.getInstance().mCurrentScene.getClass());
	}

	private void assertShop(int mode) {
		assertScene(Shop.class);
		assertEquals(mode, Shop.getInstance().getModus());
	}

	private void assertLayer(Class<?> layer) {
		// Both the shown flag and the exact class of the current layer must match.
		assertTrue(player.screen().toString(), SceneManager.getInstance().isLayerShown);
		assertSame(layer, SceneManager.getInstance().currentLayer.getClass());
	}

	private void assertNoLayer() {
		// Only the flag is checked; currentLayer may still hold the last layer.
		assertFalse(player.screen().toString(), SceneManager.getInstance().isLayerShown);
	}
}
