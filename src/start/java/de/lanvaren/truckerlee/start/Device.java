package de.lanvaren.truckerlee.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import de.lanvaren.truckerlee.MainActivity;
import de.lanvaren.truckerlee.helper.ParallaxBackground2d;
import de.lanvaren.truckerlee.managers.ResourceManager;
import de.lanvaren.truckerlee.managers.SceneManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

import org.andengine.audio.music.Music;
import org.andengine.engine.camera.Camera;
import org.andengine.entity.IEntity;
import org.andengine.entity.particle.BatchedPseudoSpriteParticleSystem;
import org.andengine.entity.scene.CameraScene;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.IBackground;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

/**
 * The device's part of a start under Robolectric: it runs the real MainActivity through its own
 * lifecycle on an 800x480 landscape screen, passes the player's actions on as a device would
 * (touches in screen pixels, the back key, time, pause and resume, dialogs, alarms), prints what
 * the screen shows after each action, and keeps the game's database and preferences in a
 * storage folder from one start to the next.
 */
public class Device {

	private static final String DATABASES = "databases";
	private static final String PREFERENCES = "preferences.properties";

	private final File storage;
	private final PrintStream out;
	private ActivityController<MainActivity> controller;
	private MainActivity activity;
	private long downTime;
	/** The fingers that are down, by number, with their positions in screen pixels. */
	private final TreeMap<Integer, float[]> fingers = new TreeMap<Integer, float[]>();
	/** The notifications that were posted at the last print, so a reposted one is printed again. */
	private final List<Notification> notificationsPrinted = new ArrayList<Notification>();

	public Device(File storage, PrintStream out) {
		this.storage = storage;
		this.out = out;
	}

	public MainActivity getActivity() {
		return activity;
	}

	/** Restores the storage, starts MainActivity and lets the boot (splash, 0.5 s timer, loading) run. */
	public Device start() throws IOException {
		restore();
		// Quitting the game ends the process (System.exit): the storage is saved on the way out.
		Runtime.getRuntime().addShutdownHook(new Thread() {
			@Override
			public void run() {
				try {
					save();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		});
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		run(1f);
		return this;
	}

	/** Runs the game for the given seconds of its own time. */
	public void run(float seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.round(seconds * 1000)));
	}

	/** Carries out one action line; returns false for a line it does not know. */
	public boolean act(String line) throws IOException {
		String[] w = line.trim().split("\\s+", 2);
		String arg = w.length > 1 ? w[1] : "";
		switch (w[0]) {
		case "tap":
			touch(MotionEvent.ACTION_DOWN, arg);
			touch(MotionEvent.ACTION_UP, arg);
			break;
		case "down":
			touch(MotionEvent.ACTION_DOWN, arg);
			break;
		case "move":
			touch(MotionEvent.ACTION_MOVE, arg);
			break;
		case "up":
			touch(MotionEvent.ACTION_UP, arg);
			break;
		case "back":
			activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
			break;
		case "wait":
			run(Float.parseFloat(arg));
			return true;
		case "pause":
			controller.pause();
			break;
		case "resume":
			controller.resume();
			break;
		case "type":
			findEditText(dialog().getWindow().getDecorView()).setText(arg);
			break;
		case "press":
			press(arg);
			break;
		case "alarm":
			ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
			if (alarm == null) {
				throw new IllegalStateException("no alarm is set");
			}
			try {
				alarm.operation.send();
			} catch (android.app.PendingIntent.CanceledException e) {
				throw new IllegalStateException(e);
			}
			break;
		default:
			return false;
		}
		// A frame or two so the engine's update thread handles what the action started.
		run(0.05f);
		return true;
	}

	/** Saves the storage; the game keeps running until the process ends. */
	public void stop() throws IOException {
		save();
	}

