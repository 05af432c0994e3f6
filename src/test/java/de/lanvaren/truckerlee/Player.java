package de.lanvaren.truckerlee;

import static org.junit.Assert.fail;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.World;

import de.lanvaren.truckerlee.database.DatabaseHelper;
import de.lanvaren.truckerlee.scenes.GameLevel;
import de.lanvaren.truckerlee.start.Device;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

/**
 * A player for the tests: starts the game as ./play does and taps what the screen shows by its
 * text or its texture's name, at the screen position the start prints for it.
 */
public class Player {

	public final Device device;

	public Player(File storage) throws IOException {
		device = new Device(storage, new PrintStream(OutputStream.nullOutputStream())).start();
	}

	/** The screen lines as the start prints them. */
	public List<String> screen() {
		return device.screen();
	}

	/** The first screen line that holds the given text (a string shown, or a texture's name). */
	public String line(String what) {
		for (String line : screen()) {
			if (line.contains(what)) {
				return line;
			}
		}
		return null;
	}

	/** Taps what the screen shows under the given text or texture name. */
	public void tap(String what) throws IOException {
		tap(what, 0);
	}

	/** Taps dx screen pixels right of the centre of what the screen shows under the given text or texture name. */
	public void tap(String what, int dx) throws IOException {
		for (String line : screen()) {
			if (line.contains(what) && line.contains(" at ")) {
				String[] xy = line.substring(line.lastIndexOf(" at ") + 4).split(" ");
				act("tap " + (Integer.parseInt(xy[0]) + dx) + " " + xy[1]);
				return;
			}
		}
		fail("the screen shows no " + what + ": " + screen());
	}

	public void act(String action) throws IOException {
		device.act(action);
	}

	public void run(float seconds) {
		device.run(seconds);
	}

	/** Drops of a material into the shown level's station hole, as the level's contact listener hands them on. */
	public void deliver(String material, int drops) {
		World world = new World(new Vector2(), false);
		Body body = world.createBody(new BodyDef());
		body.setUserData(material);
		for (int i = 0; i < drops; i++) {
			GameLevel.getInstance().materialHitsHole(body, false);
		}
		world.dispose();
	}

	/** The rows of a query on the game's database, columns joined by spaces. */
	public List<String> rows(String sql, Object... args) {
		String[] a = new String[args.length];
		for (int i = 0; i < args.length; i++) {
			a[i] = String.valueOf(args[i]);
		}
		SQLiteDatabase db = SQLiteDatabase.openDatabase(device.getActivity().getDatabasePath(DatabaseHelper.getInstance(device.getActivity()).getDatabaseName()).getPath(), null,
				SQLiteDatabase.OPEN_READONLY);
		List<String> rows = new ArrayList<String>();
		try (Cursor c = db.rawQuery(sql, a)) {
			while (c.moveToNext()) {
				StringBuilder row = new StringBuilder(c.getString(0));
				for (int i = 1; i < c.getColumnCount(); i++) {
					row.append(' ').append(c.getString(i));
				}
				rows.add(row.toString());
			}
		} finally {
			db.close();
		}
		return rows;
	}

	/** Waits for the game's background saves: the tour summary saves on a thread of its own. */
	public void awaitSaves() throws InterruptedException {
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			for (StackTraceElement e : thread.getStackTrace()) {
				if (e.getClassName().startsWith("de.lanvaren.truckerlee.scenes.LevelCompleteScene")) {
					thread.join();
					break;
				}
			}
		}
	}
}
