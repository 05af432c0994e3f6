/*
 * Drives one new game through the truck shop, the trailer shop and the garage as a fixed chain of
 * steps, each starting on the screen the previous one left. The static player and game fields are
 * set by the test method and used by the static helpers. next and previous are horizontal drags
 * that page through shop entries. buy taps Buy and then the last Yes on screen, which is the
 * dialog's button. shownPrice reads the price from the screen text, and buyUpgrade uses it to
 * check what was charged. Results are checked on GameManager and, for purchases, read back from
 * the database through DbAdapter.
 */
package de.lanvaren.truckerlee.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import de.lanvaren.truckerlee.Player;
import de.lanvaren.truckerlee.R;
import de.lanvaren.truckerlee.Map.Map;
import de.lanvaren.truckerlee.database.DbAdapter;
import de.lanvaren.truckerlee.layers.BuyLayer;
import de.lanvaren.truckerlee.layers.BuySkinLayer;
import de.lanvaren.truckerlee.layers.NotEnoughDiamondsLayer;
import de.lanvaren.truckerlee.layers.NotEnoughMoneyLayer;
import de.lanvaren.truckerlee.layers.UpgradeLayer;
import de.lanvaren.truckerlee.layers.UpgradeTrailerLayer;
import de.lanvaren.truckerlee.managers.GameManager;
import de.lanvaren.truckerlee.managers.ResourceManager;
import de.lanvaren.truckerlee.managers.SceneManager;
import de.lanvaren.truckerlee.materials.Material;
import de.lanvaren.truckerlee.vehicles.Trailer;
import de.lanvaren.truckerlee.vehicles.Truck2;
import de.lanvaren.truckerlee.vehicles.Truck3;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.andengine.entity.IEntity;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The truck and trailer shop and the garage, played from a new game in one run, one step a job (a
 * second test method would not share the running game: the test runner resets the main looper that
 * drives the engine). Money and diamonds are given with GameManager.addMoney/addDiamonds, as the
 * game's own rewards do.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class ShopTest {

	/**
	 * Its root is the player's storage and is removed by JUnit after the test.
	 */
	@Rule
	public TemporaryFolder storage = new TemporaryFolder();

	/**
	 * Static so the static helpers reach the running game; the test method assigns both before any
	 * step runs.
	 */
	private static Player player;
	private static GameManager game;

	@Test
	public void buysUpgradesAndSelectsVehiclesAndSkins() throws Exception {
		player = new Player(storage.getRoot());
		game = GameManager.getInstance();
		swipesThroughTheTrucks();
		upgradesTheFuelTankToItsLastLevel();
		buysTrucksWithMoneyAndDiamonds();
		unlocksTruck9WithTheFourthTruck();
		upgradesATrailerToLevel10AndUnlocksTheNextOne();
		selectsTheTrailerAndGoesToTheMap();
		buysSelectsAndRemovesAnAirbrushSkin();
	}

	private void swipesThroughTheTrucks() throws Exception {
		// The shop opens on Truck3, which a new game already owns, so it offers Select instead of
		// Buy.
		assertNotNull(player.line(Truck3.getShopString1()));
		assertNotNull(player.line("\"Select\""));
		next();
		assertNotNull(player.line(Truck2.getShopString1()));
		assertNotNull(player.line("Price: 125000$"));
		assertNotNull(player.line("\"Buy\""));
		previous();
		// One next and two previous still end on Truck3, so a swipe back at the first entry does
		// not move the shop.
		previous();
		assertNotNull(player.line(Truck3.getShopString1()));
		assertNotNull(player.line("\"Select\""));

		// A drag up the screen goes to no other truck.
		player.act("down 400 300");
		player.act("move 400 200");
		player.act("move 400 100");
		player.act("up 400 100");
		player.run(0.5f);
		assertNotNull(player.line(Truck3.getShopString1()));
	}

	private void upgradesTheFuelTankToItsLastLevel() throws Exception {
		player.tap("\"Upgrade\"");
		assertTrue(layer() instanceof NotEnoughMoneyLayer);
		tapLast("\"Back\"");

		// The money given is exactly the sum of UPGRADECOST from index 1 to the end, so buying
		// levels 1 to 14 leaves 0, as asserted after the loop.
		long all = 0;
		for (int level = 1; level < UpgradeLayer.UPGRADECOST.length; level++) {
			all += UpgradeLayer.UPGRADECOST[level];
		}
		game.addMoney(all);
		for (int level = 1; level <= 14; level++) {
			buyUpgrade(UpgradeLayer.class);
			assertEquals(level, game.getVehicleFuelUpgradeLevel(101));
			// Each level adds 100 to a base of 500: level 3 gives 800, and the screen must show
			// "/800".
			assertEquals(500 + 100 * level, game.getVehicleMaxFuelCount(101));
			assertNotNull(player.line("/" + (500 + 100 * level)));
		}
		assertEquals(0, game.getMoney());
		// At the last level the Upgrade button is gone.
		assertNull(player.line("\"Upgrade\""));
	}

	private void buysTrucksWithMoneyAndDiamonds() throws Exception {
		next();
		buy();
		// A new game has no money for the next truck, so the not-enough-money layer answers and
		// 102 stays unowned.
		assertTrue(layer() instanceof NotEnoughMoneyLayer);
		tapLast("\"Back\"");
		assertFalse(game.isOwnerOfVehicle(102));

		game.addMoney(1000000);
		next();
		next();
		next();
		buy();
		// Even with 1,000,000 the truck three entries on asks for more diamonds than the 2 a new
		// game has; neither money nor diamonds change.
		assertTrue(layer() instanceof NotEnoughDiamondsLayer);
		tapLast("\"Back\"");
		assertFalse(game.isOwnerOfVehicle(103));
		assertEquals(1000000, game.getMoney());
		assertEquals(2, game.getDiamonds());

		previous();
		previous();
		// The price is read from the screen before buying; afterwards money must be exactly that
		// much lower and diamonds fall from 2 to 1.
		long price = shownPrice();
		buy();
		assertTrue(game.isOwnerOfVehicle(104));
		assertEquals(1000000 - price, game.getMoney());
		assertEquals(1, game.getDiamonds());
		assertNotNull(player.line("\"Select\""));
		previous();
		buy();
		assertTrue(game.isOwnerOfVehicle(102));

		// Ownership and money must also be written to the database, so both are read back from a
		// fresh adapter.
		DbAdapter db = new DbAdapter(ResourceManager.getInstance().activity.getApplication());
		db.open();
		List<Integer> saved = new ArrayList<Integer>();
		Cursor rows = db.fetchVehicleOwner();
		for (rows.moveToFirst(); !rows.isAfterLast(); rows.moveToNext()) {
			// The first column of each vehicle owner row is taken as the vehicle id.
			saved.add(rows.getInt(0));
		}
		rows.close();
		assertTrue(saved.contains(104) && saved.contains(102));
		assertEquals(game.getMoney(), (long) db.fetchMoneyCount());
		db.close();
	}

	private void unlocksTruck9WithTheFourthTruck() throws Exception {
		String hint = ResourceManager.getInstance().activity.getString(R.string.unlock_truck9);
		for (int i = 0; i < 7; i++) {
			next();
		}
		// While three trucks are owned (101, 104, 102), Buy on this entry shows the unlock_truck9
		// hint instead of a buy dialog.
		player.tap("\"Buy\"");
		player.run(2);
		assertNotNull(player.line(hint));
		player.tap("\"OK\"");
		player.run(1);

		for (int i = 0; i < 5; i++) {
			previous();
		}
		// One more diamond pays for 106, the fourth owned truck; after that Buy on the same entry
		// opens the BuyLayer, answered No.
		game.addDiamonds(1);
		buy();
		assertTrue(game.isOwnerOfVehicle(106));
		for (int i = 0; i < 5; i++) {
			next();
		}
		player.tap("\"Buy\"");
		assertTrue(layer() instanceof BuyLayer);
		tapLast("\"No\"");
	}

	/** The payload upgrade, the unlock rules for trailers, and the materials each trailer entry shows */
	private void upgradesATrailerToLevel10AndUnlocksTheNextOne() throws Exception {
		for (int i = 0; i < 5; i++) {
			previous();
		}
		player.tap("\"Select\"");
		assertNotNull(player.line("Choose your trailer"));

		// Each trailer entry shows the materials of the trailer with its vehicle id.
		HashMap<Integer, Trailer> trailers = new HashMap<Integer, Trailer>();
		for (int n = 1; n <= 32; n++) {
			// Trailer1 to Trailer32 are built by reflection through their no-argument constructors
			// and indexed by vehicle id.
			Trailer trailer = (Trailer) Class.forName("de.lanvaren.truckerlee.vehicles.Trailer" + n).getConstructor().newInstance();
			trailers.put(trailer.getVehicleID(), trailer);
		}
		int entries = 0;
		ShopEntry trailer212 = null;
		IEntity scene = SceneManager.getInstance().mCurrentScene;
		// Only direct children of the scene that are ShopEntry are checked; each must show its
		// trailer's material textures in the same order, and there must be 32.
		for (int i = 0; i < scene.getChildCount(); i++) {
			if (scene.getChildByIndex(i) instanceof ShopEntry) {
				ShopEntry entry = (ShopEntry) scene.getChildByIndex(i);
				if (entry.getVehicleId() == 212) {
					trailer212 = entry;
				}
				List<String> expected = new ArrayList<String>();
				for (Material material : trailers.get(entry.getVehicleId()).getTrailerMaterials()) {
					expected.add(material.getTexture().getSourceName());
				}
				assertEquals("trailer " + entry.getVehicleId(), expected, shownMaterials(entry));
				entries++;
			}
		}
		assertEquals(32, entries);
		// Trailer 212 starts locked and must unlock once trailer 202 reaches upgrade level 10.
		assertTrue(trailer212.getNeedUnlock());

		game.addMoney(2000000);
		next();
		buy();
		assertTrue(game.isOwnerOfVehicle(202));
		for (int level = 1; level <= 10; level++) {
			buyUpgrade(UpgradeTrailerLayer.class);
			assertEquals(level, game.getTrailerUpgradeLevel(202));
			// Each payload level shows as "+Nt", for example "+4t" at level 4.
			assertNotNull(player.line("\"+" + level + "t\""));
		}
		assertNull(player.line("\"Upgrade\""));
		assertFalse(trailer212.getNeedUnlock());

		next();
		// With 212 unlocked, Buy on the entry after 202 opens the buy dialog instead of a hint; it
		// is answered No.
		player.tap("\"Buy\"");
		assertTrue(layer() instanceof BuyLayer);
		tapLast("\"No\"");
	}

	private void selectsTheTrailerAndGoesToTheMap() throws Exception {
		previous();
		// Selecting 202 leads to the map; the trailer and truck indexes are read back both from
		// the game and from what it stored.
		player.tap("\"Select\"");
		player.run(1);
		assertTrue(SceneManager.getInstance().mCurrentScene instanceof Map);
		assertEquals(202, game.getTrailer().getVehicleID());
		assertEquals(1, game.getTrailerIndexFromPhone());
		assertEquals(3, game.getTruckIndex());
		assertEquals(3, game.getTruckIndexFromPhone());
	}

	private void buysSelectsAndRemovesAnAirbrushSkin() throws Exception {
		// From the map back to the truck choice, then one entry on to 103, paid with 275,000 money
		// and 3 diamonds.
		player.act("back");
		player.tap("\"Back\"");
		next();
		game.addMoney(275000);
		game.addDiamonds(3);
		buy();
		assertTrue(game.isOwnerOfVehicle(103));
		// The airbrush button must open the Garage scene for the selected truck.
		player.tap("airbrushbutton.png");
		player.run(1);
		assertTrue(SceneManager.getInstance().mCurrentScene instanceof Garage);

		int diamonds = game.getDiamonds();
		// Buy in the garage fails for lack of diamonds, and skin 509 stays unowned.
		buy();
		assertTrue(layer() instanceof NotEnoughDiamondsLayer);
		tapLast("\"Back\"");
		assertFalse(game.isOwnerOfVehicle(509));
		game.addDiamonds(10);
		player.tap("\"Buy\"");
		assertTrue(layer() instanceof BuySkinLayer);
		player.tap("\"Yes\"");
		assertTrue(game.isOwnerOfVehicle(509));
		// Diamonds end equal to the count before the 10 were added, so the skin took exactly 10.
		assertEquals(diamonds, game.getDiamonds());

		player.tap("\"Select\"");
		player.run(1);
		// Select stores skin 509 for truck 103 and goes on to the trailer choice.
		assertEquals(509, game.getSkinIdFromPhone(103));
		assertNotNull(player.line("Choose your trailer"));

		player.tap("\"Back\"");
		player.tap("airbrushbutton.png");
		player.run(1);
		// No skin resets the stored skin of 103 to 0 and returns to the truck choice.
		player.tap("\"No skin\"");
		player.run(1);
		assertEquals(0, game.getSkinIdFromPhone(103));
		assertNotNull(player.line("Choose your truck"));
	}

	/** The material icons of a trailer entry: its plain sprites after the vehicle picture, but the price panel. */
	private static List<String> shownMaterials(ShopEntry entry) {
		List<String> shown = new ArrayList<String>();
		// Index 0, the vehicle picture, is skipped; buttons and the sprite with the shop cost
		// background are left out, the rest count as material icons.
		for (int i = 1; i < entry.getChildCount(); i++) {
			IEntity child = entry.getChildByIndex(i);
			if (child instanceof Sprite && !(child instanceof ButtonSprite)
					&& ((Sprite) child).getTextureRegion() != ResourceManager.getInstance().textureShopCostBackground) {
				shown.add(((Sprite) child).getTextureRegion().getSourceName());
			}
		}
		return shown;
	}

	private static Object layer() {
		// With no layer shown this gives null, so an instanceof check can't match a layer that is
		// still set but hidden.
		return SceneManager.getInstance().isLayerShown ? SceneManager.getInstance().currentLayer : null;
	}

	/** The price the screen shows: the shop entry's "Price: N$" or the upgrade dialog's "for N $?". */
	/** Taps Upgrade, checks the layer that asks, and says Yes: the price it shows is charged. */
	private void buyUpgrade(Class<?> asks) throws Exception {
		// Money is read before the tap so the charge can be compared with the price the dialog
		// showed.
		long before = game.getMoney();
		player.tap("\"Upgrade\"");
		assertTrue(asks.isInstance(layer()));
		long price = shownPrice();
		player.tap("\"Yes\"");
		assertEquals(before - price, game.getMoney());
	}

	private static long shownPrice() {
		// Matches "Price: 125000$" as well as "for 3000 $"; a later matching screen line
		// overwrites an earlier one, and -1, meaning no match, fails the assertion.
		Pattern price = Pattern.compile("(?:Price: |for )(\\d+) ?\\$");
		long shown = -1;
		for (String line : player.screen()) {
			Matcher m = price.matcher(line);
			if (m.find()) {
				shown = Long.parseLong(m.group(1));
			}
		}
		assertTrue(shown >= 0);
		return shown;
	}

	/** Taps the last thing on the screen under the text: the one on the layer shown. */
	private static void tapLast(String what) throws IOException {
		// The last line containing the text wins, which is the button on the layer shown; the text
		// after its last " at " is used as the tap position, so a line ending " at 400 240" gives
		// "tap 400 240".
		String last = null;
		for (String line : player.screen()) {
			if (line.contains(what)) {
				last = line;
			}
		}
		assertNotNull(what, last);
		player.act("tap " + last.substring(last.lastIndexOf(" at ") + 4));
	}

	private static void buy() throws IOException {
		player.tap("\"Buy\"");
		tapLast("\"Yes\"");
	}

	private static void next() throws IOException {
		// A drag from x 600 to 300 goes to the next entry; previous drags the other way.
		swipe(600, 300);
	}

	private static void previous() throws IOException {
		swipe(300, 600);
	}

	private static void swipe(int from, int to) throws IOException {
		player.act("down " + from + " 240");
		// The extra move at the midpoint, 450 for a drag from 600 to 300, gives the drag a step
		// between start and end; the half second of frames afterwards lets the scroll finish.
		player.act("move " + (from + to) / 2 + " 240");
		player.act("move " + to + " 240");
		player.act("up " + to + " 240");
		player.run(0.5f);
	}
}
