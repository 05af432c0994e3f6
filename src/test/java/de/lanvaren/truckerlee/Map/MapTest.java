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
import de.lanvaren.truckerlee.layers.NotEnoughMoneyLayer;
import de.lanvaren.truckerlee.layers.StationLayer;
import de.lanvaren.truckerlee.managers.GameManager;
import de.lanvaren.truckerlee.managers.ResourceManager;
import de.lanvaren.truckerlee.managers.SceneManager;
import de.lanvaren.truckerlee.managers.SkinManager;
import de.lanvaren.truckerlee.scenes.GameLevel;
import de.lanvaren.truckerlee.scenes.MissionOverViewScene;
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
 * The world map of an early game: the cement and concrete factories are built, the player owns a
 * container trailer besides the tipper and has money for three station upgrades; the gas station
 * holds diesel, the power station coal for 24 seconds.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class MapTest {

	@Rule
	public TemporaryFolder storage = new TemporaryFolder();

	private Player player;

	@Test
	public void thePlayerLooksAroundInspectsUpgradesSwitchesTrailersAndStartsATour() throws Exception {
		// The save state as the game writes it: money, an owned vehicle, construction percent
		// rows (inout 3) and an in-material count (inout 0).
		DbAdapter db = new DbAdapter(RuntimeEnvironment.getApplication());
		db.open();
		db.saveMoneyCount(225000);
		db.saveNewVehicleOwner(203);
		db.saveNewVehicleOwner(107);
		db.saveNewVehicleOwner(501);
		db.saveMaterialCount(24, 0, 100, 3);
		db.saveMaterialCount(25, 0, 100, 3);
		db.saveMaterialCount(18, 14, 10, 0);
		db.saveMaterialCount(4, 2, 4, 0);
		db.close();

		player = new Player(storage.getRoot());
		tap(string(R.string.auswaehlen));
		tap(string(R.string.auswaehlen));
		assertSame(Map.getInstance(), SceneManager.getInstance().mCurrentScene);

		// The unlock chain's first step: with cement and concrete factory built, four construction sites open
		// (tip 9); the dam waits for the slaughterhouse.
		for (Station s : new Station[] { GameManager.buildingTrader, GameManager.farm, GameManager.precastConcretePartsFactory, GameManager.slaghterhouse }) {
			assertTrue(s.mActiv);
			assertFalse(s.constructionReady);
		}
		assertFalse(GameManager.dam.mActiv);
		assertTrue(GameManager.shownTipsList.contains(9));
		assertNotNull(player.line(string(R.string.new_construction_sites_available)));
		tap("OK");

		// The gas station turns its ten diesel units into ten production cycles (it needs the
		// power station's energy) and pays on the tenth.
		Station gasStation = GameManager.gasStation2;
		assertTrue(GameManager.getInstance().isEnergyOn());
		player.run(14);
		assertEquals(0, gasStation.countInMaterials[0]);
		assertEquals(225000 + gasStation.moneyForProduction, GameManager.getInstance().getMoney());
		assertEquals(175, gasStation.moneyForProduction);

		// A drag moves the camera by the finger's way in scene units; a pinch scales the
		// zoom by the fingers' distance ratio within 0.4..1.5 and the map keeps it.
		Camera camera = ResourceManager.getInstance().engine.getCamera();
		float zoom = camera.getZoomFactor();
		float centerY = camera.getCenterY();
		player.act("down 300 300");
		player.act("move 300 200");
		player.act("up 300 200");
		assertEquals(centerY - 100 * camera.getHeight() / 480, camera.getCenterY(), 0.5f);
		pinch(100, 150);
		assertEquals(zoom * 1.5f, camera.getZoomFactor(), 0.001f);
		pinch(100, 150);
		assertEquals(zoom * 1.5f, camera.getZoomFactor(), 0.001f);
		pinch(150, 60);
		assertEquals(zoom * 0.6f, camera.getZoomFactor(), 0.001f);
		assertEquals(zoom * 0.6f, GameManager.getSavedZoomFactor(), 0.001f);

		// The daily mission overview shows tip 23 the first time only; the tip table keeps it.
		tap("dailymissionbackground");
		assertTrue(SceneManager.getInstance().mCurrentScene instanceof MissionOverViewScene);
		assertNotNull(player.line(string(R.string.tip23)));
		tap("OK");
		tap("close_button");
		assertEquals(zoom * 0.6f, camera.getZoomFactor(), 0.001f);
		tap("dailymissionbackground");
		assertNull(player.line(string(R.string.tip23)));
		tap("close_button");
		db.open();
		assertTrue(db.isTipShown(23));
		db.close();

		// A construction site's dialog: the first look shows tip 15 over it, the next one the
		// remaining construction materials.
		tap("precastConcretePartsFactory");
		assertNotNull(player.line(string(R.string.tip15)));
		tap("OK");
		tap("precastConcretePartsFactory");
		assertNull(player.line(string(R.string.tip15)));
		Station precast = GameManager.precastConcretePartsFactory;
		for (int i = 0; i < precast.constructionMaterials.length; i++) {
			assertNotNull(player.line((precast.constructionMaterialCount[i] / 10) + "t " + precast.constructionMaterials[i].getName()));
		}
		tap(string(R.string.zurueck));

		// The dialog of a built station of the same map: the distance in map units (half the icons'
		// distance), the terrain length the level gets, what it needs and produces.
		Station steelworks = GameManager.steelStation;
		tap("steelstation");
		float d = new Vector2(steelworks.getMapIconPosX(), steelworks.getMapIconPosY()).dst(GameManager.powerStation.getMapIconPosX(), GameManager.powerStation.getMapIconPosY()) * 0.5f;
		assertNotNull(player.line(string(R.string.entfernung) + " " + (int) d));
		assertEquals(d * 30 - 43 * 30, GameManager.getInstance().distanceToDrive, 0.01f);
		assertNotNull(player.line(string(R.string.benoetigt)));
		assertNotNull(player.line("\"" + steelworks.inMaterials[0].getName() + "\""));
		assertNotNull(player.line("\"" + steelworks.inMaterials[1].getName() + "\""));
		assertNotNull(player.line(string(R.string.produziert)));
		assertNotNull(player.line("\"" + steelworks.outMaterial.getName() + "\""));

		// Station upgrades: capacity for 75000 + 25000 per level (+10 t each), production speed for
		// 50000 + 15000 per level (time factor 100 / (100 + 25 * level)); the levels go to the
		// fuel table under station id + 300 / + 400, with the money.
		tap("50t");
		assertNotNull(player.line(string(R.string.upgrade_station_capacity, "75000", string(R.string.waehrungszeichen))));
		tap(string(R.string.ja));
		assertEquals(150175, GameManager.getInstance().getMoney());
		assertEquals(600, steelworks.getMaxMaterial());
		assertTrue(SceneManager.getInstance().currentLayer instanceof StationLayer);
		tap("100%");
		assertNotNull(player.line(string(R.string.upgrade_station_production_time, "50000", string(R.string.waehrungszeichen))));
		tap(string(R.string.ja));
		assertEquals(100175, GameManager.getInstance().getMoney());
		assertEquals(0.8f, steelworks.productionTimeFactor, 0.0001f);
		tap("60t");
		assertNotNull(player.line(string(R.string.upgrade_station_capacity, "100000", string(R.string.waehrungszeichen))));
		tap(string(R.string.ja));
		assertEquals(175, GameManager.getInstance().getMoney());
		assertEquals(700, steelworks.getMaxMaterial());
		assertNotNull(player.line("125%"));
		tap("70t");
		assertNotNull(player.line(string(R.string.upgrade_station_capacity, "125000", string(R.string.waehrungszeichen))));
		tap(string(R.string.ja));
		assertTrue(SceneManager.getInstance().currentLayer instanceof NotEnoughMoneyLayer);
		assertEquals(175, GameManager.getInstance().getMoney());
		assertEquals(700, steelworks.getMaxMaterial());
		db.open();
		assertEquals(2, db.fetchStationCapacityUpgradeLevel(steelworks.getStation_id()));
		assertEquals(1, db.fetchStationProductionTimeUpgradeLevel(steelworks.getStation_id()));
		assertEquals(175, (long) db.fetchMoneyCount());
		db.close();
		tap(string(R.string.zurueck));

		// A tour with the wrong trailer: the container port refuses the tipper and says which
		// trailers it takes.
		Station port = GameManager.port;
		tap("port.png");
		tap(string(R.string.los_fahren));
		assertNotNull(player.line(string(R.string.u_need_this_trailer)));
		assertSame(Map.getInstance(), SceneManager.getInstance().mCurrentScene);
		tap("OK");

		// Switching from the map: the container trailer, then the camper truck with its skin.
		tap("trailerselectionbackground");
		tap("shop/trailer3.png");
		assertEquals(203, GameManager.getInstance().getTrailer().getVehicleID());
		assertEquals(4, GameManager.getInstance().getTrailerIndexFromPhone());
		tap("trailerselectionbackground");
		tap("tabview");
		tap("shop/truck7_1.png");
		assertEquals(6, GameManager.getInstance().getTruckIndex());
		assertEquals(6, GameManager.getInstance().getTruckIndexFromPhone());
		assertEquals(501, GameManager.getInstance().getSkinIdFromPhone(107));
		assertEquals(501, SkinManager.getSelectedSkin().getId());
		assertSame(Map.getInstance(), SceneManager.getInstance().mCurrentScene);

		// A tour with the right trailer once the power station's coal is burnt: the level of the port
		// starts, with the warning that nothing is produced without energy.
		for (int i = 0; i < 30 && GameManager.getInstance().isEnergyOn(); i++) {
			player.run(1);
		}
		assertFalse(GameManager.getInstance().isEnergyOn());
		tap("port.png");
		tap(string(R.string.los_fahren));
		assertTrue(SceneManager.getInstance().mCurrentScene instanceof GameLevel);
		assertNotNull(player.line(string(R.string.kohlekraftwerk_braucht_kohle)));
		assertSame(port, GameLevel.getInstance().getStation());
		assertEquals(203, GameManager.getInstance().getTrailer().getVehicleID());
		assertEquals(107, GameManager.getInstance().getTruck1().getVehicleID());
	}

	/** Taps and lets a second pass: layers and toasts slide in or out. */
	private void tap(String what) throws Exception {
		player.tap(what);
		player.run(1);
	}

	private String string(int id, Object... args) {
		return RuntimeEnvironment.getApplication().getString(id, args);
	}

	/** Two fingers on a free spot at the top: the first rests, the second moves from a distance from to to. */
	private void pinch(int from, int to) throws Exception {
		player.act("down 100 60");
		player.act("down " + (100 + from) + " 60 2");
		player.act("move " + (100 + to) + " 60 2");
		player.act("up " + (100 + to) + " 60 2");
		player.act("up 100 60");
		// The smooth camera reaches the new zoom.
		player.run(1);
	}
}
