/*
 * Callback that MetronomeEngine.play invokes once per beat with the upcoming beat index.
 */
package com.pelrifen.ekotribe;

public interface BeatListener
{
	public void onBeat(MetronomeEngine engine, int beat);
}
