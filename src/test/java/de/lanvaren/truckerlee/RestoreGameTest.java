/*
 * Writes a saved game row by row through DbAdapter, then starts the game with a Player rooted in a
 * temporary folder. It checks that GameManager, the stations, the upgrades, the tips and
 * ShipManager hold the saved values. Then it drives a tour with ads turned off. The rows must be
 * written and the adapter closed before the Player is created, because the start loads them.
 */
package de.lanvaren.truckerlee;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import de.lanvaren.truckerlee.Map.Ship;
import de.lanvaren.truckerlee.database.DbAdapter;
import de.lanvaren.truckerlee.managers.GameManager;
import de.lanvaren.truckerlee.managers.ShipManager;
import de.lanvaren.truckerlee.stations.Station;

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
public class RestoreGameTest {

	/**
	 * Gives the Player a fresh storage root for each test.
	 */
	@Rule
	public TemporaryFolder storage = new TemporaryFolder();

	@Test
	public void aStartContinuesTheSavedGame() throws Exception {
		// A saved game, as saveGamestate, the purchases, the upgrades and the tips write it.
		DbAdapter db = new DbAdapter(RuntimeEnvironment.getApplication());
		db.open();
		db.saveMoneyCount(123456);
		db.saveDiamonds(9);
		db.saveActualyStation(10);
		db.saveDistanceDriven(4321);
		db.saveNewVehicleOwner(103);
		db.saveNewVehicleOwner(202);
		db.saveMaterialCount(10, 8, 700, 0); // steelworks: iron in, steel out
		db.saveMaterialCount(10, 9, 40, 1);
		db.saveMaterialCount(66, 1, -1100, 0); // export port: only its marker row counts
		db.saveMaterialCount(66, -1, -1300, 0);
		db.saveMaterialCount(92, 52, 600, 2); // road site: asphalt delivered, milled asphalt left
		db.saveMaterialCount(92, 53, 800, 5);
		db.saveMaterialCount(37, 13, 9, 4); // tunnel: wheel loaders used, percent built
		db.saveMaterialCount(37, 0, 40, 3);
		db.saveVehicleUpgradeLevel(101, 3); // truck 101's tank
		db.saveVehicleUpgradeLevel(310, 2); // steelworks' capacity and production time
		db.saveVehicleUpgradeLevel(410, 1);
		db.saveVehicleUpgradeLevel(331, 1); // gold mine's capacity
		db.saveTipShown(15);
		db.saveShipPosition(601, 78);
		db.saveLoadingFromVehicleId(601, 8, 1, 78);
		db.saveLoadingFromVehicleId(601, 2, 2, 78);
		db.saveNoAds();
		db.close();

		Player player = new Player(storage.getRoot());

		GameManager game = GameManager.getInstance();
		assertEquals(123456, game.getMoney());
		assertEquals(9, game.getDiamonds());
		assertEquals(10, game.getActuallyStation().station_id);
		assertEquals(4321, game.getTotalDistanceDriven());
		// The saved owners 103 and 202 come after 101 and 201, which the new game owns anyway.
		assertEquals(List.of(101, 201, 103, 202), GameManager.getVehicleOwnerList());
		Station steel = GameManager.steelStation;
		assertArrayEquals(new int[] { 700, 0, 0, 0, 0 }, steel.countInMaterials);
		assertEquals(40, steel.countOutMaterials);
		// The marker row's -1300 lands in slot 0; the -1100 saved for material 1 is not used.
		assertEquals(-1300, game.getStationByID(66).countInMaterials[0]);
		Station roadSite = game.getStationByID(92);
		// The inout 2 row fills the delivered counts and the inout 5 row fills the out count.
		assertArrayEquals(new int[] { 600, 0, 1 }, roadSite.constructionMaterialCountIst);
		assertEquals(800, roadSite.constructionCountOutMaterials);
		Station tunnel = game.getStationByID(37);
		// The wheel loaders (inout 4) land in slot 2 of the used counts, and the inout 3 row gives
		// the percent.
		assertArrayEquals(new int[] { 0, 0, 9 }, tunnel.constructionMaterialCountUsed);
		assertEquals(40, tunnel.constructionPercent);
		// Upgrade ids are the station id plus 300 for capacity and plus 400 for production time:
		// level 2 gives 700, and level 1 gives a factor of 0.8.
		assertEquals(700, steel.getMaxMaterial());
		assertEquals(0.8f, steel.productionTimeFactor, 1e-6f);
		assertEquals(150, GameManager.goldmine.getMaxMaterial());
		assertEquals(600, GameManager.powerStation.getMaxMaterial());
		assertTrue(player.line("500/800") != null);
		assertEquals(List.of(15), GameManager.shownTipsList);
		assertEquals(1, ShipManager.getInstance().getShipList().size());
		Ship ship = ShipManager.getInstance().getShipByVehicleId(601);
		assertEquals(78, ship.lastPort.station_id);
		// The hatch argument of each loading row picks the hatch list, and the position row sets
		// lastPort.
		assertEquals(8, ship.getLoadedLoadingsHatch1().get(0).getId());
		assertEquals(2, ship.getLoadedLoadingsHatch2().get(0).getId());
		assertTrue(game.getTurnAdsOff());

		// With ads turned off, the sixth tour shows no interstitial.
		player.tap("Select");
		player.run(1);
		player.tap("Select");
		player.run(2);
		player.tap("gfx/map/steelstation.png");
		// Taps 60 to the side of the text's centre, clear of the production-time button.
		player.tap("Drive!", 60);
		player.run(1);
		// Five counted tours make this delivery the sixth, which shows an interstitial when ads
		// are on.
		for (int i = 0; i < 5; i++) {
			game.addCompleteDrivenTours();
		}
		player.deliver(steel.inMaterials[0].getUserData(), 1);
		player.act("back");
		player.run(5);
		assertFalse(GameManager.showingAdRightNow);
		// The counter is reset even though no ad was shown.
		assertEquals(0, game.getCompleteDrivenToursForInterstitials());
	}
}
