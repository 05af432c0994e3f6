package de.lanvaren.truckerlee.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Vector2;

import de.lanvaren.truckerlee.Player;
import de.lanvaren.truckerlee.R;
import de.lanvaren.truckerlee.database.DbAdapter;
import de.lanvaren.truckerlee.managers.GameManager;
import de.lanvaren.truckerlee.managers.ResourceManager;
import de.lanvaren.truckerlee.managers.SceneManager;
import de.lanvaren.truckerlee.managers.ShipManager;
import de.lanvaren.truckerlee.shop.ShipShop;
import de.lanvaren.truckerlee.stations.Station;

import org.andengine.engine.camera.Camera;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A late game: every station up to the new housing area is built, the vaccination center has all
 * its vaccine and stands at 90 %, the sand pit's store is full, the truck stands at the coal port.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class WorldTest {

	@Rule
	public TemporaryFolder storage = new TemporaryFolder();

	private Player player;

	@Test
	public void theBuiltWorldUnlocksInOrderGoesThroughThePandemicAndSellsAShip() throws Exception {
		// The save state as the game writes it: construction percent rows (inout 3), delivered
		// construction material (inout 2), an out-material count (inout 1), money, diamonds and
		// the current station.
		DbAdapter db = new DbAdapter(RuntimeEnvironment.getApplication());
		db.open();
		for (int id = 1; id <= 99; id++) {
			db.saveMaterialCount(id, 0, 100, 3);
		}
		db.saveMaterialCount(101, 60, 5000, 2);
		db.saveMaterialCount(101, 0, 90, 3);
		db.saveMaterialCount(5, 6, 500, 1);
		db.saveMoneyCount(2000000);
		db.saveDiamonds(20);
		db.saveActualyStation(77);
		db.close();

		player = new Player(storage.getRoot());
		player.tap(string(R.string.auswaehlen));
		player.run(1);
		player.tap(string(R.string.auswaehlen));
		player.run(0.2f);

		// The unlock chain opens every stage whose stations are built, up to the vaccine factory,
		// the vaccination center and the second waste collection; with them the pandemic starts.
		for (Station station : GameManager.getInstance().getStations()) {
			int id = station.getStation_id();
			assertEquals("active " + id, id != 103 && id != 104, station.mActiv);
			assertEquals("ready " + id, id < 100, station.constructionReady);
		}
		for (int tip : new int[] { 9, 10, 13, 14, 17, 19, 21, 25, 27, 28, 29, 30, 31, 33, 34, 36, 37, 38, 39, 40, 41, 42, 43, 44, 45, 46, 47, 49, 51 }) {
			assertTrue("tip " + tip, GameManager.shownTipsList.contains(tip));
		}
		assertTrue(player.line("mapicon.png") != null);

		// The corona sign stands on the map and repeats tip 51; production runs at half
		// speed (the sand pit's store is full, so its clock only runs on).
		assertTrue(GameManager.isPandemic);
		player.tap("OK");
		player.run(1);
		player.tap("corona.png");
		player.run(0.5f);
		assertNotNull(player.line(string(R.string.tip51)));
		Station sandPit = GameManager.sandStation;
		float clock = sandPit.productionTimeCounter;
		player.run(1);
		assertEquals(0.5f, sandPit.productionTimeCounter - clock, 0.02f);

		// The vaccination center's construction runs on to 100 %, which ends the
		// pandemic (tip 52) and opens road construction sites 6 and 7.
		player.run(8);
		assertEquals(100, GameManager.vaccinationCenter.constructionPercent);
		assertTrue(GameManager.vaccinationCenter.constructionReady);
		assertFalse(GameManager.isPandemic);
		assertNotNull(player.line(string(R.string.tip52)));
		assertTrue(GameManager.roadConstructionSite6.mActiv);
		assertTrue(GameManager.roadConstructionSite7.mActiv);
		assertNull(player.line("corona.png"));
		clock = sandPit.productionTimeCounter;
		player.run(1);
		assertEquals(1f, sandPit.productionTimeCounter - clock, 0.02f);
		player.tap("OK");
		player.run(1);

		// The map button cycles through the three regions (the third needs bridge 1); each
		// region has its own camera band.
		Camera camera = ResourceManager.getInstance().engine.getCamera();
		assertNotNull(player.line("\"1\""));
		player.tap("mapicon.png");
		player.run(0.5f);
		assertNotNull(player.line("\"2\""));
		assertEquals(2000, camera.getCenterY(), 0.01f);

		// A station's distance across the tunnel: to the tunnel, 385 through it, from its other end on.
		Station here = GameManager.getInstance().getActuallyStation();
		player.tap("claypit.png");
		player.run(0.5f);
		float toTunnel = distance(here, GameManager.tunnel);
		float d = toTunnel + 385 + distance(GameManager.tunnelUp, GameManager.clayPit);
		assertNotNull(player.line(string(R.string.entfernung) + " " + (int) d));
		assertEquals(d * 30 - 43 * 30, GameManager.getInstance().distanceToDrive, 0.01f);
		assertEquals(toTunnel * 30, GameManager.distanceToDriveToTunnel, 0.01f);
		assertEquals(0, GameManager.distanceToDriveToBridge, 0.01f);
		player.tap(string(R.string.zurueck));
		player.run(0.5f);

		player.tap("mapicon.png");
		player.run(0.5f);
		assertNotNull(player.line("\"3\""));
		assertEquals(5000, camera.getCenterY(), 0.01f);

		// Across tunnel and bridge: 385 through the tunnel, over map 2 to the bridge, 285 over it.
		player.tap("sewing.png");
		player.run(0.5f);
		float overMap2 = distance(GameManager.tunnelUp, GameManager.bridgeRamp);
		d = toTunnel + 385 + overMap2 + 285 + distance(GameManager.bridgeRampUp, GameManager.sewing);
		assertNotNull(player.line(string(R.string.entfernung) + " " + (int) d));
		assertEquals(toTunnel * 30, GameManager.distanceToDriveToTunnel, 0.01f);
		assertEquals(overMap2 * 30, GameManager.distanceToDriveToBridge, 0.01f);
		player.tap(string(R.string.zurueck));
		player.run(0.5f);

		player.tap("mapicon.png");
		player.run(0.5f);
		assertNotNull(player.line("\"1\""));

		// The dialog of a station that pays for what it uses: what it needs and what it pays per ton.
		Station holidayPark = GameManager.holydayPark;
		player.tap("holydaypark.png");
		player.run(0.5f);
		assertNotNull(player.line("\"" + holidayPark.inMaterials[0].getName() + "\""));
		assertNotNull(player.line(string(R.string.pays_for_production)));
		assertNotNull(player.line("\"" + holidayPark.moneyForProduction + string(R.string.waehrungszeichen) + "/t\""));
		player.tap(string(R.string.zurueck));
		player.run(0.5f);

		// The coal port's dialog offers the ship shop once both ports are built; the first
		// ship costs 1.5 M and 10 diamonds and docks at the coal port.
		player.tap("port2.png");
		player.run(0.5f);
		player.tap("shipbutton.png");
		player.run(1);
		assertTrue(SceneManager.getInstance().mCurrentScene instanceof ShipShop);
		player.tap(string(R.string.kaufen));
		player.run(0.5f);
		player.tap(string(R.string.ja));
		player.run(1);
		assertSame(Map.getInstance(), SceneManager.getInstance().mCurrentScene);
		assertNotNull(player.line(string(R.string.concratulations_newship)));
		assertTrue(GameManager.getInstance().isOwnerOfVehicle(601));
		assertEquals(500000, GameManager.getInstance().getMoney());
		assertEquals(10, GameManager.getInstance().getDiamonds());
		assertSame(GameManager.getInstance().port2, ShipManager.getInstance().getShipByVehicleId(601).lastPort);
		db.open();
		assertEquals(77, db.getPositionFromVehicleId(601));
		db.close();
	}

	/** Half the distance of the two stations' map icons: the map's distance unit. */
	private static float distance(Station a, Station b) {
		return new Vector2(a.getMapIconPosX(), a.getMapIconPosY()).dst(b.getMapIconPosX(), b.getMapIconPosY()) * 0.5f;
	}

	private String string(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}
}
