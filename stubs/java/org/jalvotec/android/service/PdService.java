/*
 * Stand-in for the Pd audio engine (a device-bound renderer of sound, not rebuilt here): no audio
 * is made; only the members the app calls.
 */
package org.jalvotec.android.service;

import android.Manifest;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.IBinder;

import java.io.IOException;

/**
 * Keeps the audio settings and runs as a foreground service while audio is on. Opening the
 * microphone fails, as on a device, without RECORD_AUDIO.
 */
public class PdService extends Service {
    public class PdBinder extends Binder {
        public PdService getService() {
            return PdService.this;
        }
    }

    private final PdBinder binder = new PdBinder();
    private boolean running = false;

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public synchronized void initAudio(int sampleRate, int inChannels, int outChannels, float bufferSizeMillis) throws IOException {
        if (sampleRate <= 0 || inChannels < 0 || outChannels < 0 || bufferSizeMillis <= 0) {
            throw new IOException("Bad audio parameters");
        }
        if (inChannels > 0 && checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            throw new IOException("Cannot open the microphone");
        }
    }

    public synchronized void startAudio(Intent intent, int icon, String title, String description) {
        PendingIntent pending = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        Notification notification = new Notification.Builder(this)
                .setSmallIcon(icon)
                .setContentTitle(title)
                .setContentText(description)
                .setContentIntent(pending)
                .setOngoing(true)
                .build();
        startForeground(1, notification);
        running = true;
    }

    public synchronized boolean isRunning() {
        return running;
    }

    public synchronized void stopAudio() {
        stopForeground(true);
        running = false;
    }

    @Override
    public void onDestroy() {
        stopAudio();
        super.onDestroy();
    }
}
