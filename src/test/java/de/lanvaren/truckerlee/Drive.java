package de.lanvaren.truckerlee;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import de.lanvaren.truckerlee.Map.Map;
import de.lanvaren.truckerlee.layers.StationLayer;
import de.lanvaren.truckerlee.managers.ResourceManager;
import de.lanvaren.truckerlee.managers.SceneManager;
import de.lanvaren.truckerlee.scenes.GameLevel;
import de.lanvaren.truckerlee.stations.Station;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.ToDoubleFunction;

import org.andengine.engine.camera.Camera;

/** What a player does on the map and in a level: find a station, start a tour, stop at a spot. */
final class Drive {

	static final String GAS = "760 440";
	static final String BRAKE = "100 440";
	static final String TIP = "400 440";

	/** Taps away the toasts (tips, hints) the game shows. */
	static void toasts(Player player) throws IOException {
		for (int i = 0; i < 20 && player.line("layer: Toast") != null; i++) {
			if (player.line("\"OK\"") != null) {
				player.tap("\"OK\"");
			}
			player.run(0.5f);
		}
	}

	/**
	 * Drags the map until the station's icon lies near the screen's centre, then taps it. A drag
	 * starts and ends where no icon or button lies (lifting a finger over an icon taps it).
	 */
	static void openStation(Player player, Station station) throws IOException {
		toasts(player);
		Camera camera = ResourceManager.getInstance().engine.getCamera();
		for (int i = 0; i < 8; i++) {
			float[] at = station.mapButton.convertLocalCoordinatesToSceneCoordinates(station.mapButton.getWidth() / 2, station.mapButton.getHeight() / 2);
			int dx = Math.round((at[0] - camera.getCenterX()) * 800 / camera.getWidth());
			int dy = Math.round((camera.getCenterY() - at[1]) * 480 / camera.getHeight());
			if (Math.abs(dx) < 300 && Math.abs(dy) < 180) {
				break;
			}
			dx = Math.max(-300, Math.min(300, dx));
			dy = Math.max(-200, Math.min(200, dy));
			List<int[]> taken = new ArrayList<int[]>();
			for (String line : player.screen()) {
				if (line.startsWith("touch ")) {
					String[] xy = line.substring(line.lastIndexOf(" at ") + 4).split(" ");
					taken.add(new int[] { Integer.parseInt(xy[0]), Integer.parseInt(xy[1]) });
				}
			}
			drag:
			for (int ex = 100; ex <= 700; ex += 50) {
				for (int ey = 80; ey <= 400; ey += 40) {
					int sx = ex + dx;
					int sy = ey + dy;
					if (sx < 20 || sx > 780 || sy < 20 || sy > 460 || near(taken, sx, sy) || near(taken, ex, ey)) {
						continue;
					}
					player.act("down " + sx + " " + sy);
					player.act("move " + (sx + ex) / 2 + " " + (sy + ey) / 2);
					player.act("move " + ex + " " + ey);
					player.act("up " + ex + " " + ey);
					player.run(0.5f);
					if (SceneManager.getInstance().isLayerShown) {
						player.act("back");
						player.run(0.5f);
					}
					break drag;
				}
			}
		}
		for (int i = 0; i < 3; i++) {
			player.tap(station.mapButton.getTextureRegion().getSourceName());
			player.run(0.5f);
			if (SceneManager.getInstance().isLayerShown && SceneManager.getInstance().currentLayer instanceof StationLayer) {
				if (player.line("\"" + station.getStationName() + "\"") != null) {
					return;
				}
				player.act("back");
			}
			player.run(1);
		}
		fail("station " + station.getStation_id() + " did not open: " + player.screen());
	}

	private static boolean near(List<int[]> points, int x, int y) {
		for (int[] p : points) {
			if (Math.abs(p[0] - x) < 110 && Math.abs(p[1] - y) < 110) {
				return true;
			}
		}
		return false;
	}

	/** Tips the trailer's load for a few seconds. */
	static void tip(Player player) throws IOException {
		player.act("down " + TIP);
		player.run(8);
		player.act("up " + TIP);
		player.run(2);
	}

	/** Opens the station's dialog on the map and drives off. */
	static GameLevel tour(Player player, Station station) throws IOException {
		assertSame(Map.getInstance(), SceneManager.getInstance().mCurrentScene);
		openStation(player, station);
		player.tap("Drive!");
		player.run(1);
		toasts(player);
		assertSame(player.screen().toString(), GameLevel.getInstance(), SceneManager.getInstance().mCurrentScene);
		return GameLevel.getInstance();
	}

	/** From the shop of a new game: selects the truck and the trailer shown, which leads to the map. */
	static void fromShop(Player player) throws IOException {
		player.tap("Select");
		player.run(1);
		player.tap("Select");
		player.run(2);
	}

	/** Picks a trailer in the map's quick picker by its shop image (the third tab holds the doubles). */
	static void pickTrailer(Player player, String image) throws IOException {
		player.tap("gfx/map/trailerselectionbackground.png");
		player.run(1);
		if (player.line(image) == null) {
			player.act("tap 650 35");
			player.run(1);
		}
		player.tap(image);
		player.run(1);
	}

