package de.lanvaren.truckerlee.missons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import de.lanvaren.truckerlee.Player;
import de.lanvaren.truckerlee.R;
import de.lanvaren.truckerlee.database.DbAdapter;
import de.lanvaren.truckerlee.managers.GameManager;
import de.lanvaren.truckerlee.managers.MissionManager;
import de.lanvaren.truckerlee.managers.ResourceManager;
import de.lanvaren.truckerlee.managers.SceneManager;
import de.lanvaren.truckerlee.scenes.GameLevel;
import de.lanvaren.truckerlee.scenes.MissionOverViewScene;
import de.lanvaren.truckerlee.stations.Station;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The daily mission overview before and after a tour that finishes one of today's two missions,
 * sand and cement for the concrete plant: the cement pumped at the concrete plant of map 2 counts
 * for the cement mission only. On the way, the map button without a bridge.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class DailyMissionTest {

	@Rule
	public TemporaryFolder storage = new TemporaryFolder();

	private Player player;

	@Test
	public void theOverviewShowsTodaysOpenMissionsBeforeAndAfterATour() throws Exception {
		// The save state as the game writes it: today's mission rows, the built cement and
		// concrete plants of both maps (construction percent, inout 3), a cement trailer, the
		// truck at the printing house of map 2. The chain is built up to the tunnel.
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		DbAdapter db = new DbAdapter(RuntimeEnvironment.getApplication());
		db.open();
		long sandRow = db.saveDailyMission(today, 25, 6, 5000, 3);
		long cementRow = db.saveDailyMission(today, 25, 20, 200, 3);
		for (int id = 24; id <= 41; id++) {
			db.saveMaterialCount(id, 0, 100, 3);
		}
		db.saveNewVehicleOwner(209);
		db.saveActualyStation(44);
		db.close();

		player = new Player(storage.getRoot());
		tap(string(R.string.auswaehlen));
		tap(string(R.string.auswaehlen));

		// The tip of the newly opened construction sites.
		tap("OK");

		// With the tunnel but no bridge, the map button only swaps maps 2 and 1.
		assertNotNull(player.line("\"2\""));
		tap("mapicon.png");
		assertNotNull(player.line("\"1\""));
		tap("mapicon.png");
		assertNotNull(player.line("\"2\""));

		// The overview lists today's open missions with their tons and station.
		tap("dailymissionbackground");
		assertTrue(SceneManager.getInstance().mCurrentScene instanceof MissionOverViewScene);
		String plant = GameManager.concreteFactory.getStationName();
		assertNotNull(player.line("\"5.0t " + GameManager.concreteFactory.inMaterials[1].getName() + "\""));
		assertNotNull(player.line("\"0.2t " + GameManager.concreteFactory.inMaterials[0].getName() + "\""));
		assertNotNull(player.line("\"" + plant + "\""));
		tap("OK");
		tap("close_button");

		// To the concrete plant of map 2 with the cement trailer.
		tap("trailerselectionbackground");
		tap("shop/trailer9.png");
		Station plantUp = GameManager.concreteFactoryUp;
		player.act("down 600 300");
		player.act("move 340 300");
		player.act("up 340 300");
		player.act("down 600 300");
		player.act("move 340 300");
		player.act("up 340 300");
		tap("concreteFactory.png");
		tap(string(R.string.los_fahren));
		assertTrue(SceneManager.getInstance().mCurrentScene instanceof GameLevel);
		assertSame(plantUp, GameLevel.getInstance().getStation());

		// The plant's pump hands two cement portions (weight 1, counted as 100 each) to the level.
		GameLevel.getInstance().liquidHitsHole(plantUp.inMaterials[0]);
		GameLevel.getInstance().liquidHitsHole(plantUp.inMaterials[0]);
		assertEquals(1, MissionManager.getInstance().getMissionCount());
		assertEquals(5000, MissionManager.getInstance().getMission(0).getmMaterialCount());
		db.open();
		assertEquals(1, finished(db, today, cementRow));
		assertEquals(0, finished(db, today, sandRow));
		db.close();

		// After the tour only the sand mission is left. The tour's summary saves the game on a
		// thread of its own; the player waits for it, since the game's single database helper is
		// closed by whichever user finishes first.
		player.act("back");
		player.run(3);
		// Leaving the plant frees its textures, the inside of its loading cone among them.
		assertFalse(ResourceManager.getInstance().textureConcreteLoadingInsite.getTexture().isLoadedToHardware());
		player.awaitSaves();
		tap(string(R.string.weiter));
		tap("dailymissionbackground");
		assertNotNull(player.line("\"5.0t " + GameManager.concreteFactory.inMaterials[1].getName() + "\""));
		assertNull(player.line("t " + GameManager.concreteFactory.inMaterials[0].getName() + "\""));
	}

	private static int finished(DbAdapter db, String today, long row) {
		Cursor cursor = db.getMissionsFromDate(today);
		int finished = -1;
		for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
			if (cursor.getLong(cursor.getColumnIndex(DbAdapter.KEY_ROWID)) == row) {
				finished = cursor.getInt(cursor.getColumnIndex(DbAdapter.KEY_FINISHED));
			}
		}
		cursor.close();
		return finished;
	}

	private void tap(String what) throws Exception {
		player.tap(what);
		player.run(1);
	}

	private String string(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}
}
