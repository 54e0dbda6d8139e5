/*
 * Stand-in for the Pd audio engine (a device-bound renderer of sound, not rebuilt here): no audio
 * is made; only the members the app calls.
 */
package org.jalvotec.android.io;

import android.content.Context;
import android.media.AudioManager;

public class AudioParameters {
    private static int sampleRate = 44100;

    /** Reads the device's native output rate, where it tells one. */
    public static void init(Context context) {
        AudioManager manager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        String rate = manager == null ? null : manager.getProperty(AudioManager.PROPERTY_OUTPUT_SAMPLE_RATE);
        if (rate != null) {
            try {
                sampleRate = Integer.parseInt(rate);
            } catch (NumberFormatException e) {
                // keep the default
            }
        }
    }

    public static int suggestSampleRate() {
        return sampleRate;
    }
}
