package de.lanvaren.truckerlee;

import static org.junit.Assert.assertSame;

import de.lanvaren.truckerlee.Map.Map;
import de.lanvaren.truckerlee.managers.ResourceManager;
import de.lanvaren.truckerlee.managers.SceneManager;
import de.lanvaren.truckerlee.scenes.GameLevel;
import de.lanvaren.truckerlee.stations.Station;

import java.io.IOException;

import org.andengine.engine.camera.Camera;

/** What a player does on the map and in a level: find a station, start a tour, stop at a spot. */
final class Drive {

	static final String GAS = "760 440";
	static final String BRAKE = "100 440";
	static final String TIP = "400 440";

	/** Taps away the toasts (tips, hints) the game shows. */
	static void toasts(Player player) throws IOException {
		while (player.line("layer: Toast") != null) {
			player.tap("OK");
			player.run(0.5f);
		}
	}

	/** Drags the map until the station's icon lies near the screen's centre, then taps it. */
	static void openStation(Player player, Station station) throws IOException {
		toasts(player);
		Camera camera = ResourceManager.getInstance().engine.getCamera();
		for (int i = 0; i < 8; i++) {
			float[] at = station.mapButton.convertLocalCoordinatesToSceneCoordinates(station.mapButton.getWidth() / 2, station.mapButton.getHeight() / 2);
			float dx = (at[0] - camera.getCenterX()) * 800 / camera.getWidth();
			float dy = (camera.getCenterY() - at[1]) * 480 / camera.getHeight();
			if (Math.abs(dx) < 300 && Math.abs(dy) < 180) {
				break;
			}
			dx = Math.max(-300, Math.min(300, dx));
			dy = Math.max(-200, Math.min(200, dy));
			player.act("up 400 240");
			player.act("down " + Math.round(400 + dx) + " " + Math.round(240 + dy));
			player.act("move 400 240");
			player.act("up 400 240");
		}
		player.tap(station.mapButton.getTextureRegion().getSourceName());
		player.run(0.5f);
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

	/** Drives and brakes until the trailer stands at scene x (to about 60 px short of it). */
	static void stopAt(Player player, float x) throws IOException {
		GameLevel level = GameLevel.getInstance();
		player.act("down " + GAS);
		for (int i = 0; i < 600 && trailerX() < x - 1300 && SceneManager.getInstance().mCurrentScene == level; i++) {
			if (player.line("layer: Toast") != null) {
				toasts(player);
				player.act("down " + GAS);
			}
			player.run(0.2f);
		}
		player.act("up " + GAS);
		float pulse = 0.4f;
		for (int i = 0; i < 100 && trailerX() < x - 60 && SceneManager.getInstance().mCurrentScene == level; i++) {
			player.act("down " + BRAKE);
			for (int j = 0; j < 30 && Math.abs(level.getTruck().getTruckBody().getLinearVelocity().x) > 0.3f; j++) {
				player.run(0.1f);
			}
			player.act("up " + BRAKE);
			float before = trailerX();
			player.act("down " + GAS);
			player.run(x - before > 400 ? pulse * 1.5f : pulse);
			player.act("up " + GAS);
			if (trailerX() - before < 20) {
				pulse = Math.min(pulse * 1.5f, 3f);
			}
		}
		player.act("down " + BRAKE);
		player.run(1);
		player.act("up " + BRAKE);
	}

	/** Holds the gas until the level is left (the tour's end, or an empty tank). */
	static void finish(Player player) throws IOException {
		GameLevel level = GameLevel.getInstance();
		player.act("down " + GAS);
		for (int i = 0; i < 1500 && SceneManager.getInstance().mCurrentScene == level; i++) {
			if (player.line("layer: Toast") != null) {
				toasts(player);
				player.act("down " + GAS);
			}
			player.run(0.2f);
		}
		player.act("up " + GAS);
	}

	static float trailerX() {
		return GameLevel.getInstance().getTrailer().getPosition().x;
	}
}
