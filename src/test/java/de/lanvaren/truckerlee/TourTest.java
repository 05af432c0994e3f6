package de.lanvaren.truckerlee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import de.lanvaren.truckerlee.Map.Map;
import de.lanvaren.truckerlee.layers.PauseLayer;
import de.lanvaren.truckerlee.managers.GameManager;
import de.lanvaren.truckerlee.managers.SceneManager;
import de.lanvaren.truckerlee.materials.Material;
import de.lanvaren.truckerlee.scenes.GameLevel;
import de.lanvaren.truckerlee.scenes.LevelCompleteScene;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A new game's first tours with the tipper it owns: coal from the coal mine's chute to the coal
 * power station, through the level's HUD, the summary and its bonus.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class TourTest {

	@Rule
	public TemporaryFolder storage = new TemporaryFolder();

	private Player player;
	private final GameManager game = GameManager.getInstance();
	private long paid;

	@Test
	public void coalFromTheMinesChuteIsPaidAtThePowerStation() throws Exception {
		player = new Player(storage.getRoot());
		Drive.fromShop(player);

		abandonToursWithTheBackKey();
		driveToTheCoalMineWithPauseAndSmallHud();
		loadCoalUnderTheChute();
		deliverTheCoalAndGetPaid();
		readTheBillTakeTheBonusAndContinue();
	}

	/** The back key leaves a tour; a tour that earned nothing goes straight back to the map. */
	private void abandonToursWithTheBackKey() throws Exception {
		for (int tour = 1; tour <= 4; tour++) {
			Drive.tour(player, GameManager.coleStation);
			player.act("back");
			player.run(1);
			assertTrue(SceneManager.getInstance().mCurrentScene instanceof Map);
			assertEquals(tour, game.getCompleteDrivenToursForInterstitials());
		}
		assertSame("an abandoned tour reaches no station", GameManager.powerStation, game.getActuallyStation());
	}

	/** The tour to the coal mine, with a pause and the smaller HUD on the way. */
	private void driveToTheCoalMineWithPauseAndSmallHud() throws Exception {
		Drive.tour(player, GameManager.coleStation);
		GameLevel level = GameLevel.getInstance();
		float fuel = level.getTruck().getTankCapacity();
		long distanceLeft = distanceShown();

		// A tap on the money panel shrinks it and keeps the choice.
		player.tap("gfx/moneybackground.png");
		player.run(1);
		assertFalse(game.getBooleanFromPhone("HUDBig"));
		assertEquals(0.7f, moneyPanelScale(), 0.01f);

		// Paused, the truck stands still although the gas is held; play goes on.
		player.act("down " + Drive.GAS);
		player.run(2);
		player.tap("gfx/map/pauseicon.png");
		assertTrue(SceneManager.getInstance().currentLayer instanceof PauseLayer);
		float x = Drive.truckX();
		player.run(2);
		assertEquals(x, Drive.truckX(), 1f);
		player.act("tap 400 240");
		assertFalse(SceneManager.getInstance().isLayerShown);
		player.run(2);
		assertTrue(Drive.truckX() > x + 100);
		player.act("up " + Drive.GAS);

		Drive.reach(player, GameManager.coleStation, 0);
		assertSame(GameManager.coleStation, game.getActuallyStation());
		assertTrue(level.getTruck().getTankCapacity() < fuel - 10);
		assertTrue(distanceShown() < distanceLeft - 400);
	}

	/** Standing under the chute, the trailer is filled with coal up to its 15 t. */
	private void loadCoalUnderTheChute() throws Exception {
		for (int i = 0; i < 40 && game.getLoadingWeight() < 15000; i++) {
			player.run(1);
		}
		player.run(3);
		assertEquals(15000, game.getLoadingWeight());

		Drive.finish(player);
		assertEquals("the trailer keeps its six pieces of coal", 6, game.getLoading().size());
		for (Object piece : game.getLoading()) {
			assertEquals("Cole", ((Material) piece).getUserData());
		}
	}

	/** The coal tipped into the power station's hole is paid by weight, rate and distance. */
	private void deliverTheCoalAndGetPaid() throws Exception {
		Drive.tour(player, GameManager.powerStation);
		assertEquals("the HUD starts as it was left", 0.7f, moneyPanelScale(), 0.01f);
		player.run(1);
		assertEquals(15000, game.getLoadingWeight());

		Drive.reach(player, GameManager.powerStation, 900);
		long money = game.getMoney();
		int coal = GameManager.powerStation.countInMaterials[0];
		Drive.tip(player);

		// d = (distanceToDrive + 1290) / 30; rate = 0.95 * max(1 - 0.027 * d / 100, 0.45), in cents.
		long d = (long) ((GameManager.distanceToDrive + 1290f) / 30);
		float rate = (long) (0.95f * Math.max((100 - d / 100f * 2.7f) / 100f, 0.45f) * 100f) / 100f;
		paid = 6 * (long) (2500 / 1000f * rate * d);
		assertEquals(money + paid, game.getMoney());
		assertEquals(0, game.getLoadingWeight());
		int delivered = GameManager.powerStation.countInMaterials[0] - coal;
		assertTrue("the station's coal rose by 15 t (less what it burned): " + delivered, delivered >= 148 && delivered <= 150);
	}

	/** The bill, the bonus after four tours, the interstitial after six, back to the map. */
	private void readTheBillTakeTheBonusAndContinue() throws Exception {
		Drive.leave(player);
		assertTrue(SceneManager.getInstance().mCurrentScene instanceof LevelCompleteScene);
		player.run(5);
		assertNotNull(player.line("\"" + paid + "$\""));
		assertNotNull(player.line("\"15000.0"));
		assertEquals("the interstitial came with the sixth tour", 0, game.getCompleteDrivenToursForInterstitials());

		long money = game.getMoney();
		player.tap("Bonus");
		player.run(1);
		assertEquals(money + paid / 100 * 25, game.getMoney());

		player.tap("\"OK\"");
		player.run(1);
		player.tap("Continue");
		player.run(1);
		assertTrue(SceneManager.getInstance().mCurrentScene instanceof Map);
	}

	private long distanceShown() {
		String line = player.line(" 步\"");
		return Long.parseLong(line.substring(line.indexOf('"') + 1, line.indexOf(' ', line.indexOf('"'))));
	}

	private float moneyPanelScale() {
		return GameLevel.getInstance().GameHud.getChildByIndex(0).getScaleX();
	}
}
