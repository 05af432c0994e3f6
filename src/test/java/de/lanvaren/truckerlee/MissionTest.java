/*
 * Seeds yesterday's daily missions in the database, starts the game and checks that today's
 * missions get the right reward and count and are stored as rows. It then drives a tour to each
 * mission's station and delivers its material until no mission is active, checking the stored
 * counts, the diamond reward, the reminder alarm and its notification. Last, it rebuilds today's
 * missions from other sets of yesterday's rows. The seeding must come before the Player starts,
 * since the first map show reads those rows.
 */
package de.lanvaren.truckerlee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import de.lanvaren.truckerlee.database.DbAdapter;
import de.lanvaren.truckerlee.managers.GameManager;
import de.lanvaren.truckerlee.managers.MissionManager;
import de.lanvaren.truckerlee.managers.SceneManager;
import de.lanvaren.truckerlee.missons.Mission;
import de.lanvaren.truckerlee.stations.Station;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class MissionTest {

	@Rule
	public TemporaryFolder storage = new TemporaryFolder();

	// The game dates missions by the device's clock, as these do.
	private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
	private final String today = format.format(Calendar.getInstance().getTime());
	/**
	 * Instance fields initialise in textual order, so format already exists when day uses it; the
	 * same pattern makes these dates match the rows the game writes.
	 */
	private final String yesterday = day(-1);

	@Test
	public void theDaysMissionsAreCreatedDoneAndRewarded() throws Exception {
		// Yesterday's missions were all done with reward 4: today's reward is 5, with three missions.
		saveYesterday(4, 1, 1);
		Player player = new Player(storage.getRoot());
		// The two Select taps leave the shop for the map, whose first show creates today's
		// missions.
		player.tap("Select");
		player.run(1);
		player.tap("Select");
		player.run(2);

		MissionManager missions = MissionManager.getInstance();
		assertEquals(5, missions.getRewardCount());
		assertEquals(3, missions.getMissionCount());
		List<String> created = new ArrayList<String>();
		for (int i = 0; i < 3; i++) {
			Mission m = missions.getMission(i);
			// Built in the query's column order; finished is 0 and value is today's reward of 5.
			created.add(m.getStation().station_id + " " + m.getMaterial().getId() + " " + m.getmMaterialCount() + " 0 5");
		}
		assertEquals(created, player.rows("select station_id, material_id, count, finished, value from dailymission where date = ? order by _id", today));

		// Tours to each mission's station, delivering its material; a drop counts its weight x 100.
		GameManager game = GameManager.getInstance();
		while (missions.isMissionActive()) {
			Mission m = missions.getMission(0);
			// as the station layer's drive button does
			SceneManager.getInstance().showGameLevel(m.getStation());
			player.run(1);
			int left = m.getmMaterialCount();
			// A material of weight 2 takes 200 off per drop; the assertion below clamps at zero.
			int drop = m.getMaterial().getWeight() * 100;
			player.deliver(m.getMaterial().getUserData(), 1);
			assertEquals(Math.max(left - drop, 0), m.getmMaterialCount());
			// a save keeps what is left of it
			player.awaitSaves();
			game.saveGamestate(true);
			assertEquals(List.of(String.valueOf(m.getmMaterialCount())), player.rows("select count from dailymission where _id = ?", m.getDbId()));
			// Rounds up the drops still needed: 350 left with drops of 200 gives (350 + 199) / 200
			// = 2.
			player.deliver(m.getMaterial().getUserData(), (m.getmMaterialCount() + drop - 1) / drop);
			player.act("back");
			player.run(5);
			player.tap("Continue");
			player.run(1);
		}
		player.awaitSaves();
		// The two diamonds a new save holds plus the reward of 5.
		assertEquals(2 + 5, game.getDiamonds());
		assertEquals(List.of("0 1", "0 1", "0 1"), player.rows("select count, finished from dailymission where date = ?", today));

		// The reminder: tomorrow at 17:04 the alarm posts the notification.
		AlarmManager alarms = (AlarmManager) player.device.getActivity().getSystemService(Context.ALARM_SERVICE);
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();
		Calendar at = Calendar.getInstance();
		at.add(Calendar.DATE, 1);
		at.set(Calendar.HOUR_OF_DAY, 17);
		at.set(Calendar.MINUTE, 4);
		at.set(Calendar.SECOND, 0);
		at.set(Calendar.MILLISECOND, 0);
		assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
		// The expected time has its milliseconds zeroed, so the scheduled time is cut to whole
		// seconds too.
		assertEquals(at.getTimeInMillis(), alarm.triggerAtTime / 1000 * 1000);
		player.act("alarm");
		NotificationManager notifications = (NotificationManager) player.device.getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
		Notification n = shadowOf(notifications).getAllNotifications().get(0);
		assertEquals("channel1ID", n.getChannelId());
		assertEquals(notifications.getNotificationChannel("channel1ID").getName(), n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals(player.device.getActivity().getString(R.string.dont_forget_daily_mission), n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

		// The reward count: yesterday's + 1 if all of yesterday's were done, at most 5; one
		// mission for 1-2, two for 3-4, three for 5.
		assertMissionsAfter(2, 1, 1, 3, 2);
		// Reward 5 with all done stays at the cap of 5, with three missions.
		assertMissionsAfter(5, 1, 1, 5, 3);
		// One of yesterday's left open drops the reward to 1, with one mission.
		assertMissionsAfter(4, 1, 0, 1, 1);
	}

	/** Replaces the missions by yesterday's (reward, finished flags) and lets the day's first map show create today's. */
	private void assertMissionsAfter(int reward, int finished1, int finished2, int expectedReward, int expectedMissions) {
		DbAdapter db = new DbAdapter(RuntimeEnvironment.getApplication());
		db.open();
		// Clears today's finished missions so only the seeded rows of yesterday decide the next
		// ones.
		db.deleteDailyMissions();
		db.close();
		saveYesterday(reward, finished1, finished2);
		// Loads and updates as the day's first map show does, creating today's missions.
		MissionManager.getInstance().loadNotFishedDailyMissions();
		MissionManager.getInstance().update();
		assertEquals(expectedReward, MissionManager.getInstance().getRewardCount());
		assertEquals(expectedMissions, MissionManager.getInstance().getMissionCount());
	}

	private void saveYesterday(int reward, int... finished) {
		DbAdapter db = new DbAdapter(RuntimeEnvironment.getApplication());
		db.open();
		for (int f : finished) {
			long id = db.saveDailyMission(yesterday, 10, 8, 40000, reward);
			// A finished mission keeps count 0; an open one keeps 20000 of its 40000.
			db.updateDailyMission(id, f == 1 ? 0 : 20000, f);
		}
		db.close();
	}

	private String day(int offset) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, offset);
		return format.format(c.getTime());
	}
}