	/** The level's x of the trailer, in pixels. */
	static float trailerX() {
		return GameLevel.getInstance().getTrailer().getPosition().x;
	}

	/** The level's x of the truck body, in pixels. */
	static float truckX() {
		return GameLevel.getInstance().getTruck().getTruckBody().getPosition().x * 32;
	}

	/** Stops the trailer at the given distance past the tour's end point (see the other reach). */
	static void reach(Player player, Station station, float pastEndpoint) throws IOException {
		reach(player, station, level -> GameLevel.getTerrain().getEndpoint().x + pastEndpoint);
	}

	/**
	 * Starts a tour to the station, unless one runs, and stops the trailer at the spot of the
	 * level. A truck that sticks fast in a dip of the random road is given up with the back key,
	 * and the tour is driven again, as a player would.
	 */
	static void reach(Player player, Station station, ToDoubleFunction<GameLevel> spot) throws IOException {
		for (int attempt = 0; attempt < 3; attempt++) {
			GameLevel level = SceneManager.getInstance().mCurrentScene instanceof GameLevel ? GameLevel.getInstance() : tour(player, station);
			if (stopAt(player, (float) spot.applyAsDouble(level)) && SceneManager.getInstance().mCurrentScene == level) {
				return;
			}
			if (SceneManager.getInstance().mCurrentScene == level) {
				player.act("back");
			}
			toMap(player);
		}
		fail("the truck stuck fast three times on the way to station " + station.getStation_id());
	}

	/** Short taps on the pedals, as a player lines up by eye, until the trailer stands within 25 px of x. */
	static void nudge(Player player, float x) throws IOException {
		for (int i = 0; i < 10 && Math.abs(trailerX() - x) > 25; i++) {
			String pedal = trailerX() < x ? GAS : BRAKE;
			player.act("down " + pedal);
			player.run(0.2f);
			player.act("up " + pedal);
			player.run(2);
		}
	}

	/**
	 * Drives and brakes until the trailer stands at scene x (or the level is left); false if the
	 * truck sticks fast (it backs off for a run-up three times and still gains no metre, or gets no
	 * metre further in 20 s).
	 */
	static boolean stopAt(Player player, float x) throws IOException {
		GameLevel level = GameLevel.getInstance();
		String pedal = "";
		float checkpoint = trailerX();
		int back = 0;
		int tries = 0;
		boolean there = false;
		float best = trailerX();
		int bestAt = 0;
		for (int i = 0; i < 3000 && SceneManager.getInstance().mCurrentScene == level; i++) {
			if (trailerX() > best + 32) {
				best = trailerX();
				bestAt = i;
			} else if (x - best > 200 && i - bestAt > 200) {
				break;
			}
			float gap = x - trailerX();
			float v = level.getTruck().getTruckBody().getLinearVelocity().x;
			if (Math.abs(gap) < 60 && Math.abs(v) < 0.3f) {
				there = true;
				break;
			}
			// Stuck before a hill (less than 1 m in 4 s): back off 2 s for a run-up.
			if (i % 40 == 39) {
				if (gap > 200 && trailerX() - checkpoint < 32) {
					if (++tries > 3) {
						break;
					}
					back = 20;
				} else {
					tries = 0;
				}
				checkpoint = trailerX();
			}
			float wanted = back-- > 0 ? -10 : gap > 1500 ? 30 : Math.max(-10, Math.min(10, gap / 32 * 0.6f));
			String next = v < wanted - 0.3f ? GAS : v > wanted + 0.3f ? BRAKE : "";
			if (!next.equals(pedal)) {
				player.act(pedal.isEmpty() ? "down " + next : next.isEmpty() ? "up " + pedal : "move " + next);
				pedal = next;
			}
			player.run(0.1f);
			if (player.line("layer: Toast") != null) {
				toasts(player);
				pedal = "";
			}
		}
		if (!pedal.isEmpty()) {
			player.act("up " + pedal);
		}
		return there || SceneManager.getInstance().mCurrentScene != level;
	}

	/**
	 * Drives to the tour's end (or, stuck fast, gives the tour up with the back key; both leave
	 * the station) and on through its bill, if anything was earned, to the map.
	 */
	static void finish(Player player) throws IOException {
		leave(player);
		toMap(player);
	}

	/** Drives to the tour's end, or, stuck fast, gives the tour up with the back key. */
	static void leave(Player player) throws IOException {
		if (!stopAt(player, Float.MAX_VALUE) || SceneManager.getInstance().mCurrentScene == GameLevel.getInstance()) {
			player.act("back");
		}
		player.run(1);
	}

	private static void toMap(Player player) throws IOException {
		for (int i = 0; i < 20 && SceneManager.getInstance().mCurrentScene != Map.getInstance(); i++) {
			player.run(1);
			if (player.line("Continue") != null) {
				player.tap("Continue");
			}
		}
		assertSame(Map.getInstance(), SceneManager.getInstance().mCurrentScene);
		toasts(player);
	}
}
