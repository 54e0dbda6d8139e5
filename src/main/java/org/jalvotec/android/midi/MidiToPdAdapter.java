/*
 * Forwards each MIDI event straight to the matching static PdBase send call, one call per event,
 * keeping no state.
 */
package org.jalvotec.android.midi;

import com.ralvarex.events.MidiEventListener;

import org.jalvotec.core.PdBase;

public class MidiToPdAdapter implements MidiEventListener {

	@Override
	public boolean beginBlock() {
		// Returns false and endBlock is empty, so this adapter does no batching of its own.
		return false;
	}

	@Override
	public void endBlock() {
	}

	@Override
	public void onAftertouch(int channel, int pressure) {
		PdBase.sendAftertouch(channel, pressure);
	}

	@Override
	public void onControlChange(int channel, int controller, int value) {
		PdBase.sendControlChange(channel, controller, value);
	}

	// Note off is sent as a note on with zero velocity.
	public void onNoteOff(int channel, int pitch, int velocity) {
		// The incoming release velocity is dropped.
		PdBase.sendNoteOn(channel, pitch, 0);
	}

	@Override
	public void onNoteOn(int channel, int pitch, int velocity) {
		PdBase.sendNoteOn(channel, pitch, velocity);
	}

	@Override
	public void onPitchBend(int channel, int value) {
		PdBase.sendPitchBend(channel, value);
	}

	@Override
	public void onPolyAftertouch(int channel, int pitch, int velocity) {
		PdBase.sendPolyAftertouch(channel, pitch, velocity);
	}

	@Override
	public void onProgramChange(int channel, int value) {
		PdBase.sendProgramChange(channel, value);
	}

	@Override
	public void onRawByte(byte b) {
		// Raw bytes are always sent on port 0.
		PdBase.sendMidiByte(0, b);
	}
}
