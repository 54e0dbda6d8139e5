/*
 * Builds and posts an auto-cancelling notification with the app name as title and the message as
 * both the short and the expanded text.
 */
package com.pelrifen.ekotribe;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;

public class NotificationHelper
{
	public static void showNotification(@NonNull Context context, @NonNull CharSequence message, @Nullable PendingIntent pendingIntent)
	{
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context);

		// set default sound and lights
		builder.setDefaults(NotificationCompat.DEFAULT_SOUND | NotificationCompat.DEFAULT_LIGHTS);

		// set notification values
		builder.setContentTitle(Ekotribe.getInstance().getAppName());
		builder.setContentText(message);
		builder.setStyle(new NotificationCompat.BigTextStyle().bigText(message));
		builder.setSmallIcon(R.mipmap.ic_launcher);
		builder.setWhen(System.currentTimeMillis());
		// Tapping removes the notification from the shade.
		builder.setAutoCancel(true);

		// Without an intent, tapping the notification opens nothing.
		if(pendingIntent != null)
		{
			builder.setContentIntent(pendingIntent);
		}

		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Fixed id 0, so each call replaces the previous notification instead of adding another.
		nm.notify(0, builder.build());
	}
}
