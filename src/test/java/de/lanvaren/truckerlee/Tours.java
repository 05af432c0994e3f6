package de.lanvaren.truckerlee;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import de.lanvaren.truckerlee.helper.Toast;
import de.lanvaren.truckerlee.managers.ResourceManager;
import de.lanvaren.truckerlee.managers.SceneManager;
import de.lanvaren.truckerlee.scenes.GameLevel;
import de.lanvaren.truckerlee.stations.Station;

import java.io.IOException;

import org.andengine.engine.camera.Camera;

/**
 * Plays tours the way a player does: finds a station on the map by dragging it, and drives the
 * truck with the touch zones of the level (bottom left brake/reverse, bottom right gas).
 */
class Tours {

	private final Player player;
	private String pedal = "none";

	Tours(Player player) {
		this.player = player;
	}

	/** From the shop of a new game: selects the truck and the trailer shown, which leads to the map. */
	void toMap() throws IOException {
		player.act("tap 650 385");
		player.run(1);
		player.act("tap 650 385");
		player.run(2);
	}

	/**
	 * Drags the map until the station's icon is well on the screen, then taps it. Where a bigger
	 * icon of another station lies over it, the wrong station opens: it is closed with the back
	 * key and another part of the icon is tapped.
	 */
	void openStation(Station station, String texture) throws IOException {
		Camera camera = ResourceManager.getInstance().engine.getCamera();
		for (int i = 0; i < 20; i++) {
			String line = player.line(texture);
			if (line != null) {
				String[] at = line.substring(line.lastIndexOf(" at ") + 4).split(" ");
				int x = Integer.parseInt(at[0]);
				int y = Integer.parseInt(at[1]);
				if (Math.abs(x - 400) < 340 && Math.abs(y - 240) < 180) {
					for (int[] d : new int[][] { { 0, 0 }, { 0, -40 }, { 0, 40 }, { -50, 0 }, { 50, 0 } }) {
						player.act("tap " + (x + d[0]) + " " + (y + d[1]));
						player.run(0.5f);
						if (player.line("\"" + station.getStationName() + "\"") != null || !SceneManager.getInstance().isLayerShown) {
							return;
						}
						player.act("back");
						player.run(1);
					}
					fail("station " + station.getStation_id() + " did not open: " + player.screen());
				}
			}
			float[] icon = station.mapButton.convertLocalCoordinatesToSceneCoordinates(station.mapButton.getWidth() / 2, station.mapButton.getHeight() / 2);
			float dx = icon[0] - camera.getCenterX();
			float dy = icon[1] - camera.getCenterY();
			// The map follows the finger: an icon to the right comes nearer when the finger moves left.
			int mx = Math.abs(dx) < 200 ? 0 : dx > 0 ? -1 : 1;
			int my = Math.abs(dy) < 120 ? 0 : dy > 0 ? 1 : -1;
			player.act("down 400 240");
			player.act("move " + (400 + mx * 200) + " " + (240 + my * 150));
			player.act("up " + (400 + mx * 200) + " " + (240 + my * 150));
			player.run(1);
			// The map binds no touch to where it went down: a drag that ends on another station
			// opens that one, and the back key closes it again.
			if (SceneManager.getInstance().isLayerShown) {
				player.act("back");
				player.run(1);
			}
		}
		fail("the map never showed station " + station.getStation_id() + ": " + player.screen());
	}

	/** Opens the station on the map and taps its Drive! button. */
	void startTour(Station station, String texture) throws IOException {
		openStation(station, texture);
		player.run(1);
		// A tip shown in place of the station's layer: OK closes it, then the station is opened again.
		if (player.line("Drive!") == null && player.line("\"OK\"") != null) {
			player.tap("\"OK\"");
			player.run(1);
			openStation(station, texture);
		}
		player.tap("Drive!");
		player.run(1);
		assertTrue("no level: " + player.screen(), SceneManager.getInstance().mCurrentScene instanceof GameLevel);
		closeTip();
		pedal = "none";
	}

	/** A tip (a toast over the level) is read and closed with its OK. */
	void closeTip() throws IOException {
		if (SceneManager.getInstance().currentLayer instanceof Toast) {
			player.run(1);
			player.tap("\"OK\"");
			player.run(1);
			pedal = "none";
		}
	}

	void pedal(String which) throws IOException {
		if (which.equals(pedal)) {
			return;
		}
		if (which.equals("gas")) {
			player.act("down 760 440");
		} else if (which.equals("brake")) {
			player.act("down 40 440");
		} else {
			player.act("up 400 240");
		}
		pedal = which;
	}

	/** The level's x of the trailer, in pixels. */
	static float trailerX() {
		return GameLevel.getInstance().getTrailer().getPosition().x;
	}

	/** The level's x of the truck body, in pixels. */
	static float truckX() {
		return GameLevel.getInstance().getTruck().getTruckBody().getPosition().x * 32;
	}

	static float speed() {
		return GameLevel.getInstance().getTruck().getTruckBody().getLinearVelocity().x;
	}

	/** Drives (gas, brake, let go) until the trailer stands at the given x of the level. */
	void driveTrailerTo(float x) throws IOException {
		driveTo(x, false);
	}

	/** Drives until the truck stands at the given x of the level. */
	void driveTruckTo(float x) throws IOException {
		driveTo(x, true);
	}

	private void driveTo(float x, boolean truck) throws IOException {
		for (int i = 0; i < 3000; i++) {
			float error = x - (truck ? truckX() : trailerX());
			float v = speed();
			if (Math.abs(error) < 40 && Math.abs(v) < 0.3f) {
				pedal("none");
				return;
			}
			float wanted = Math.max(-15, Math.min(15, error / 32 * 0.6f));
			pedal(v < wanted - 0.3f ? "gas" : v > wanted + 0.3f ? "brake" : "none");
			player.run(0.1f);
			closeTip();
			if (!(SceneManager.getInstance().mCurrentScene instanceof GameLevel)) {
				fail("the level ended on the way to x " + x + ": " + player.screen());
			}
		}
		fail("the truck did not stop at x " + x + ": trailer at " + trailerX() + ", speed " + speed() + ", fuel " + GameLevel.getInstance().getTruck().getTankCapacity());
	}

	/** Holds the gas until the level is left (the tour ends past the station). */
	void driveOut() throws IOException {
		pedal("gas");
		for (int i = 0; i < 600 && SceneManager.getInstance().mCurrentScene instanceof GameLevel; i++) {
			player.run(0.1f);
		}
		// The finger is lifted off the next screen, which then sees no touch.
		pedal = "none";
		assertTrue("the tour did not end", !(SceneManager.getInstance().mCurrentScene instanceof GameLevel));
	}
}
