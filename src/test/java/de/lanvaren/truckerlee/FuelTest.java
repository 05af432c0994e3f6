package de.lanvaren.truckerlee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import de.lanvaren.truckerlee.Map.Map;
import de.lanvaren.truckerlee.database.DbAdapter;
import de.lanvaren.truckerlee.helper.Toast;
import de.lanvaren.truckerlee.managers.GameManager;
import de.lanvaren.truckerlee.managers.SceneManager;
import de.lanvaren.truckerlee.scenes.GameLevel;
import de.lanvaren.truckerlee.stations.GasStation;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.andengine.entity.IEntity;
import org.andengine.entity.text.Text;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * What fuel costs: refuelling at the roadside gas station, the delivery when the tank runs dry,
 * and the fine for concrete, loaded by the concrete plant's cone, left to set in a mixer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class FuelTest {

	private static final int TRUCK = 101;

	@Rule
	public TemporaryFolder storage = new TemporaryFolder();

	private Player player;
	private final GameManager game = GameManager.getInstance();

	@Test
	public void refuellingRunningDryAndSetConcreteCostMoney() throws Exception {
		// The save holds a bought concrete mixer (trailer 210) and a finished concrete factory
		// (construction at 100 %) with 50 t of concrete, stored as the game stores them.
		DbAdapter db = new DbAdapter(RuntimeEnvironment.getApplication());
		db.open();
		db.saveNewVehicleOwner(210);
		db.saveMaterialCount(25, 0, 100, 3);
		db.saveMaterialCount(25, 21, 500, 1);
		db.close();
		player = new Player(storage.getRoot());
		Drive.fromShop(player);

		refuelAtTheRoadsideGasStation();
		runDry();
		loadAndLetTheConcreteSet();
	}

	/** Standing in the gas station, the truck takes 5 l a step at the pump's price until full. */
	private void refuelAtTheRoadsideGasStation() throws Exception {
		game.saveVehicleFuelCount(TRUCK, 100);
		// The truck stops at the pump: the trailer this far behind it.
		Drive.reach(player, GameManager.coleStation, level -> pump(level).getX() + Drive.trailerX() - Drive.truckX());
		GameLevel level = GameLevel.getInstance();
		float price = pumpPrice(level, pump(level));
		long step = (long) (5 * price);
		int steps = 0;
		float fuel = level.getTruck().getTankCapacity();
		long money = game.getMoney();
		for (int i = 0; i < 400 && level.getTruck().getTankCapacity() < 499; i++) {
			player.run(0.05f);
			if (game.getMoney() != money && level.getTruck().getTankCapacity() < 495) {
				assertEquals("5 l at " + price, step, money - game.getMoney());
				assertEquals(5, level.getTruck().getTankCapacity() - fuel, 0.05f);
				steps++;
			}
			fuel = level.getTruck().getTankCapacity();
			money = game.getMoney();
		}
		assertEquals("full", 500, level.getTruck().getTankCapacity(), 1);
		assertTrue("refuelled in steps: " + steps, steps > 10);
		player.act("back");
		player.run(1);
		assertEquals("the level keeps the tank", 499, game.getVehicleFuelCount(TRUCK), 1);
	}

	/** With the tank empty and the truck standing, 200 l are delivered for a fine. */
	private void runDry() throws Exception {
		game.saveVehicleFuelCount(TRUCK, 3);
		Drive.tour(player, GameManager.coleStation);
		long money = game.getMoney();
		player.act("down " + Drive.GAS);
		for (int i = 0; i < 600 && SceneManager.getInstance().mCurrentScene instanceof GameLevel; i++) {
			player.run(0.1f);
		}
		player.act("up " + Drive.GAS);
		assertTrue(SceneManager.getInstance().mCurrentScene instanceof Map);
		assertTrue(SceneManager.getInstance().currentLayer instanceof Toast);
		player.run(1);
		Matcher bill = Pattern.compile("Penalty: (\\d+) \\$\\\\nFuel delivery \\(200 l\\): (\\d+) \\$").matcher(player.line("Out of fuel!"));
		assertTrue(bill.find());
		long penalty = Long.parseLong(bill.group(1));
		long delivery = Long.parseLong(bill.group(2));
		assertEquals(5000, penalty);
		assertTrue("200 l at 10 to 30: " + delivery, delivery >= 2000 && delivery < 6000);
		assertEquals(money - penalty - delivery, game.getMoney());
		assertEquals(200, game.getVehicleFuelCount(TRUCK));
		player.tap("\"OK\"");
		player.run(1);
	}

	/**
	 * The concrete plant's cone, lowered onto a mixer whose drum turns, fills it; concrete in
	 * a drum that then stands still (10 s) sets: fine, load gone, back to the map.
	 */
	private void loadAndLetTheConcreteSet() throws Exception {
		Drive.pickTrailer(player, "gfx/shop/trailer10.png");
		assertEquals(210, game.getTrailer().getVehicleID());
		Drive.tour(player, GameManager.concreteFactory);
		// The drum pedal's upper button turns the drum.
		player.act("tap 400 360");
		// The cone hangs 3185 px past the end point; the drum's opening lies 80 to 165 px behind the mixer's centre.
		float cone = GameLevel.getTerrain().getEndpoint().x + 3185 + 130;
		Drive.reach(player, GameManager.concreteFactory, level -> cone);
		Drive.nudge(player, cone);
		player.act("down 680 280");
		player.run(2);
		player.act("up 680 280");
		for (int i = 0; i < 10 && game.getLiquidLoadingCount() == 0; i++) {
			player.run(1);
		}
		assertEquals(21, game.getTrailer().getLiquidLoadingMaterialId());
		assertTrue(player.line(" 斤\"").matches(".*\"[1-9][0-9 ]* 斤\".*"));
		// The pedal's lower button stops the drum.
		player.act("tap 400 410");
		long money = game.getMoney();
		for (int i = 0; i < 30 && SceneManager.getInstance().mCurrentScene instanceof GameLevel; i++) {
			player.run(0.5f);
		}
		assertTrue(SceneManager.getInstance().mCurrentScene instanceof Map);
		player.run(1);
		assertNotNull(player.line("The concrete has set!"));
		assertEquals(money - 10000, game.getMoney());
		assertEquals(0, game.getLiquidLoadingCount());
	}

	private static GasStation pump(GameLevel level) {
		GasStation pump = null;
		for (int i = 0; i < level.getChildCount(); i++) {
			if (level.getChildByIndex(i) instanceof GasStation) {
				pump = (GasStation) level.getChildByIndex(i);
			}
		}
		assertNotNull("a tour this long has a gas station", pump);
		return pump;
	}

	/** The price of normal fuel as the pump shows it: the second of its five prices from the top. */
	private static float pumpPrice(GameLevel level, GasStation pump) {
		List<IEntity> prices = new ArrayList<IEntity>();
		for (int i = 0; i < level.getChildCount(); i++) {
			IEntity e = level.getChildByIndex(i);
			if (e instanceof Text && Math.abs(e.getX() - (pump.getX() - 427)) < 1) {
				prices.add(e);
			}
		}
		assertEquals(5, prices.size());
		prices.sort((a, b) -> Float.compare(b.getY(), a.getY()));
		return Float.parseFloat(((Text) prices.get(1)).getText().toString());
	}
}
