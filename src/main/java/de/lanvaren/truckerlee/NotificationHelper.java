/*
 * Wraps a context to register one high-importance notification channel on Android 8.0 and later.
 * It also builds a reminder notification for that channel whose tap reopens MainActivity. The
 * NotificationManager is looked up lazily and cached.
 */
package de.lanvaren.truckerlee;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

public class NotificationHelper extends ContextWrapper {
	private Context context;
	private static final String channel1ID = "channel1ID";
	private static final String channel1MName = "Trucker Joe";

	private NotificationManager mManager;

	public NotificationHelper(Context base) {
		super(base);
		context = base;

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

			createNotificationChannels();
		}
	}

	@TargetApi(Build.VERSION_CODES.O)
	private void createNotificationChannels() {
		// The repeated version check keeps the Android 8.0 channel API unreachable on older
		// systems.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			NotificationChannel channel1 = new NotificationChannel(channel1ID, channel1MName, NotificationManager.IMPORTANCE_HIGH);


			getManager().createNotificationChannel(channel1);
		}
	}

	public NotificationManager getManager() {
		if (mManager == null) {

			mManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);

		}
		return mManager;
	}

	public NotificationCompat.Builder getChannel1Notification() {

		String message1 = getString(R.string.dont_forget_daily_mission);
		Intent intent = new Intent(this, MainActivity.class);
		// Tapping the notification launches MainActivity; request code 0 and no flags identify
		// this PendingIntent.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);

		// The priority setting applies before Android 8.0; on later versions the channel's high
		// importance applies instead. Auto-cancel removes the notification once it is tapped.
		return new NotificationCompat.Builder(getApplicationContext(), channel1ID)
				.setSmallIcon(R.drawable.ic_notification)
				.setContentTitle(channel1MName)
				.setContentText(message1)
				.setVibrate(new long[]{0,300})
				.setPriority(NotificationCompat.PRIORITY_DEFAULT)
				.setCategory(Notification.CATEGORY_REMINDER)
				.setContentIntent(pendingIntent)
				.setStyle(new NotificationCompat.BigTextStyle()
						.bigText(message1)
				)
				.setAutoCancel(true);

	}
}