	/**
	 * A finger (the number after the position, 1 when left out) goes down, moves or lifts; the
	 * event carries every finger that is down, as a device's does.
	 */
	private void touch(int action, String arg) {
		String[] w = arg.split("\\s+");
		int finger = w.length > 2 ? Integer.parseInt(w[2]) : 1;
		long now = SystemClock.uptimeMillis();
		fingers.put(finger, new float[] { Float.parseFloat(w[0]), Float.parseFloat(w[1]) });
		int count = fingers.size();
		if (action == MotionEvent.ACTION_DOWN && count == 1) {
			downTime = now;
		}
		// A finger that goes down beside others, or lifts while others stay, is a pointer down or up of its index.
		if (action != MotionEvent.ACTION_MOVE && count > 1) {
			int pointer = action == MotionEvent.ACTION_DOWN ? MotionEvent.ACTION_POINTER_DOWN : MotionEvent.ACTION_POINTER_UP;
			action = pointer | fingers.headMap(finger).size() << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
		}
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
		int i = 0;
		for (Map.Entry<Integer, float[]> f : fingers.entrySet()) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = f.getKey() - 1;
			properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = f.getValue()[0];
			coords[i].y = f.getValue()[1];
			i++;
		}
		if (action == MotionEvent.ACTION_UP || (action & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_POINTER_UP) {
			fingers.remove(finger);
		}
		// As on a device, the window gets the event in screen pixels and hands it down its views.
		MotionEvent event = MotionEvent.obtain(downTime, now, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
		activity.getWindow().getDecorView().dispatchTouchEvent(event);
		event.recycle();
	}

	private static Dialog dialog() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog == null || !dialog.isShowing()) {
			throw new IllegalStateException("no dialog is shown");
		}
		return dialog;
	}

	private static EditText findEditText(View view) {
		if (view instanceof EditText) {
			return (EditText) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				EditText found = findEditText(((ViewGroup) view).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static void press(String label) {
		AlertDialog dialog = (AlertDialog) dialog();
		for (int which : new int[] { AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL }) {
			Button button = dialog.getButton(which);
			if (button != null && button.getText().toString().equalsIgnoreCase(label)) {
				button.performClick();
				return;
			}
		}
		throw new IllegalStateException("the dialog has no button " + label);
	}

	/* ---------------------------------------------------------------- what the screen shows */

	/** Prints what the screen shows now. */
	public void show(String after) {
		out.println("== " + after);
		for (String line : screen()) {
			out.println(line);
		}
	}

	/** What the screen shows: scene, layer, background, music, texts, touch areas, weather, dialog, started intents, notifications. */
	public List<String> screen() {
		List<String> lines = new ArrayList<String>();
		SceneManager sceneManager = SceneManager.getInstance();
		lines.add("scene: " + name(sceneManager.mCurrentScene));
		if (sceneManager.isLayerShown && sceneManager.currentLayer != null) {
			lines.add("layer: " + name(sceneManager.currentLayer));
		}
		if (activity.getEngine().getScene() != null) {
			lines.add("background: " + describe(activity.getEngine().getScene().getBackground()));
		}
		for (Music music : ResourceManager.music) {
			if (music != null && music.isPlaying()) {
				lines.add("music: " + music.getAssetPath());
			}
		}
		Camera camera = activity.getEngine().getCamera();
		for (Scene scene = activity.getEngine().getScene(); scene != null; scene = scene.getChildScene()) {
			describe(scene, scene, camera, lines);
		}
		if (camera.hasHUD()) {
			for (Scene scene = camera.getHUD(); scene != null; scene = scene.getChildScene()) {
				describe(scene, scene, camera, lines);
			}
		}
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			StringBuilder text = new StringBuilder("dialog:");
			TextView title = dialog.findViewById(dialog.getContext().getResources().getIdentifier("alertTitle", "id", "android"));
			if (title != null) {
				text.append(" title \"").append(title.getText()).append('"');
			}
			EditText field = findEditText(dialog.getWindow().getDecorView());
			if (field != null) {
				text.append(" field \"").append(field.getText()).append('"');
			}
			if (dialog instanceof AlertDialog) {
				for (int which : new int[] { AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL }) {
					Button button = ((AlertDialog) dialog).getButton(which);
					if (button != null && button.getVisibility() == View.VISIBLE) {
						text.append(" button \"").append(button.getText()).append('"');
					}
				}
			}
			lines.add(text.toString());
		}
		for (Intent intent = shadowOf(activity).getNextStartedActivity(); intent != null; intent = shadowOf(activity).getNextStartedActivity()) {
			lines.add("intent: " + describe(intent));
		}
		List<Notification> notifications = shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
		for (Notification n : notifications) {
			if (!notificationsPrinted.contains(n)) {
				lines.add("notification: \"" + n.extras.getCharSequence(Notification.EXTRA_TITLE) + "\" \"" + n.extras.getCharSequence(Notification.EXTRA_TEXT) + '"');
			}
		}
		notificationsPrinted.clear();
		notificationsPrinted.addAll(notifications);
		return lines;
	}

	/** A parallax background by its layers' textures, far ones first; any other by its kind. */
	private static String describe(IBackground background) {
		if (!(background instanceof ParallaxBackground2d)) {
			return name(background);
		}
		List<String> textures = new ArrayList<String>();
		for (IEntity layer : ((ParallaxBackground2d) background).getLayerEntities()) {
			textures.add(((Sprite) layer).getTextureRegion().getSourceName());
		}
		return String.join(" ", textures);
	}

	private static String describe(Intent intent) {
		StringBuilder text = new StringBuilder(String.valueOf(intent.getAction()));
		Intent inner = intent.getParcelableExtra(Intent.EXTRA_INTENT);
		if (inner != null) {
			text.append(" -> ").append(describe(inner));
		}
		String[] mail = intent.getStringArrayExtra(Intent.EXTRA_EMAIL);
		if (mail != null) {
			text.append(" to ").append(String.join(",", mail));
		}
		if (intent.getStringExtra(Intent.EXTRA_SUBJECT) != null) {
			text.append(" subject \"").append(intent.getStringExtra(Intent.EXTRA_SUBJECT)).append('"');
		}
		return text.toString();
	}

	private void describe(Scene root, IEntity entity, Camera camera, List<String> lines) {
		if (!entity.isVisible()) {
			return;
		}
		String at = onScreen(root, entity, camera);
		if (entity instanceof Text && at != null) {
			lines.add("text \"" + ((Text) entity).getText().toString().replace("\n", "\\n") + "\" at " + at);
		}
		if (entity instanceof BatchedPseudoSpriteParticleSystem) {
			lines.add("weather: " + ((BatchedPseudoSpriteParticleSystem) entity).getTextureRegion().getSourceName());
		}
		if (entity instanceof ITouchArea && at != null && root.getTouchAreas().contains(entity)) {
			String name = entity.getClass().getSimpleName();
			if (entity instanceof Sprite && ((Sprite) entity).getTextureRegion().getSourceName() != null) {
				name = ((Sprite) entity).getTextureRegion().getSourceName();
			}
			lines.add("touch " + name + " at " + at);
		}
		for (int i = 0; i < entity.getChildCount(); i++) {
			IEntity child = entity.getChildByIndex(i);
			if (!(child instanceof Scene)) {
				describe(root, child, camera, lines);
			}
		}
	}

	/** The entity's centre in screen pixels (origin top left), or null when it lies off the screen. */
	private String onScreen(Scene root, IEntity entity, Camera camera) {
		float[] xy = entity.convertLocalCoordinatesToSceneCoordinates(entity.getWidth() / 2, entity.getHeight() / 2);
		float x = xy[0];
		float y = xy[1];
		// A zoomed camera reports the width and height it sees; the surface shows its unzoomed size.
		float zoom = camera.getZoomFactor();
		float width = camera.getWidth() * zoom;
		float height = camera.getHeight() * zoom;
		if (!(root instanceof CameraScene)) {
			x = (x - camera.getCenterX()) * zoom + width / 2;
			y = (y - camera.getCenterY()) * zoom + height / 2;
		}
		View surface = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		int sx = Math.round(x * surface.getWidth() / width);
		int sy = Math.round(surface.getHeight() - y * surface.getHeight() / height);
		if (sx < 0 || sy < 0 || sx > surface.getWidth() || sy > surface.getHeight()) {
			return null;
		}
		int[] at = new int[2];
		surface.getLocationOnScreen(at);
		return (sx + at[0]) + " " + (sy + at[1]);
	}

	private static String name(Object o) {
		return o == null ? "none" : o.getClass().getSimpleName();
	}

	/* ---------------------------------------------------------------- storage */

	private void restore() throws IOException {
		Context context = RuntimeEnvironment.getApplication();
		File databases = new File(storage, DATABASES);
		File[] files = databases.listFiles();
		if (files != null) {
			File target = context.getDatabasePath("x").getParentFile();
			target.mkdirs();
			for (File f : files) {
				Files.copy(f.toPath(), new File(target, f.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
			}
		}
		File prefs = new File(storage, PREFERENCES);
		if (prefs.isFile()) {
			Properties p = new Properties();
			try (FileInputStream in = new FileInputStream(prefs)) {
				p.load(in);
			}
			SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
			for (String key : p.stringPropertyNames()) {
				String v = p.getProperty(key);
				String value = v.substring(2);
				switch (v.charAt(0)) {
				case 'b': editor.putBoolean(key, Boolean.parseBoolean(value)); break;
				case 'i': editor.putInt(key, Integer.parseInt(value)); break;
				case 'l': editor.putLong(key, Long.parseLong(value)); break;
				case 'f': editor.putFloat(key, Float.parseFloat(value)); break;
				default: editor.putString(key, value);
				}
			}
			editor.commit();
		}
	}

	private void save() throws IOException {
		Context context = RuntimeEnvironment.getApplication();
		File databases = new File(storage, DATABASES);
		databases.mkdirs();
		File[] files = context.getDatabasePath("x").getParentFile().listFiles();
		if (files != null) {
			for (File f : files) {
				Files.copy(f.toPath(), new File(databases, f.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
			}
		}
		Properties p = new Properties();
		for (Map.Entry<String, ?> e : PreferenceManager.getDefaultSharedPreferences(context).getAll().entrySet()) {
			Object v = e.getValue();
			char type = v instanceof Boolean ? 'b' : v instanceof Integer ? 'i' : v instanceof Long ? 'l' : v instanceof Float ? 'f' : 's';
			p.setProperty(e.getKey(), type + ":" + v);
		}
		try (FileOutputStream o = new FileOutputStream(new File(storage, PREFERENCES))) {
			p.store(o, "the game's preferences");
		}
	}
}
