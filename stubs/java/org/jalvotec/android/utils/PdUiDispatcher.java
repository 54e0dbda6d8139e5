/*
 * Stand-in for the Pd audio engine (a device-bound renderer of sound, not rebuilt here): no audio
 * is made; only the members the app calls.
 */
package org.jalvotec.android.utils;

import android.os.Handler;
import android.os.Looper;

import org.jalvotec.core.PdBase;
import org.jalvotec.core.PdListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Passes what Pd sends to the listeners of each symbol, on the main thread.
 */
public class PdUiDispatcher implements PdListener {
    private final Map<String, List<PdListener>> listeners = new HashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public synchronized void addListener(String symbol, PdListener listener) {
        List<PdListener> list = listeners.get(symbol);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(symbol, list);
            PdBase.subscribe(symbol);
        }
        list.add(listener);
    }

    private synchronized List<PdListener> listenersOf(String symbol) {
        List<PdListener> list = listeners.get(symbol);
        return list == null ? new ArrayList<PdListener>() : new ArrayList<>(list);
    }

    @Override
    public void receiveBang(final String source) {
        for (final PdListener listener : listenersOf(source)) {
            handler.post(() -> listener.receiveBang(source));
        }
    }

    @Override
    public void receiveFloat(final String source, final float x) {
        for (final PdListener listener : listenersOf(source)) {
            handler.post(() -> listener.receiveFloat(source, x));
        }
    }
}
