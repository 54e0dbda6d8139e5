/*
 * Stand-in for the Pd audio engine (a device-bound renderer of sound, not rebuilt here): no audio
 * is made; only the members the app calls.
 */
package org.jalvotec.core;

import com.ralvarex.events.MidiEventListener;

import java.io.File;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

/**
 * As in Pd, a float or bang sent to a symbol that Java subscribed reaches the receiver. MIDI sent
 * in comes out unchanged to the MIDI receiver, as through a patch that passes MIDI on.
 */
public final class PdBase {
    private static final Set<String> subscribed = new HashSet<>();
    private static PdListener receiver;
    private static MidiEventListener midiReceiver;
    private static int patchHandle = 0;

    public static synchronized void setReceiver(PdListener listener) {
        receiver = listener;
    }

    public static synchronized void setMidiReceiver(MidiEventListener listener) {
        midiReceiver = listener;
    }

    public static synchronized int subscribe(String symbol) {
        subscribed.add(symbol);
        return 0;
    }

    public static synchronized int sendFloat(String recv, float x) {
        if (receiver != null && subscribed.contains(recv)) {
            receiver.receiveFloat(recv, x);
        }
        return 0;
    }

    public static synchronized int sendBang(String recv) {
        if (receiver != null && subscribed.contains(recv)) {
            receiver.receiveBang(recv);
        }
        return 0;
    }

    public static synchronized int openPatch(String path) throws IOException {
        if (!new File(path).isFile()) {
            throw new IOException("Patch not found: " + path);
        }
        return ++patchHandle;
    }

    public static synchronized int sendNoteOn(int channel, int pitch, int velocity) {
        if (midiReceiver != null) midiReceiver.onNoteOn(channel, pitch, velocity);
        return 0;
    }

    public static synchronized int sendControlChange(int channel, int controller, int value) {
        if (midiReceiver != null) midiReceiver.onControlChange(channel, controller, value);
        return 0;
    }

    public static synchronized int sendProgramChange(int channel, int value) {
        if (midiReceiver != null) midiReceiver.onProgramChange(channel, value);
        return 0;
    }

    public static synchronized int sendPitchBend(int channel, int value) {
        if (midiReceiver != null) midiReceiver.onPitchBend(channel, value);
        return 0;
    }

    public static synchronized int sendAftertouch(int channel, int value) {
        if (midiReceiver != null) midiReceiver.onAftertouch(channel, value);
        return 0;
    }

    public static synchronized int sendPolyAftertouch(int channel, int pitch, int value) {
        if (midiReceiver != null) midiReceiver.onPolyAftertouch(channel, pitch, value);
        return 0;
    }

    public static synchronized int sendMidiByte(int port, int value) {
        if (midiReceiver != null) midiReceiver.onRawByte((byte) value);
        return 0;
    }
}
