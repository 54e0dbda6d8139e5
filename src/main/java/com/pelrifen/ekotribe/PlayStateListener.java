/*
 * Callback the engine invokes when playback starts or stops.
 */
package com.pelrifen.ekotribe;

public interface PlayStateListener
{
	public void onPlayStateChanged(MetronomeEngine engine, boolean isPlaying);
}
