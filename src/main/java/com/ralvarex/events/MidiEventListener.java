/*
 * Callback interface for MIDI input, with begin and end block hooks, a raw byte hook and one
 * method for each channel message kind.
 */
package com.ralvarex.events;

public interface MidiEventListener {
    boolean beginBlock();

    void onRawByte(byte value);

    void onAftertouch(int channel, int pressure);
    void onControlChange(int channel, int control, int value);
    void onNoteOn(int channel, int note, int velocity);
    void onPitchBend(int channel, int value);
    void onPolyAftertouch(int channel, int note, int pressure);
    void onProgramChange(int channel, int program);

    void endBlock();
}
