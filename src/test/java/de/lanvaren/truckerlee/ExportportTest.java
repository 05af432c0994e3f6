package de.lanvaren.truckerlee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import de.lanvaren.truckerlee.database.DbAdapter;
import de.lanvaren.truckerlee.managers.GameManager;
import de.lanvaren.truckerlee.stations.Exportport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Everything is built; the export port (66) is at level 11, which asks for coal again (the
 * eleven materials begin anew), and lacks 5 t of it (its in-material row under id -1). The player,
 * at the export port with the tipper, fetches coal from the coal station (3).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class ExportportTest {

	@Rule
	public TemporaryFolder storage = new TemporaryFolder();

	@Test
	public void aDeliveryThatCoversTheDeficitRaisesTheLevelAndAsksForTheNextMaterial() throws Exception {
		new SaveRows().allBuilt().at(66).stock(66, -1, -50, 0).upgrade(366, 11).stock(3, 2, 500, 1).close();
		Player player = new Player(storage.getRoot());
		Drive.fromShop(player);
		Exportport port = GameManager.exportport;
		assertEquals(11, port.stationUpgradeLevelCapacity);
		assertEquals("Cole", port.inMaterials[0].getUserData());
		assertNotNull(player.line("\"LEVEL 11\""));

		Drive.reach(player, GameManager.coleStation, 0);
		for (int i = 0; i < 20 && GameManager.getInstance().getLoadingWeight() < 15000; i++) {
			player.run(1);
		}
		Drive.finish(player);

		// The coal tipped into the export port's hole is paid and closes the deficit: level 12
		// asks for iron, 1000 + 100 per level of it, and the level is stored under 66 + 300.
		long money = GameManager.getInstance().getMoney();
		Drive.reach(player, port, 120 + 200);
		Drive.tip(player);
		assertTrue(GameManager.getInstance().getMoney() > money);
		assertEquals(12, port.stationUpgradeLevelCapacity);
		assertEquals("Iron", port.inMaterials[0].getUserData());
		assertEquals(-2200, port.countInMaterials[0]);
		assertNotNull(player.line("\"LEVEL 12\""));
		DbAdapter db = new DbAdapter(RuntimeEnvironment.getApplication()).open();
		assertEquals(12, db.fetchStationCapacityUpgradeLevel(66));
		db.close();
	}
}
