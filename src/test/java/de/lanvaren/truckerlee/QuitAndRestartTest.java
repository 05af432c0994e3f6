package de.lanvaren.truckerlee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import de.lanvaren.truckerlee.managers.GameManager;
import de.lanvaren.truckerlee.managers.SceneManager;
import de.lanvaren.truckerlee.shop.Garage;

import java.io.File;
import java.nio.file.Files;

import org.andengine.entity.IEntity;
import org.andengine.entity.sprite.Sprite;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Pause and resume, the sound and music buttons, quitting (saves, then System.exit) and the
 * preferences: a first start plays and quits, a second start on the same storage folder continues.
 * The second start must not see the first one's singletons, so it runs in a sandbox of its own:
 * Robolectric keeps one sandbox (class loader) per configuration, and the extra instrumented
 * package, which holds no class, only makes the second configuration differ from the first.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class QuitAndRestartTest {

	private static final String STORAGE = "truckerlee.test.restart.storage";

	private Player player;

	@Test
	public void a_firstStartPausesTogglesSoundAndMusicBuysAndQuits() throws Exception {
		File storage = Files.createTempDirectory("restart").toFile();
		System.setProperty(STORAGE, storage.getPath());
		player = new Player(storage);

		// The shop's track stops while the app is paused and plays again on resume.
		assertEquals("music: mfx/living-lucky.wav", player.line("music: "));
		player.act("pause");
		assertNull(player.line("music: "));
		player.act("resume");
		assertEquals("music: mfx/living-lucky.wav", player.line("music: "));

		// The top banner's music (590) and sound (670) buttons switch both off and store it.
		player.act("tap 590 30");
		player.act("tap 670 30");
		assertFalse(GameManager.getInstance().isGameMusicOn());
		assertFalse(GameManager.getInstance().isGameSoundOn());
		assertNull(player.line("music: "));
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
		assertFalse(prefs.getBoolean("MusikOn", true));
		assertFalse(prefs.getBoolean("SoundOn", true));

		// Truck 103 (5th entry) with its skin, then trailer 202 (2nd entry): 2 + 12 - 3 - 10 diamonds left 1.
		GameManager.getInstance().addMoney(500000);
		GameManager.getInstance().addDiamonds(12);
		swipeLeft(4);
		player.tap("Buy");
		player.tap("Yes");
		player.tap("gfx/shop/airbrushbutton.png");
		player.run(1);
		assertSame(Garage.class, SceneManager.getInstance().mCurrentScene.getClass());
		player.tap("Buy");
		player.tap("Yes");
		player.tap("Select");
		player.run(1);
		player.tap("Back");
		player.tap("Select");
		swipeLeft(1);
		player.tap("Buy");
		player.tap("Yes");
		player.tap("Select");
		player.run(1);
		player.act("back");
		player.act("back");
		player.run(1);
		assertEquals(1, GameManager.getInstance().getDiamonds());

		// Exit saves the game, then ends the process.
		assertEquals(Integer.valueOf(0), NoExit.status(() -> player.tap("Exit")));
		player.device.stop();
	}

	@Test
	@Config(instrumentedPackages = "de.lanvaren.truckerlee.secondstart")
	public void b_secondStartOnTheSameStorageContinues() throws Exception {
		String storage = System.getProperty(STORAGE);
		assertNotNull("runs after a_firstStart...", storage);
		assertFalse("a fresh sandbox", GameManager.gameLoaded);
		player = new Player(new File(storage));

		assertEquals(4, GameManager.getInstance().getTruckIndex());
		assertEquals(1, GameManager.getInstance().getTrailerIndex());
		assertEquals("diamonds saved at Exit", 1, GameManager.getInstance().getDiamonds());
		assertFalse(GameManager.getInstance().isGameMusicOn());
		assertFalse(GameManager.getInstance().isGameSoundOn());
		assertNull(player.line("music: "));
		// Truck index 4 (with skin 509's picture), then trailer index 1 (202).
		assertTrue(player.screen().toString(), player.line("Model: Scanai R 620") != null);
		String names = textures(SceneManager.getInstance().mCurrentScene, new StringBuilder()).toString();
		assertTrue(names, names.contains("shop/truck1_1.png"));
		player.tap("Select");
		assertTrue(player.screen().toString(), player.line("Model: Schmidt") != null);

		for (File f : new File(storage, "databases").listFiles()) {
			f.delete();
		}
		new File(storage, "databases").delete();
		new File(storage, "preferences.properties").delete();
		new File(storage).delete();
	}

	private void swipeLeft(int times) throws Exception {
		for (int i = 0; i < times; i++) {
			player.act("down 600 240");
			player.act("move 500 240");
			player.act("move 300 240");
			player.act("up 300 240");
			player.run(1);
		}
	}

	private static StringBuilder textures(IEntity entity, StringBuilder names) {
		if (entity instanceof Sprite && entity.isVisible()) {
			names.append(((Sprite) entity).getTextureRegion().getSourceName()).append(' ');
		}
		for (int i = 0; i < entity.getChildCount(); i++) {
			textures(entity.getChildByIndex(i), names);
		}
		return names;
	}
}
