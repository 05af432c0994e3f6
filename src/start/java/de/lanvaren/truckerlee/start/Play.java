package de.lanvaren.truckerlee.start;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The start: runs the game with Robolectric as its host on an 800x480 landscape screen and plays
 * the actions of the file named by -Dplay.actions, one a line; the storage folder is
 * -Dplay.storage (.device by default). See README.md.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class Play {

	@Test
	public void play() throws Exception {
		File storage = new File(System.getProperty("play.storage", ".device"));
		storage.mkdirs();
		Device device = new Device(storage, System.out).start();
		device.show("start");
		String actions = System.getProperty("play.actions");
		if (actions != null && !actions.isEmpty()) {
			try (BufferedReader in = new BufferedReader(new FileReader(actions))) {
				for (String line = in.readLine(); line != null; line = in.readLine()) {
					if (line.trim().isEmpty() || line.trim().startsWith("#")) {
						continue;
					}
					if (!device.act(line)) {
						System.out.println("?? unknown action: " + line);
						continue;
					}
					device.show(line.trim());
				}
			}
		}
		device.stop();
	}
}
