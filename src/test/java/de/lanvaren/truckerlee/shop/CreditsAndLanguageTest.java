/*
 * Plays one new game through a fixed chain of steps, each starting on the screen the previous one
 * left: the credits, the code dialog, the debug email, then the language switch from the trailer
 * choice. The player and game fields carry the running game between the private steps. For the
 * code step, a local CodeServer is started on a free port, and ResourceManager's context is
 * swapped for a wrapper whose code_server_url answers with that server's address. The swap lasts
 * until a finally block puts the original context back. The language switch is checked by taking
 * money, diamonds, owned vehicles, ships and stations before the switch and comparing them after
 * it.
 */
package de.lanvaren.truckerlee.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.Resources;
import android.preference.PreferenceManager;

import de.lanvaren.codeserver.CodeServer;
import de.lanvaren.truckerlee.Player;
import de.lanvaren.truckerlee.R;
import de.lanvaren.truckerlee.managers.GameManager;
import de.lanvaren.truckerlee.managers.ResourceManager;
import de.lanvaren.truckerlee.managers.SceneManager;
import de.lanvaren.truckerlee.managers.ShipManager;
import de.lanvaren.truckerlee.scenes.CreditsScene;
import de.lanvaren.truckerlee.stations.Station;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The credits, the code dialog and the language switch, played from a new game in one run, one
 * step a job (one test method: a second one would not share the running game).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class CreditsAndLanguageTest {

	/**
	 * Its root becomes the player's storage and also holds codes.txt; JUnit deletes the folder
	 * after the test.
	 */
	@Rule
	public TemporaryFolder storage = new TemporaryFolder();

	private Player player;
	private GameManager game;

	/**
	 * The steps can't be reordered: sendsTheDebugEmail and the Back tap rely on the code dialog
	 * being reachable, and the language switch begins at the truck choice asserted just before it.
	 */
	@Test
	public void showsCreditsTakesCodesAndSwitchesLanguage() throws Exception {
		player = new Player(storage.getRoot());
		game = GameManager.getInstance();
		showsTheCredits();
		sendsCodesAndSwitchesFlags();
		sendsTheDebugEmail();
		player.tap("\"Back\"");
		assertNotNull(player.line("\"Choose your truck\""));
		switchesTheLanguageKeepingTheGame();
	}

	private void showsTheCredits() throws Exception {
		// Of the top_button.png sprites, the one at x 750 is tapped; the ten seconds of frames
		// give the credits scene time to take over.
		player.tap("top_button.png at 750");
		player.run(10);
		assertTrue(SceneManager.getInstance().mCurrentScene instanceof CreditsScene);
		// The version text is fixed here, so this line fails whenever the credits show another
		// version.
		assertNotNull(player.line(string(R.string.app_name) + "  v0.1.10"));
	}

	/** Short codes stay here, the command words switch flags, any other code goes to the code server. */
	private void sendsCodesAndSwitchesFlags() throws Exception {
		File codes = storage.newFile("codes.txt");
		int port;
		// Port 0 makes the OS pick a free port; the socket is closed at once so the code server
		// can bind that port itself.
		try (ServerSocket free = new ServerSocket(0)) {
			port = free.getLocalPort();
		}
		// As ./play starts it: the code server's main with the codes file and the port.
		Thread server = new Thread(() -> {
			try {
				CodeServer.main(new String[] {codes.getPath(), String.valueOf(port)});
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		});
		// CodeServer's accept loop never returns, so a daemon thread is needed to keep it from
		// holding the JVM open after the test.
		server.setDaemon(true);
		server.start();
		Context context = ResourceManager.getInstance().context;
		ResourceManager.getInstance().context = pointedAt(context, "http://localhost:" + port + "/code");
		try {
			enterCode("ab");
			enterCode("truck42");
			// The upload runs in the background: up to 100 rounds of 50 ms sleep plus 0.05 s of
			// game frames, about 5 s in all, until codes.txt gets its first byte.
			for (int i = 0; i < 100 && codes.length() == 0; i++) {
				Thread.sleep(50);
				player.run(0.05f);
			}
			// The file holds only truck42, so the two-letter code never reached the server.
			assertEquals(Arrays.asList("truck42"), Files.readAllLines(codes.toPath()));
		} finally {
			ResourceManager.getInstance().context = context;
		}

		// showfps both sets the static flag and stores ShowFPS in the default shared preferences;
		// nohud toggles, so entering it twice brings bShowHUD back to true.
		enterCode("showfps");
		assertTrue(ResourceManager.bShowFPS);
		assertTrue(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("ShowFPS", false));
		enterCode("nohud");
		assertEquals(false, ResourceManager.bShowHUD);
		enterCode("nohud");
		assertTrue(ResourceManager.bShowHUD);
	}

	private void sendsTheDebugEmail() throws Exception {
		enterCode("debugemail");
		// Robolectric records activities started from the game's activity; the next one must be a
		// chooser that wraps an ACTION_SEND mail intent.
		Intent chooser = shadowOf(player.device.getActivity()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("message/rfc822", mail.getType());
		String body = mail.getStringExtra(Intent.EXTRA_TEXT);
		// The mail text must start with the new-game marker and include dumps of the ownerof and
		// tip tables.
		assertTrue(body, body.startsWith("+++ startNewGame +++"));
		assertTrue(body, body.contains("| Table: ownerof |") && body.contains("| Table: tip |"));
	}

	/**
	 * The language switch loads the saved game again; it keeps the shop mode, what was bought since
	 * the last save (here a ship, bought in the ship shop with money and diamonds), and one set of
	 * stations and ships.
	 */
	private void switchesTheLanguageKeepingTheGame() throws Exception {
		// Two Select taps move on from the truck choice before the ship shop is opened directly
		// through SceneManager.
		player.tap("\"Select\"");
		player.tap("\"Select\"");
		player.run(1);
		// 1,600,000 money and 11 diamonds are given so the ship can be paid; the two backs
		// afterwards must end on the trailer choice.
		game.addMoney(1600000);
		game.addDiamonds(11);
		SceneManager.getInstance().showShipShop();
		player.run(1);
		player.tap("\"Buy\"");
		player.tap("\"Yes\"");
		player.run(1);
		player.act("back");
		player.act("back");
		player.run(2);
		assertNotNull(player.line("\"Choose your trailer\""));
		// Snapshot taken before the switch; the one ship bought above is what "bought since the
		// last save" refers to.
		long money = game.getMoney();
		int diamonds = game.getDiamonds();
		List<Integer> owned = new ArrayList<Integer>(GameManager.getVehicleOwnerList());
		int stations = GameManager.getStationList().size();
		assertEquals(1, ShipManager.getInstance().getShipList().size());

		// The same button toggles the language: the first tap gives zh, the second one back en.
		player.tap("top_button.png at 510");
		assertEquals("zh", Locale.getDefault().getLanguage());
		// The heading is read through string() so it matches the Chinese text, and the English
		// heading must be gone.
		assertNotNull(player.line('"' + string(R.string.anhaenger_waehlen) + '"'));
		assertNull(player.line("Choose your trailer"));
		assertEquals(money, game.getMoney());
		assertEquals(diamonds, game.getDiamonds());
		assertEquals(owned, GameManager.getVehicleOwnerList());
		assertEquals(1, ShipManager.getInstance().getShipList().size());
		assertEquals(stations, GameManager.getStationList().size());
		// HashSet.add returns false for an id already present, so a reload that added a second set
		// of stations fails here.
		HashSet<Integer> ids = new HashSet<Integer>();
		for (Station station : GameManager.getStationList()) {
			assertTrue(ids.add(station.getStation_id()));
		}
		// The static powerStation must be the very object the station list holds after the reload,
		// not an older copy.
		assertSame(GameManager.powerStation, game.getStationByID(GameManager.powerStation.getStation_id()));

		player.tap("top_button.png at 510");
		assertEquals("en", Locale.getDefault().getLanguage());
		assertNotNull(player.line("\"Choose your trailer\""));
		assertEquals(stations, GameManager.getStationList().size());
		assertEquals(1, ShipManager.getInstance().getShipList().size());
	}

	private void enterCode(String code) throws IOException {
		player.tap("\"Code\"");
		player.act("type " + code);
		player.act("press OK");
	}

	private String string(int id) {
		// Read from the game's current activity so the text follows the locale in force at that
		// moment.
		return ResourceManager.getInstance().activity.getString(id);
	}

	/** The game's context, but with the setting code_server_url pointing at the given address. */
	private static Context pointedAt(Context context, final String url) {
		final Resources resources = context.getResources();
		// The subclass reuses the game's assets, display metrics and configuration; only
		// code_server_url is answered with the given url, every other id goes to the normal
		// lookup.
		final Resources pointed = new Resources(resources.getAssets(), resources.getDisplayMetrics(), resources.getConfiguration()) {
			@Override
			public String getString(int id) {
				return id == R.string.code_server_url ? url : super.getString(id);
			}
		};
		// The wrapper hands every other call to the game's context and changes only which
		// Resources it returns.
		return new ContextWrapper(context) {
			@Override
			public Resources getResources() {
				return pointed;
			}
		};
	}
}
