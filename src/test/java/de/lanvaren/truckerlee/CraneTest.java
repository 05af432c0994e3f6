package de.lanvaren.truckerlee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.physics.box2d.Body;

import de.lanvaren.truckerlee.database.DbAdapter;
import de.lanvaren.truckerlee.managers.GameManager;
import de.lanvaren.truckerlee.materials.Material;
import de.lanvaren.truckerlee.stations.Station;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Loading at a crane: at the forest, the timber claw is worked with the two on-screen
 * joysticks (crane on the right, claw on the left) and puts logs on a timber trailer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class CraneTest {

	/** Where the joysticks sit on the screen, and how far from their centre the finger goes. */
	private static final int CRANE = 680;
	private static final int CLAW = 120;
	private static final int Y = 240;
	private static final int PUSH = 40;

	@Rule
	public TemporaryFolder storage = new TemporaryFolder();

	private Player player;
	private final GameManager game = GameManager.getInstance();

	@Test
	public void theTimberClawLoadsLogsOntoTheTrailer() throws Exception {
		// The save, as the game stores it: a bought timber trailer (226) and 60 t wood (7) in the
		// forest (2).
		DbAdapter db = new DbAdapter(RuntimeEnvironment.getApplication());
		db.open();
		db.saveNewVehicleOwner(226);
		db.saveMaterialCount(2, 7, 600, 1);
		db.close();
		player = new Player(storage.getRoot());
		Drive.fromShop(player);
		Drive.pickTrailer(player, "gfx/shop/trailer26.png");
		assertEquals(226, game.getTrailer().getVehicleID());

		Station forest = GameManager.forrest;
		Drive.reach(player, forest, -300);
		assertNotNull("the crane's joystick is shown", player.line("onscreen_control_base.png at " + CRANE));

		// A first touch of the crane's stick puts the camera on the claw.
		push(CRANE, 0, -PUSH, 0.2f);
		Body claw = GameManager.getBodyForCameraCenter();
		assertEquals("ClawTop", claw.getUserData());

		// The front row of logs lies at +380 on the forest's platform (220 long), the back row at
		// +150. Hanging at +440, the claw (jaws at -150, -50, +50, +150) rests on the front row and
		// reaches it alone; the logs then hang 60 left of it.
		moveCraneTo(claw, forest.endpoint.x + 440);
		push(CRANE, 0, PUSH, 7);
		push(CLAW, 0, PUSH, 0.5f);
		push(CRANE, 0, -PUSH, 7);
		moveCraneTo(claw, Drive.trailerX() + 60);
		push(CRANE, 0, PUSH, 3);
		push(CLAW, 0, -PUSH, 0.5f);
		// The logs roll until they settle: the weight stays for two seconds.
		long weight;
		do {
			weight = game.getLoadingWeight();
			player.run(2);
		} while (weight != game.getLoadingWeight());
		assertTrue("logs of 5 t on the trailer: " + weight, weight >= 10000 && weight % 5000 == 0);

		// The power station runs out of coal while the crane moves: once the stick is let go,
		// the crane stands (its claw still swings a little; under way it would cover 96 px a
		// second).
		player.act("down " + (CRANE + PUSH) + " " + Y);
		player.run(1);
		GameManager.powerStation.countInMaterials[0] = 0;
		player.run(0.5f);
		player.act("up " + (CRANE + PUSH) + " " + Y);
		player.run(1);
		float at = swingCentre(claw);
		player.run(2);
		assertEquals("the crane stands without power", at, swingCentre(claw), 48);

		Drive.finish(player);
		assertEquals(weight / 5000, game.getLoading().size());
		for (Object piece : game.getLoading()) {
			assertEquals("Wood", ((Material) piece).getUserData());
		}
	}

	/** Holds a stick pushed by (dx, dy) screen pixels (down is positive) for the given seconds. */
	private void push(int stick, int dx, int dy, float seconds) throws Exception {
		player.act("down " + (stick + dx) + " " + (Y + dy));
		player.run(seconds);
		player.act("up " + (stick + dx) + " " + (Y + dy));
		player.run(0.5f);
	}

	/**
	 * Moves the crane until the claw swings about x, as a player does by eye: a push as long as the
	 * distance wants (the crane speeds up by 0.9 m/s a second), a wait, and a look at where the
	 * claw swings about.
	 */
	private void moveCraneTo(Body claw, float x) throws Exception {
		float at = swingCentre(claw);
		for (int i = 0; i < 8 && Math.abs(x - at) > 12; i++) {
			float seconds = (float) Math.min(8, Math.sqrt(Math.abs(x - at) / 32 / 0.9));
			push(CRANE, x > at ? PUSH : -PUSH, 0, seconds);
			player.run(seconds);
			at = swingCentre(claw);
		}
		assertEquals("the claw hangs over x", x, at, 12);
	}

	/** The claw's mean x over one swing of its ropes (about 4.3 s). */
	private float swingCentre(Body claw) {
		float sum = 0;
		for (int i = 0; i < 43; i++) {
			player.run(0.1f);
			sum += claw.getPosition().x * 32;
		}
		return sum / 43;
	}
}
