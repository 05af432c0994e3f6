package de.lanvaren.truckerlee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import de.lanvaren.truckerlee.Map.Map;
import de.lanvaren.truckerlee.managers.GameManager;
import de.lanvaren.truckerlee.managers.SceneManager;
import de.lanvaren.truckerlee.scenes.GameLevel;
import de.lanvaren.truckerlee.scenes.MoonLevel;
import de.lanvaren.truckerlee.scenes.SpaceScene;
import de.lanvaren.truckerlee.scenes.SpaceScene2;
import de.lanvaren.truckerlee.vehicles.MoonRover;

import java.lang.reflect.Field;

import org.andengine.entity.scene.Scene;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Everything is built, the space center (46) holds two rockets (material 32, 3040
 * each) and the player, at the helium store next door, owns a refrigerated trailer (205).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class SpaceFlightTest {

	@Rule
	public TemporaryFolder storage = new TemporaryFolder();

	@Test
	public void aRocketFliesToTheMoonWhoseHeliumEndsUpInTheStore() throws Exception {
		new SaveRows().allBuilt().owns(205).at(56).stock(46, 32, 6080, 1).close();
		Player player = new Player(storage.getRoot());
		Drive.fromShop(player);
		Drive.toasts(player);
		player.tap("trailerselectionbackground.png");
		player.tap("trailer5.");
		assertEquals(205, GameManager.getInstance().getTrailer().getVehicleID());

		// Past the dock the launch button appears; a tap takes one rocket from the stock.
		Drive.reach(player, GameManager.spaceCenter, 1700);
		GameLevel level = GameLevel.getInstance();
		player.tap("rocketlaunch");
		assertEquals(3040, GameManager.spaceCenter.countOutMaterials);
		assertFalse(level.GameHud.isVisible());
		player.run(12);
		assertSame("the rocket took off", SpaceScene.getInstance(), SceneManager.getInstance().mCurrentScene);
		assertNotNull(player.line("The rocket is on its way to the moon"));
		waitFor(player, MoonLevel.getInstance(), 10);

		// The rover drives until its tank is empty (for a minute at an easy 10 m/s, then at
		// full gas); each Helium-3 it touches shows as 500 kg.
		int heliumBefore = GameManager.heliumTankLager.countOutMaterials;
		int collected = 0;
		for (int i = 0; i < 900 && SceneManager.getInstance().mCurrentScene == MoonLevel.getInstance(); i++) {
			String kg = player.line("kg\" at");
			collected = Integer.parseInt(kg.substring(kg.indexOf('"') + 1, kg.indexOf("kg"))) / 500;
			boolean fast = rover().getRumpfBody().getLinearVelocity().x > 10;
			player.act((fast && i < 300 ? "up " : "down ") + Drive.GAS);
			player.run(0.2f);
		}
		player.act("up " + Drive.GAS);
		assertTrue("the rover picked up no helium", collected > 0);
		assertSame("the rover ran out of fuel", SpaceScene2.getInstance(), SceneManager.getInstance().mCurrentScene);
		player.run(5);
		assertNotNull(player.line("The rocket is on its way back to Earth"));
		waitFor(player, Map.getInstance(), 10);

		// Leaving the moon put 5 units of helium per pickup into the helium store.
		assertEquals(heliumBefore + 5 * collected, GameManager.heliumTankLager.countOutMaterials);
	}

	/** The level keeps its rover to itself; the player sees it drive. */
	private static MoonRover rover() throws Exception {
		Field field = MoonLevel.class.getDeclaredField("moonRover");
		field.setAccessible(true);
		return (MoonRover) field.get(null);
	}

	private static void waitFor(Player player, Scene scene, int seconds) {
		for (int i = 0; i < seconds * 2 && SceneManager.getInstance().mCurrentScene != scene; i++) {
			player.run(0.5f);
		}
		assertSame(scene, SceneManager.getInstance().mCurrentScene);
	}
}
