package de.lanvaren.truckerlee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.World;

import de.lanvaren.truckerlee.Map.Ship;
import de.lanvaren.truckerlee.managers.GameManager;
import de.lanvaren.truckerlee.managers.ShipManager;
import de.lanvaren.truckerlee.materials.Cole;
import de.lanvaren.truckerlee.materials.Iron;
import de.lanvaren.truckerlee.scenes.GameLevel;
import de.lanvaren.truckerlee.stations.Station;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class SaveGameTest {

	@Rule
	public TemporaryFolder storage = new TemporaryFolder();

	@Test
	public void theEndOfATourSavesTheGameState() throws Exception {
		Player player = new Player(storage.getRoot());
		player.tap("Select");
		player.run(1);
		player.tap("Select");
		player.run(2);
		player.tap("gfx/map/steelstation.png");
		// right of the text's centre, which the production-time button overlaps
		player.tap("Drive!", 60);
		player.run(1);
		GameManager game = GameManager.getInstance();
		for (int i = 0; i < 5; i++) {
			game.addCompleteDrivenTours();
		}
		Station steel = GameManager.steelStation;
		deliver(steel.inMaterials[0].getUserData(), 4);
		// Leaving the level ends the tour: the level-complete scene saves on a thread of its own.
		player.act("back");
		player.run(5);
		waitForSave(game);

		assertEquals(List.of("Money " + game.getMoney(), "diamonds 2", "Station 10", "distancedrivennew " + game.getTotalDistanceDriven()),
				rows("select type, value from ownerof order by _id"));
		assertTrue(game.getMoney() > 0);
		assertEquals(List.of("100"), rows("select count from materials where station_id = 10 and material_id = ? and inout = 0", steel.inMaterials[0].getId()));
		Station exportport = game.getStationByID(66);
		assertEquals(List.of(String.valueOf(exportport.countInMaterials[0])), rows("select count from materials where station_id = 66 and material_id = -1 and inout = 0"));
		Station roadSite = game.getStationByID(92);
		assertEquals(List.of(roadSite.constructionMaterials[2].getId() + " 1 2", roadSite.constructionOutMaterial.getId() + " 2500 5"),
				rows("select material_id, count, inout from materials where station_id = 92 order by inout"));
		// with five tours before, the sixth shows an interstitial (no-ads is not set)
		assertTrue(GameManager.showingAdRightNow);
		assertEquals(0, game.getCompleteDrivenToursForInterstitials());

		// Stocks that went down to nothing are saved as nothing: the power station burnt its last
		// coal, the player loaded the last unit of the coal mine's output.
		Station coalMine = GameManager.coleStation;
		assertEquals(1, rows("select count from materials where station_id = 3 and inout = 1 and count > 0").size());
		GameManager.powerStation.countInMaterials[0] = 0;
		coalMine.countOutMaterials = 0;
		game.saveGamestate(true);
		assertEquals(List.of("0"), rows("select count from materials where station_id = 4 and inout = 0"));
		assertEquals(List.of("0"), rows("select count from materials where station_id = 3 and inout = 1"));

		// A ship's cargo: one row per hatch item (count = hatch), one position row (material -1);
		// a second save replaces the cargo rows.
		ShipManager.getInstance().buyShip(0, game.port2);
		Ship ship = ShipManager.getInstance().getShipByVehicleId(601);
		ship.addShipLoading(new Iron(), 1);
		ship.addShipLoading(new Cole(), 2);
		game.saveGamestate(true);
		ship.getLoadedLoadingsHatch1().clear();
		game.saveGamestate(true);
		assertEquals(List.of("-1 1 77", new Cole().getId() + " 2 77"),
				rows("select material_id, count, station_id from loading where vehicle_id = 601 order by material_id"));

		// Nothing is saved while no game is loaded.
		GameManager.gameLoaded = false;
		game.addMoney(1000);
		game.saveGamestate(true);
		GameManager.gameLoaded = true;
		assertEquals(List.of(String.valueOf(game.getMoney() - 1000)), rows("select value from ownerof where type = 'Money'"));
	}

	/** Drops of a material into the level's station hole, as the physics' contact hands them on. */
	static void deliver(String material, int drops) {
		Body body = new World(new Vector2(), false).createBody(new BodyDef());
		body.setUserData(material);
		for (int i = 0; i < drops; i++) {
			GameLevel.getInstance().materialHitsHole(body, false);
		}
	}

	/** Waits until the saving thread has written the money row and left saveGamestate. */
	static void waitForSave(GameManager game) throws InterruptedException {
		for (int i = 0; i < 100 && rows("select value from ownerof where type = 'Money'").isEmpty(); i++) {
			Thread.sleep(50);
		}
		synchronized (game) {
		}
	}

	/** The rows of a query on the game's database, columns joined by spaces. */
	static List<String> rows(String sql, Object... args) {
		String[] a = new String[args.length];
		for (int i = 0; i < args.length; i++) {
			a[i] = String.valueOf(args[i]);
		}
		SQLiteDatabase db = SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication().getDatabasePath("truckerjoe.db").getPath(), null,
				SQLiteDatabase.OPEN_READONLY);
		List<String> rows = new ArrayList<String>();
		try (Cursor c = db.rawQuery(sql, a)) {
			while (c.moveToNext()) {
				StringBuilder row = new StringBuilder(c.getString(0));
				for (int i = 1; i < c.getColumnCount(); i++) {
					row.append(' ').append(c.getString(i));
				}
				rows.add(row.toString());
			}
		} finally {
			db.close();
		}
		return rows;
	}
}
