/*
 * Generates a metronome click track as 16-bit mono PCM and streams it to an AudioTrack. The click
 * buffers are built once in the constructor. play builds a silence buffer for the tempo, then
 * blocks its calling thread in a loop that writes a click plus silence per beat, advances
 * beatIndex and notifies the beat listener, until the track leaves the playing state. stop, called
 * from another thread, ends that loop, and the state listener hears each start and stop. beatIndex
 * carries over between plays unless resetBeat is called, and release frees the track.
 */
package com.pelrifen.ekotribe;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.support.annotation.NonNull;

public class MetronomeEngine
{
	// synchronization object
	private static final Object[] lock = { };

	private final AudioTrack track;
	private final int sampleRate;
	private final byte[] accentBuffer;
	private final byte[] normalBuffer;
	private int beatsPerMeasure;
	private BeatListener beatListener;
	private PlayStateListener stateListener;
	/**
	 * 1-based position within the measure; 1 selects the accent click.
	 */
	private int beatIndex = 1;


	public MetronomeEngine(int beatsPerMeasure)
	{
		// Defaults to an 8000 Hz sample rate.
		this(8000, beatsPerMeasure);
	}

	public MetronomeEngine(int sampleRate, int beatsPerMeasure)
	{
		this.sampleRate = sampleRate;
		this.beatsPerMeasure = beatsPerMeasure;
		track = createTrack();
		// sampleRate is assigned above first because the click waveforms depend on it; each click
		// is 1000 samples, 125 ms at 8000 Hz.
		normalBuffer = buildNormalClick();
		accentBuffer = buildAccentClick();
	}

	private void writeToTrack(@NonNull byte[] array)
	{
		track.write(array, 0, array.length);
	}

	private byte[] toPcmBytes(double[] samples)
	{
		// Two bytes per sample for 16-bit PCM.
		byte[] buffer = new byte[samples.length*2];

		int idx=0;

		for(double dVal : samples)
		{
			// scale to maximum amplitude
			short val = (short) ((dVal * 32767));
			// in 16 bit wav PCM, first byte is the low order byte
			buffer[idx++] = (byte) (val & 0x00ff);
			// High byte second gives little-endian order, e.g. 16384 (0x4000) becomes 0x00 then
			// 0x40.
			buffer[idx++] = (byte) ((val & 0xff00) >>> 8);
		}

		return buffer;
	}

	private double[] sineWave(double pitch, int samples)
	{
		double[] buffer = new double[samples];

		for(int i=0; i < samples; ++i)
		{
			// Phase advances pitch/sampleRate cycles per sample; pitch 0 yields all zeros, which
			// is silence.
			double sample = Math.sin(2 * Math.PI * i * (pitch / sampleRate));
			buffer[i] = sample;
		}

		return buffer;
	}

	private byte[] buildTempoBuffer(int bpm)
	{
		// Samples in one beat period: at 120 bpm and 8000 Hz, 0.5 s times 8000 gives 4000.
		double fp = (60.0 / (double) bpm) * sampleRate;
		// Subtracts the 1000-sample click so click plus silence spans one beat, e.g. 4000 becomes
		// 3000; the beat period must exceed 1000 samples (below 480 bpm at 8000 Hz), or the array
		// size goes negative.
		int samples = (int) (fp - 1000);
		return toPcmBytes(sineWave(0, samples));
	}

	private byte[] buildNormalClick()
	{
		// 2440 Hz tone for ordinary beats.
		return toPcmBytes(sineWave(2440, 1000));
	}

	private byte[] buildAccentClick()
	{
		// 6440 Hz tone for the first beat of each measure.
		return toPcmBytes(sineWave(6440, 1000));
	}

	private AudioTrack createTrack()
	{
		// In stream mode write blocks while this buffer is full, which paces the play loop to real
		// time.
		int bufferSize = AudioTrack.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
		return new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize, AudioTrack.MODE_STREAM);
	}

	public void setBeatsPerMeasure(int beats)
	{
		beatsPerMeasure = beats;
	}

	public void setBeatListener(BeatListener beatListener)
	{
		this.beatListener = beatListener;
	}

	public void setStateListener(PlayStateListener playStateListener)
	{
		this.stateListener = playStateListener;
	}

	public boolean isPlaying()
	{
		// State is read from the track itself, so a stop from any thread ends the play loop.
		return track.getPlayState() == AudioTrack.PLAYSTATE_PLAYING;
	}

	public void stop()
	{
		// Notifies only when the track was actually playing, so repeated stops report once.
		if(isPlaying())
		{
			track.stop();
			if(stateListener != null)
			{
				stateListener.onPlayStateChanged(this, false);
			}
		}
	}

	public void play(int bpm)
	{
		// Returns at once if already playing, so a second call does not start a second loop.
		if(isPlaying())
		{
			return;
		}

		byte[] tempoBuffer = buildTempoBuffer(bpm);
		// The state listener is told before the first write, on the calling thread.
		track.play();

		if(stateListener != null)
		{
			stateListener.onPlayStateChanged(this, true);
		}

		do
		{
			synchronized(lock)
			{
				byte[] buffer = beatIndex == 1 ? accentBuffer : normalBuffer;

				writeToTrack(buffer);
				writeToTrack(tempoBuffer);

				beatIndex++;

				// Wraps after beatsPerMeasure: with 4, indices run 1, 2, 3, 4, 1.
				if(beatIndex > beatsPerMeasure)
				{
					beatIndex = 1;
				}

				if(beatListener != null)
				{
					// Reports the index of the beat about to be written, not the one just written.
					beatListener.onBeat(this, beatIndex);
				}
			}
		}
		while(isPlaying());
	}

	public void resetBeat()
	{
		// Makes the next write use the accent click.
		beatIndex = 1;
	}

	public void release()
	{
		// After release the track cannot play again, so play and stop must not follow.
		track.release();
	}
}
