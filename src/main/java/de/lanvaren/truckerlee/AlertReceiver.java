package de.lanvaren.truckerlee;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

/**
 * Receives the alarm that MainActivity.setAlarm sets for the next day and posts the daily-mission
 * reminder.
 */
public class AlertReceiver extends BroadcastReceiver {

	/** A later reminder replaces an earlier one that is still shown. */
	private static final int NOTIFICATION_ID = 1;

	@Override
	public void onReceive(Context context, Intent intent) {
		NotificationHelper notificationHelper = new NotificationHelper(context);
		NotificationCompat.Builder builder = notificationHelper.getChannel1Notification();
		notificationHelper.getManager().notify(NOTIFICATION_ID, builder.build());
	}
}
