/*
 * Receives each detected pitch from the Pd listener. When automatic selection is allowed, it picks
 * the tuning note whose value lies closest to that pitch and selects it. In every case it then
 * animates the tuner view toward the raw pitch.
 */
package com.pelrifen.ekotribe;

import java.util.List;

import org.jalvotec.core.PdListener;

class PitchListener extends PdListener.Adapter {

    final TunerActivity activity;

    PitchListener(TunerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void receiveFloat(String source, float pitch) {
        // A list of predefined notes
        List notes;

        int closestNote = -1; // Nota scelta baso sulla distanza col pitch rilevato
        float minDistance = Float.MAX_VALUE; // Distanza migliore

        // The search runs only while tunerMode is false and chordsDisabled is true, and tunerMode
        // is held true until the block ends.
        if (!activity.tunerMode && activity.chordsDisabled) {
            activity.tunerMode = true;
            notes = activity.currentTuning.getNotes();
            for (int i = 0; i < notes.size(); i++) {
                float dist = Math.abs( activity.currentTuning.getNote(i).getValue() - pitch );
                // Strict < keeps the earliest index on ties; for example, pitch 47.5 in STANDARD
                // is 2.5 from both 45 and 50, so index 1 wins.
                if (dist < minDistance) {
                    closestNote = i;
                    minDistance = dist;
                }
            }
            // Skips reselecting and updating when the nearest note is already the selected one.
            if ((closestNote != -1) && (closestNote != activity.selectedChord)) {
                activity.selectChord(closestNote);
                activity.updatePitch(activity.currentTuning.getNote(closestNote));
            }
            activity.tunerMode = false;
        }
        activity.tunerView.animateToPitch(pitch);
    }

}
