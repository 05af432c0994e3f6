package de.lanvaren.truckerlee;

import static org.junit.Assert.fail;

import de.lanvaren.truckerlee.start.Device;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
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
		String line = line(what);
		if (line == null) {
			fail("the screen shows no " + what + ": " + screen());
		}
		act("tap " + line.substring(line.lastIndexOf(" at ") + 4));
	}

	/** Taps dx screen pixels right of the centre of what the screen shows under the given text or texture name. */
	public void tap(String what, int dx) throws IOException {
		String line = line(what);
		if (line == null) {
			fail("the screen shows no " + what + ": " + screen());
		}
		String[] xy = line.substring(line.lastIndexOf(" at ") + 4).split(" ");
		act("tap " + (Integer.parseInt(xy[0]) + dx) + " " + xy[1]);
	}

	public void act(String action) throws IOException {
		device.act(action);
	}

	public void run(float seconds) {
		device.run(seconds);
	}
}
