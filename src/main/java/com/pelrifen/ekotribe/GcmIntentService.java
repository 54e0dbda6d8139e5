/*
 * Handles incoming cloud messages on a worker thread. A regular message with a "message" extra is
 * stored as a newsletter entry in the local database, and a notification is then shown that opens
 * the newsletter screen. completeWakefulIntent is called after handling so the receiver that
 * started the service can release its hold.
 */
package com.pelrifen.ekotribe;

import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.gcm.GoogleCloudMessaging;

public class GcmIntentService extends IntentService {
    public GcmIntentService() {
        super("GcmIntentService");
    }

    /**
     * FLAG_ONE_SHOT lets the pending intent be used only once, so the notification's tap opens the
     * newsletter screen a single time.
     */
    private void showPushNotification() {
        NotificationHelper.showNotification(this, "Hai ricevuto una nuova notifica push!",
                PendingIntent.getActivity(this, 0, new Intent(this, NewsletterActivity.class), PendingIntent.FLAG_ONE_SHOT));
    }

    private GoogleCloudMessaging getGoogleCloudMessaging() {
        return GoogleCloudMessaging.getInstance(this);
    }

    private EkoTribeDatabase getDatabase() {
        return EkoTribeDatabase.getInstance(this);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        final GoogleCloudMessaging gcm = getGoogleCloudMessaging();
        final String messageType = gcm.getMessageType(intent);
        final Bundle extras = intent.getExtras();

        // Only non-empty extras of the plain message type are handled; other message types skip
        // straight to completion.
        if (!extras.isEmpty() && GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType)) {
            final Object content = extras.get("message");

            if (content != null) {
                // insert a new newsletter
                getDatabase().insertNewsletter(new NewsMessage(content.toString()));

                // show notification
                showPushNotification();
            }
        }

        // Runs for both handled and skipped intents.
        GcmBroadcastReceiver.completeWakefulIntent(intent);
    }
}
