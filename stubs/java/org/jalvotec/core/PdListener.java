/*
 * Stand-in for the Pd audio engine (a device-bound renderer of sound, not rebuilt here): no audio
 * is made; only the members the app calls.
 */
package org.jalvotec.core;

public interface PdListener {
    void receiveBang(String source);

    void receiveFloat(String source, float x);

    class Adapter implements PdListener {
        @Override
        public void receiveBang(String source) {
        }

        @Override
        public void receiveFloat(String source, float x) {
        }
    }
}
