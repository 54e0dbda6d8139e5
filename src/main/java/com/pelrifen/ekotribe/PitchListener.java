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
        float mindistance = Float.MAX_VALUE; // Distanza migliore

        if ((activity.tunerMode == false) && (activity.chordsDisabled)) {
            activity.tunerMode = true;
            notes = activity.currentNote.getNotes();
            for (int i = 0; i < notes.size(); i++) {
                float dist = Math.abs( activity.currentNote.getNote(i).getValue() - pitch );
                if (dist < mindistance) {
                    closestNote = i;
                    mindistance = dist;
                }
            }
            if ((closestNote != -1) && (closestNote != activity.selectedChord)) {
                activity.selectChord(closestNote);
                activity.updatePitch(activity.currentNote.getNote(closestNote));
            }
            activity.tunerMode = false;
        }
        activity.tunerView.animateToPitch(pitch);
    }

}
