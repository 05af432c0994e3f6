package de.lanvaren.truckerlee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.lanvaren.truckerlee.Map.Ship;
import de.lanvaren.truckerlee.managers.GameManager;
import de.lanvaren.truckerlee.managers.ShipManager;
import de.lanvaren.truckerlee.materials.Cole;
import de.lanvaren.truckerlee.materials.Iron;
import de.lanvaren.truckerlee.stations.Station;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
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
		player.deliver(steel.inMaterials[0].getUserData(), 4);
		// Leaving the level ends the tour: the level-complete scene saves on a thread of its own.
		player.act("back");
		player.run(5);
		waitForSave(player, game);

		assertEquals(List.of("Money " + game.getMoney(), "diamonds 2", "Station 10", "distancedrivennew " + game.getTotalDistanceDriven()),
				player.rows("select type, value from ownerof order by _id"));
		assertTrue(game.getMoney() > 0);
		assertEquals(List.of("100"), player.rows("select count from materials where station_id = 10 and material_id = ? and inout = 0", steel.inMaterials[0].getId()));
		Station exportport = game.getStationByID(66);
		assertEquals(List.of(String.valueOf(exportport.countInMaterials[0])), player.rows("select count from materials where station_id = 66 and material_id = -1 and inout = 0"));
		Station roadSite = game.getStationByID(92);
		assertEquals(List.of(roadSite.constructionMaterials[2].getId() + " 1 2", roadSite.constructionOutMaterial.getId() + " 2500 5"),
				player.rows("select material_id, count, inout from materials where station_id = 92 order by inout"));
		// with five tours before, the sixth shows an interstitial (no-ads is not set)
		assertTrue(GameManager.showingAdRightNow);
		assertEquals(0, game.getCompleteDrivenToursForInterstitials());

		// Stocks that went down to nothing are saved as nothing: the power station burnt its last
		// coal, the player loaded the last unit of the coal mine's output.
		Station coalMine = GameManager.coleStation;
		assertEquals(1, player.rows("select count from materials where station_id = 3 and inout = 1 and count > 0").size());
		GameManager.powerStation.countInMaterials[0] = 0;
		coalMine.countOutMaterials = 0;
		game.saveGamestate(true);
		assertEquals(List.of("0"), player.rows("select count from materials where station_id = 4 and inout = 0"));
		assertEquals(List.of("0"), player.rows("select count from materials where station_id = 3 and inout = 1"));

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
				player.rows("select material_id, count, station_id from loading where vehicle_id = 601 order by material_id"));

		// Nothing is saved while no game is loaded.
		GameManager.gameLoaded = false;
		game.addMoney(1000);
		game.saveGamestate(true);
		GameManager.gameLoaded = true;
		assertEquals(List.of(String.valueOf(game.getMoney() - 1000)), player.rows("select value from ownerof where type = 'Money'"));
	}

	/** Waits until the saving thread has written the money row and left saveGamestate. */
	private static void waitForSave(Player player, GameManager game) throws InterruptedException {
		for (int i = 0; i < 100 && player.rows("select value from ownerof where type = 'Money'").isEmpty(); i++) {
			Thread.sleep(50);
		}
		synchronized (game) {
		}
	}
}
